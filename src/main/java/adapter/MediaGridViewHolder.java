/*
 * Wraps a media grid cell; the adapter assigns mediaGrid right after construction, because the
 * constructor leaves it null.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.internal.ui.widget.MediaGrid;

public final class MediaGridViewHolder extends RecyclerView.ViewHolder {
    public MediaGrid mediaGrid;

    public MediaGridViewHolder(View itemView) {
        super(itemView);
    }
}
