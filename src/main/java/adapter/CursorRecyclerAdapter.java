/*
 * A RecyclerView adapter over a Cursor: one row per cursor row. Subclasses give each row its view
 * type (getItemType) and bind it (bindCursor) with the cursor moved to that row; stable ids come
 * from the _id column. swapCursor puts in a new cursor (or none) and redraws.
 */
package adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;
    /** Set when a new cursor is put in; a subclass clears it when its rows change before the next load. */
    public boolean cursorValid;

    public CursorRecyclerAdapter() {
        setHasStableIds(true);
    }

    public abstract int getItemType(Cursor cursor);

    public abstract void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position);

    private boolean hasRows() {
        return cursor != null && !cursor.isClosed();
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        cursorValid = newCursor != null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemType(cursor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!hasRows()) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        bindCursor(holder, cursor, position);
    }

    @Override
    public int getItemCount() {
        return hasRows() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!hasRows() || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
    }
}
