/*
 * Lists album dates from a cursor as month rows and day rows, using the same view type numbers as
 * AlbumMediaAdapter. A click on a month row goes to a DateClickListener with that row's date
 * string. A click on a day row passes its Item through ItemClickListener kind 0 to
 * mediaClickListener. Every row shares one touch listener, and the row at position 0 requests
 * focus whenever it is bound.
 */
package adapter;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.FocusOnTouchListener;
import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$OnMediaClickListener;

import java.io.IOException;

import config.AppConfigHolder;
import config.SelectionSpec;
import listener.DateClickListener;
import app.album.ItemSelection;

/**
 * RecyclerViewAdapter for displaying calendar dates.
 */
public final class SimpleAlbumMediaAdapter extends CursorRecyclerAdapter {
    public SimpleAlbumMediaAdapter$CheckStateListener checkStateListener;
    public SimpleAlbumMediaAdapter$OnMediaClickListener mediaClickListener;
    /**
     * A single instance is shared by every row through setOnTouchListener.
     */
    public final FocusOnTouchListener touchListener = new FocusOnTouchListener(2);
    public final ItemSelection selectedItemCollection;
    /** Select-all is on. */
    public boolean selectAll;
    /** The selection select-all last filled or cleared. */
    public ItemSelection activeSelection;


    public SimpleAlbumMediaAdapter(ItemSelection selectedItemCollection) {
        SelectionSpec config = AppConfigHolder.selectionSpec;
        this.selectedItemCollection = selectedItemCollection;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemType(Cursor cursor) {
        return Item.viewType(cursor);
    }

    /**
     * View type of a month row.
     */
    static final int VIEW_TYPE_ALBUM_DATE = 4;

    /**
     * View type of a day row.
     */
    static final int VIEW_TYPE_MEDIA_GRID_ITEM = 2;

    @Override
    public void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position) {

        if (holder instanceof DateMonthViewHolder) {
            DateMonthViewHolder dateViewHolder = (DateMonthViewHolder) holder;
            // The month text is the raw date_modified string, and the same string is passed to
            // DateClickListener.
            String date_modify = cursor.getString(cursor.getColumnIndex("date_modified"));
            dateViewHolder.dateText.setText(date_modify);
            dateViewHolder.itemView.setOnClickListener(new DateClickListener(this,date_modify));
            // The divider is hidden only on the last row: with 12 rows, only position 11 hides it.
            if ((position == (getItemCount() - 1))) {
                dateViewHolder.divider.setVisibility(View.GONE);
            } else {
                dateViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof DayViewHolder) {
            DayViewHolder dateViewHolder = (DayViewHolder) holder;
            final Item item = Item.fromCursor(cursor);
            dateViewHolder.dayText.setText(item.name);
            // The holder itself is passed, so the click reads the adapter position at click time
            // rather than the position bound here.
            dateViewHolder.itemView.setOnClickListener(new ItemClickListener(0,this, item,holder));
            if ((position == (getItemCount() - 1))) {
                dateViewHolder.divider.setVisibility(View.GONE);
            } else {
                dateViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        // This runs after either branch, so both row types get the shared touch listener.
        holder.itemView.setOnTouchListener(touchListener);
        // Position 0 requests focus every time it is bound, so the first row takes focus when the
        // list is shown.
        if (position == 0) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types other than these two return null.
        if (viewType == VIEW_TYPE_ALBUM_DATE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_photo_date_month_item, parent, false);
            return new DateMonthViewHolder(view);
        } else if (viewType == VIEW_TYPE_MEDIA_GRID_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_photo_date_day_item, parent, false);
            DayViewHolder dayViewHolder = new DayViewHolder(view);
            // The day row's views are found here rather than in DayViewHolder's constructor.
            dayViewHolder.dayText = view.findViewById(R.id.tvDateDay);
            dayViewHolder.divider = view.findViewById(R.id.divide);
            return dayViewHolder;
        }
        return null;
    }


    /** Adds every file row of the list to the selection. */
    public void selectAllItems() {
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i) && Item.viewType(cursor) == VIEW_TYPE_MEDIA_GRID_ITEM) {
                selectedItemCollection.addItem(Item.fromCursor(cursor));
            }
        }
    }

    public void registerOnMediaClickListener(SimpleAlbumMediaAdapter$OnMediaClickListener listener) {
        this.mediaClickListener = listener;
    }

}
