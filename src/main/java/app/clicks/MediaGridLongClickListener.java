/*
 * Routes a long press on a media grid item to the grid's click listener, passing the item's bound
 * holder.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.internal.ui.widget.MediaGrid;

public final class MediaGridLongClickListener implements View.OnLongClickListener {

  public final MediaGrid grid;

  public MediaGridLongClickListener(MediaGrid grid) {
    this.grid = grid;
  }

  @Override
  public final boolean onLongClick(View v) {
    MediaGrid.OnMediaGridClickListener listener = grid.clickListener;
    if (listener != null) {
      listener.onThumbnailLongClicked((RecyclerView.ViewHolder) grid.preBindInfo.viewHolder);
    }
    // The press is consumed even when no listener is set.
    return true;
  }

}
