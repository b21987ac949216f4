/*
 * Item decoration that puts half the spacing on each side of every item, so neighbors end up a
 * full spacing apart, plus a full spacing above each item. Example: spacing 16 gives left 8, right
 * 8, top 16.
 */
package app.clicks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  public final int spanCount;
  public final int spacing;

  public GridSpacingItemDecoration(int spanCount,int spacing) {
this.spanCount = spanCount;
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(
          Rect rect,
          View adView,
          RecyclerView parent,
          RecyclerView.State state) {
    int position = parent.getChildLayoutPosition(adView);
    int column = position % spanCount;
    rect.left = spacing / 2;
    rect.right = spacing / 2;
    rect.top = spacing;
  }
}
