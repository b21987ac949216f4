/*
 * Binds album cursor rows into a list, where each row shows the album's display name, its media
 * count and a cover thumbnail. A click reports the row position to the registered album path
 * listener through PositionClickListener kind 0.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.ui.adapter.AlbumsAdapter$OnAlbumPathItemClickListener;

import config.AppConfigHolder;

/** RecyclerViewAdapter for displaying a list of albums. */
public final class AlbumsAdapter extends CursorRecyclerAdapter {


  public final Context context;
  public AlbumsAdapter$OnAlbumPathItemClickListener albumPathItemClickListener;

  public AlbumsAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemType(Cursor cursor) {
    // All rows share one view type, so onCreateViewHolder ignores viewType and always inflates the
    // same layout.
    return 0;
  }

  @Override
  public void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
    AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
    Album album = Album.fromCursor(cursor);
    albumViewHolder.nameText.setText(album.getDisplayName(context));
    albumViewHolder.countText.setText(String.valueOf(album.getCount()));
    AppConfigHolder.selectionSpec.imageEngine
        .loadThumbnail(context, albumViewHolder.coverImage, album.getCoverUri(), 10);

    // A new listener is set on every bind, so a recycled row reports its current position. The
    // listener field is read only at click time, so it may be registered after binding but must be
    // non-null by the first click.
    albumViewHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 0));
  }

  /**
   * 点击相册路径的回调
   */
  public void setOnAlbumPathItemClickListener(AlbumsAdapter$OnAlbumPathItemClickListener listener){
    this.albumPathItemClickListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    view = LayoutInflater.from(context).inflate(R.layout.pop_albums_item, parent, false);
    return new AlbumViewHolder(view);
  }
}
