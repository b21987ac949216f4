/*
 * A touch listener. Kind 2 (the key-driven album's rows and the preview's side menu): a touch moves
 * the focus to a focusable view, so touch and keys agree on the current one; the touch itself goes on
 * as usual.
 */
package app.clicks;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public final int kind;

    public FocusOnTouchListener(int kind) {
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
