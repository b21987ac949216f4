/*
 * Holds the name, count and cover views of one album row, found by id once when the holder is
 * built, so AlbumsAdapter can fill them on every bind without searching again.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView countText;
    public final ImageView coverImage;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.album_name);
        countText = itemView.findViewById(R.id.album_media_count);
        coverImage = itemView.findViewById(R.id.album_cover);
    }
}
