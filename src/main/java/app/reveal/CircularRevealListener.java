/*
 * Ties the start and end of an animation to a circular reveal widget, with the behaviour fixed by
 * the mode given at construction. In mode 0 the widget's reveal cache is built when the animation
 * starts and destroyed when it ends, so the cache lasts exactly as long as the animation. Any
 * other mode leaves the start to the adapter and widens the reveal radius at the end.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealListener extends AnimatorListenerAdapter {
    /** The mode. */
    public final int mode;
    /** The widget. */
    public final CircularRevealWidget widget;

    /**
     * Instantiates a new circular reveal listener.
     *
     * @param widget the widget
     * @param mode   0 to build and destroy the reveal cache, anything else to reset the reveal radius at the end
     */
    public CircularRevealListener(CircularRevealWidget widget, int mode) {
        this.mode = mode;
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                widget.destroyCircularRevealCache();

                break;

            default:
                CircularRevealWidget circularrevealwidget = widget;
                CircularRevealWidget.RevealInfo circularreveal =
                        circularrevealwidget.getRevealInfo();
                // Float.MAX_VALUE is larger than any on-screen distance, so the reveal circle ends
                // up covering the whole widget. setRevealInfo is called after the change so the
                // widget is handed the new radius.
                circularreveal.radius = Float.MAX_VALUE;
                circularrevealwidget.setRevealInfo(circularreveal);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                widget.buildCircularRevealCache();

                break;

            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
