/*
 * The album grid's body: one album's media in a date-grouped grid (AlbumMediaAdapter over the rows
 * of AlbumMediaCollection), with the host's selection. The host must provide the selection
 * (SelectionProvider); it hears of selection changes and opens through its CheckStateListener and
 * OnMediaClickListener, and always gets this fragment's album with a click.
 */
package com.branomex.album.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.model.AlbumMediaCollection$AlbumMediaCallbacks;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$CheckStateListener;
import com.branomex.album.internal.ui.adapter.AlbumMediaAdapter$OnMediaClickListener;

import adapter.AlbumMediaAdapter;
import app.album.AlbumMediaCollection;
import app.album.ItemSelection;
import app.clicks.GridSpacingItemDecoration;
import spec.AppConfigHolder;
import spec.SelectionSpec;

/**
 * Each click and selection change from the adapter comes back through this fragment first, which
 * then passes it on to the host's listeners.
 */
public class MediaSelectionFragment extends Fragment implements AlbumMediaCollection$AlbumMediaCallbacks,
        AlbumMediaAdapter$CheckStateListener, AlbumMediaAdapter$OnMediaClickListener {

    public RecyclerView recyclerView;
    public Album album;
    /**
     * Bound to the activity in onViewCreated and released in onDestroyView, so each new view binds
     * it again before loading; its rows reach the adapter through onAlbumMediaLoad.
     */
    public final AlbumMediaCollection mediaCollection = new AlbumMediaCollection();
    public AlbumMediaAdapter mediaAdapter;
    public SelectionProvider selectionProvider;
    public AlbumMediaAdapter$CheckStateListener checkStateListener;
    public AlbumMediaAdapter$OnMediaClickListener mediaClickListener;

    public MediaSelectionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must provide the selection, or attaching fails with IllegalStateException. The
        // two listeners are optional: they stay null when the host lacks them, and the calls made
        // through them are then skipped.
        if (!(context instanceof SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        selectionProvider = (SelectionProvider) context;
        if (context instanceof AlbumMediaAdapter$CheckStateListener) {
            checkStateListener = (AlbumMediaAdapter$CheckStateListener) context;
        }
        if (context instanceof AlbumMediaAdapter$OnMediaClickListener) {
            mediaClickListener = (AlbumMediaAdapter$OnMediaClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        SelectionSpec spec = AppConfigHolder.selectionSpec;
        // requireArguments throws when the fragment was made without arguments, so whoever creates
        // it must put extra_album in its arguments first.
        album = requireArguments().getParcelable("extra_album");
        // The adapter gets the host's own ItemSelection object rather than a copy, so a file
        // checked here is already in the host's selection.
        ItemSelection selection = selectionProvider.provideSelectedItemCollection();
        mediaAdapter = new AlbumMediaAdapter(selection);
        // The adapter reports to this fragment instead of to the host, which lets onMediaClick
        // swap in this fragment's album before passing the click on.
        mediaAdapter.checkStateListener = this;
        mediaAdapter.registerOnMediaClickListener(this);
        if (spec.isSelectable()) {
            // A picker opens in selection mode, as a long press would start it.
            mediaAdapter.inSelectionMode = true;
        }
        // GridLayoutManager does not accept fewer than one span, so the count is clamped; for
        // example, a spanCount of 0 in the spec gives a single column.
        int spanCount = Math.max(1, spec.spanCount);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing));
        recyclerView.setAdapter(mediaAdapter);
        mediaCollection.bind(requireActivity(), this, true);
        mediaCollection.loadAlbum(album);
        if (spec.isSelectable()) {
            // In a picker, the host is told at once, before any tap, so it can show the selection
            // as it stands when the grid opens.
            onUpdate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaCollection.release();
    }

    /** Shows or hides the cells' check marks. */
    public void setSelectionMode(boolean selectionMode) {
        // Guarded because the host may call this before onViewCreated has built the adapter.
        if (mediaAdapter != null) {
            mediaAdapter.inSelectionMode = selectionMode;
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /** Selects every file of the album shown, or clears the selection. */
    public void setCheckedAll(boolean checked) {
        if (mediaAdapter == null) {
            return;
        }
        ItemSelection selection = mediaAdapter.selectedItemCollection;
        if (checked) {
            // Walks every row of the adapter's current cursor and adds only file rows, skipping
            // the date header rows. When nothing has loaded yet, no file is added, but selection
            // mode is still turned on.
            Cursor cursor = mediaAdapter.cursor;
            if (cursor != null && !cursor.isClosed()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.moveToPosition(i) && Item.viewType(cursor) == Item.VIEW_TYPE_MEDIA) {
                        selection.addItem(Item.fromCursor(cursor));
                    }
                }
            }
            mediaAdapter.inSelectionMode = true;
        } else {
            // Clearing empties the whole shared selection, including any files that are not in
            // this album.
            selection.clear();
        }
        // Every cell is redrawn first, and only then is the host told, so its count and the check
        // marks change together.
        mediaAdapter.notifyDataSetChanged();
        if (checkStateListener != null) {
            checkStateListener.onUpdate();
        }
    }

    public void setAllChecked(boolean checked) {
        setCheckedAll(checked);
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mediaAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        // On reset the adapter drops its cursor, so it no longer holds the rows the collection is
        // letting go.
        mediaAdapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        if (checkStateListener != null) {
            checkStateListener.onUpdate();
        }
    }

    @Override
    public void onMediaClick(Album ignored, Item item, int adapterPosition) {
        if (mediaClickListener != null) {
            mediaClickListener.onMediaClick(album, item, adapterPosition);
        }
    }

    public interface SelectionProvider {
        ItemSelection provideSelectedItemCollection();
    }
}
