/*
 * View binding of the account write-off screen (activity_login_out): the code input, the title bar,
 * the hint, the send-code text and the write-off text. The listeners read the send-code text as d
 * (and tvGetCode) and the code input as e: the same views under the names the release build gave
 * them.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoginOutBinding {

    public final ConstraintLayout root;

    public final EditText codeInput;

    public final OtherDevicesBinding toolbar;

    public final TextView hintText;

    public final TextView sendCodeText;

    public final TextView writeOffText;

    /** The send-code text (SendCodeClickListener, LoginOutCallback). */
    public final TextView d;

    /** The code input (WriteOffClickListener). */
    public final EditText e;

    /** The send-code text (CodeCountDownTimer). */
    public final TextView tvGetCode;

    public final int type;

    public LoginOutBinding(ConstraintLayout root, EditText codeInput, OtherDevicesBinding toolbar, TextView hintText,
                           TextView sendCodeText, TextView writeOffText, int type) {
        this.root = root;
        this.codeInput = codeInput;
        this.toolbar = toolbar;
        this.hintText = hintText;
        this.sendCodeText = sendCodeText;
        this.writeOffText = writeOffText;
        this.d = sendCodeText;
        this.e = codeInput;
        this.tvGetCode = sendCodeText;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
