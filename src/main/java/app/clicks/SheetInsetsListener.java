/*
 * One class serving two roles, chosen by what target holds. As a window-insets listener, target
 * must be a BottomSheetBehavior whose flags decide which insets become padding or margins on the
 * view. For recycleOrPost, target must be a Handler, and recycling guards against a nested
 * recycle. The int constructor stores Clock.DEFAULT for 2 and a main-looper Handler otherwise; the
 * no-arg one leaves target null.
 */
package app.clicks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.c_2;
import androidx.core.view.u1_2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.f0_2;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils$OnApplyWindowInsetsListener;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0_2;

public final class SheetInsetsListener implements ViewUtils$OnApplyWindowInsetsListener {

  public SheetInsetsListener(int i) {
    switch (i) {
      case 2:
        target = Clock.DEFAULT;
        break;
      default:
        Handler handler = new Handler(Looper.getMainLooper(), new f0_2(0));
        target  = handler;
    }
  }

  @Override
  public u1_2 onApplyWindowInsets(
      final View view, final u1_2 insets, final k0_2 initialPadding) {

    final c_2 systemBarInsets = insets.a.f(7);
    final c_2 mIme = insets.a.f(32);

    ((BottomSheetBehavior) target).w = systemBarInsets.b;

    boolean paddingChanged = false;
    final boolean shouldTouchExtend = l0_2.g(view);

    int bottomPadding = view.getPaddingBottom();

    int leftPadding = view.getPaddingLeft();
    int rightPadding = view.getPaddingRight();

    final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;

    if (bottomSheetBehavior. o) {

      bottomSheetBehavior.v = insets.a();

      // Bottom padding becomes the initial bottom padding plus insets.a(), which is also stored in
      // the behavior's v.
      bottomPadding = initialPadding.d + bottomSheetBehavior.v;
    }

    if (bottomSheetBehavior.p) {

      // When l0_2.g(view) is true, the initial padding's a and c sides swap before the system bar
      // inset is added.
      leftPadding =  (shouldTouchExtend
              ? initialPadding.c
              : initialPadding.a) + systemBarInsets.a;
    }

    if (bottomSheetBehavior. q) {
      rightPadding = (shouldTouchExtend
              ? initialPadding.a
              : initialPadding.c) + systemBarInsets.c;
    }

    final ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    if (bottomSheetBehavior.s
            && marginLayoutParams.leftMargin != systemBarInsets.a) {
      marginLayoutParams.leftMargin = systemBarInsets.a;
      paddingChanged = true;
    }

    if (bottomSheetBehavior.t
            && marginLayoutParams.rightMargin != systemBarInsets.c) {
      marginLayoutParams.rightMargin = systemBarInsets.c;
      paddingChanged = true;
    }

    if (bottomSheetBehavior.u) {
      if (marginLayoutParams.topMargin != systemBarInsets.b) {
        marginLayoutParams.topMargin = systemBarInsets.b;
        paddingChanged = true;
      }
    }

    // Layout params are reapplied only when a margin actually changed, avoiding needless layout
    // requests.
    if (paddingChanged) view.setLayoutParams(marginLayoutParams);

    view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);

    // When the flag is set, also take the bottom of the gesture insets.
    if (recycling) {

      bottomSheetBehavior.m = mIme.d;
    }

    // Ensure the correct state.
    if (bottomSheetBehavior. o || recycling) {
      bottomSheetBehavior.N();
    }
    // The insets are returned as received, so they still reach other consumers.
    return insets;
  }
  public Object target;
  public boolean recycling;

  public SheetInsetsListener() {}

  public synchronized void recycleOrPost(Resource<?> resource, boolean isLoadCleared) {
    // A call made while a recycle is running (the synchronized lock lets the same thread
    // re-enter), or one for a cleared load, is posted to the handler as message 1 instead of
    // recycling on the spot.
    if (recycling || isLoadCleared) {
      ((Handler) target).obtainMessage(1, resource).sendToTarget();
    } else {
      recycling = true;
      resource.recycle();
      recycling = false;
    }
  }
}
