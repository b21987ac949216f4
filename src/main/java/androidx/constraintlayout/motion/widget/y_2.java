/*
 * The app's own touch listener that the release build placed under this library package. Kind 2
 * (the key-driven album's rows and the preview's side menu): a touch moves the focus to a focusable
 * view, so touch and keys agree on the current one; the touch itself goes on as usual.
 */
package androidx.constraintlayout.motion.widget;

import android.view.MotionEvent;
import android.view.View;

public final class y_2 implements View.OnTouchListener {
    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 2 && event.getActionMasked() == MotionEvent.ACTION_DOWN && v.isFocusable()) {
            v.requestFocus();
        }
        return false;
    }
}
