/*
 * Widens the shared navigation bar item for use as a rail item by pointing it at the rail's own
 * layout and icon margin resources. It also adjusts measurement so that, when the parent leaves
 * the height unspecified, the item is at least as tall as the height the parent passed.
 */
package app.navigation.rail;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationRailItemView extends NavigationBarItemView {

  public NavigationRailItemView(Context context) {
    super(context);
  }

  @Override
  public final int getItemDefaultMarginResId() {
    return R.dimen.mtrl_navigation_rail_icon_margin;
  }

  @Override
  public final int getItemLayoutResId() {
    return R.layout.mtrl_navigation_rail_item;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Only an UNSPECIFIED height spec falls through; EXACTLY and AT_MOST keep the parent's result
    // as it is.
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      return;
    }

    int minHeight = MeasureSpec.getSize(heightMeasureSpec);
    // The spec's size acts as a floor, for example measured 40 with spec size 56 gives 56, and
    // measured 72 gives 72.
    int adjustedMinHeight = Math.max(getMeasuredHeight(), minHeight);
    setMeasuredDimension(getMeasuredWidthAndState(), adjustedMinHeight);
  }
}
