/*
 * Gesture listener whose behavior is picked by mode, with target cast to a different type for
 * each: mode 0 a CustomImageViewTouch, mode 1 a PhotoViewAttacher, mode 2 a ScrollController. Any other mode
 * gets the default behavior. The target must match its mode, or the cast fails on the first
 * gesture that mode handles.
 */
package app.clicks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.branomex.album.internal.ui.widget.CustomImageViewTouch;
import com.lxj.xpopup.photoview.PhotoViewAttacher;

import scroll.ScrollController;

public final class MultiModeGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final int mode;
  public final Object target;

  public MultiModeGestureListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    switch (mode) {
      case 0:
        // If we're scrolling vertically, we don't want our parent intercepting our touch event.
        if (Math.abs(distanceX) < Math.abs(distanceY)) {
          ((CustomImageViewTouch) target).getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
      case 2: {
        // Mode 2 consumes every scroll without acting on it.
        return true;
      }
      default: {
        return super.onScroll(e1, e2, distanceX, distanceY);
      }
    }
  }

  @Override
  public void onLongPress(MotionEvent e) {
    switch (mode) {
      case 1: {
        // Mode 1 forwards the long press to the target's u listener, if set, and skips the default
        // handling.
        PhotoViewAttacher hView = (PhotoViewAttacher) target;

        if (hView.mLongClickListener != null) {
          hView.mLongClickListener.onLongClick(hView.mImageView);
        }
        return;
      }
      default:
        super.onLongPress(e);
        return;
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    switch (mode) {
      case 1: {
        PhotoViewAttacher hView = (PhotoViewAttacher) target;
        if (hView.mSingleFlingListener != null) {
          if (hView.getScale() > 1F) {
            // Zoomed in
            return false;
          }
          if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            // Multi-touch gesture
            return false;
          }
          return hView.mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
      }
      case 2:
        ScrollController controller = (ScrollController) target;
        // lastY is reset because the fling starts at 0, with the velocity negated and Y unbounded
        // in both directions; pending messages 0 and 1 are cleared first so exactly one message 0
        // is queued.
        controller.lastY = 0;
        controller.scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        controller.handler.removeMessages(0);
        controller.handler.removeMessages(1);
        controller.handler.sendEmptyMessage(0);
        return true;
      default:
        return super.onFling(e1, e2, velocityX, velocityY);
    }
  }
}
