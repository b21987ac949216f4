/*
 * Scale-gesture listener that keeps the image view's parent from taking touch events while a pinch
 * is in progress and hands them back when it ends.
 */
package app.clicks;

import android.view.ScaleGestureDetector;

import com.branomex.album.internal.ui.widget.CustomImageViewTouch;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  public final CustomImageViewTouch imageView;

  public ImageScaleListener(CustomImageViewTouch imageView) {
    this.imageView = imageView;
  }

  @Override
  public final boolean onScaleBegin(ScaleGestureDetector detector) {
    // If we're scaling, we don't want our parent intercepting our touch event.
    imageView.getParent().requestDisallowInterceptTouchEvent(true);
    // Returning true lets the detector go on reporting this gesture.
    return true;
  }

  @Override
  public final void onScaleEnd(ScaleGestureDetector detector) {
    imageView.getParent().requestDisallowInterceptTouchEvent(false);
  }
}
