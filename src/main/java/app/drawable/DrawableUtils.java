/*
 * Static helpers for drawables: layering one drawable centered on another at a size fitted inside
 * the base, tinting a drawable, adding the checked state to a state set, and setting
 * an outline from a path on any API level. The methods share no state.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import java.util.Arrays;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Helper methods for working with {@link Drawable} instances.
 */
public abstract class DrawableUtils {

  /**
   * Creates a new Drawable with given base layered over with another drawable specified with size.
   *
   * @param base   Dictates the base size of the resulting drawable and is foundation for layering
   *               operation.
   * @param top    Layered above the {@code base}
   * @param width  New width, {@code -1} to use {@code top} width. If that's unspecified too,
   *               the {@code base} drawable instrinsic width is used.
   * @param height New height, same defaulting rules with {@code width} apply.
   * @return {@code top} if {@code base} is null, {@code base} if {@code top} is null,
   *         otherwise a {@link LayerDrawable}.
   */
  public static Drawable createSizedLayer(Drawable base, Drawable top, int width, int height) {
    if (base == null) return top;
    if (top == null) return base;

    // An unspecified size falls back to top's intrinsic size, then to base's; -1 is what
    // getIntrinsicWidth/getIntrinsicHeight return when a drawable has no intrinsic size.
    final int desiredWidth;
    if (width == -1) {
      desiredWidth = top.getIntrinsicWidth();
      if (desiredWidth == -1) {
        width = base.getIntrinsicWidth();
      } else {
        width = desiredWidth;
      }
    }

    final int desiredHeight;
    if (height == -1) {
      desiredHeight = top.getIntrinsicHeight();
      if (desiredHeight == -1) {
        height = base.getIntrinsicHeight();
      } else {
        height = desiredHeight;
      }
    }

    // If the desired size is bigger than base's, shrink it to fit while keeping its proportion.
    if (width > base.getIntrinsicWidth() || height > base.getIntrinsicHeight()) {
      final float desiredProportion = (float) width / height;
      final float baseProportion = (float) base.getIntrinsicWidth() / base.getIntrinsicHeight();

      // The side whose ratio exceeds base's is pinned to base. Example: base 100x50, size 80x80:
      // ratio 1.0 is below 2.0, so height becomes 50 and width 50; size 200x100 on a 100x100 base:
      // 2.0 is at least 1.0, so width becomes 100 and height 50.
      if (desiredProportion >= baseProportion) {
        width = base.getIntrinsicWidth();
        height = (int) (width / desiredProportion);
      } else {
        height = base.getIntrinsicHeight();
        width = (int) (height * desiredProportion);
      }
    }

    final LayerDrawable layered = new LayerDrawable(new Drawable[]{base, top});
    // Only layer 1 (top) is resized and centered; base keeps the full bounds.
    layered.setLayerSize(1, width, height);
    layered.setLayerGravity(1, Gravity.CENTER);

    return layered;
  }

  public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode tintMode) {
    if (drawable == null) return null;
    if (colorStateList != null) {
      // mutate() keeps tint changes from reaching other drawables sharing the same constant state;
      // the mode is applied only when both a color list and a mode are given.
      drawable = drawable.mutate();
      DrawableCompat.setTintList(drawable, colorStateList);
      if (tintMode != null) {
        DrawableCompat.setTintMode(drawable, tintMode);
      }
    }
    return drawable;
  }

  public static int[] addCheckedState(int[] stateSet) {
    for (int i = 0; i < stateSet.length; i++) {
      if (stateSet[i] == android.R.attr.state_checked) return stateSet;
      // Zero marks the first free slot of a padded set, and cloning leaves the caller's array
      // unchanged. Example: {a, 0} gives {a, checked}, {a, b} gives {a, b, checked}, and a set
      // already holding checked is returned as the same array.
      if (stateSet[i] == 0) {
        stateSet = stateSet.clone();
        stateSet[i] = android.R.attr.state_checked;
        return stateSet;
      }
    }

    final int[] newSet = Arrays.copyOf(stateSet, stateSet.length + 1);
    newSet[stateSet.length] = android.R.attr.state_checked;
    return newSet;
  }

  /**
   * Sets the outline path, falling back to a convex path on older API levels.
   */
  public static void setOutlinePath(Outline outline, Path path) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      outline.setPath(path);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      try {
        outline.setConvexPath(path);
      } catch (IllegalArgumentException ignored) {
        // Non-convex paths are ignored.
      }
    } else if (path.isConvex()) {
      // Older versions only accept convex paths.
      //noinspection deprecation
      outline.setConvexPath(path);
    }
  }
}
