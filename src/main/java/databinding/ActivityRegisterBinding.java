/*
 * View binding of the register screen (activity_register). The listeners read its views under the
 * one-letter names the release build gave them: c code, d confirm password, e password, f e-mail,
 * g e-mail clear icon, h password eye, i confirm eye, j terms check, m register button, n (and
 * tvGetCode) the send-code button.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;

public final class ActivityRegisterBinding {

    public final ConstraintLayout root;

    public final EditText codeInput;

    public final EditText confirmPasswordInput;

    public final EditText emailInput;

    public final EditText passwordInput;

    /** The e-mail clear icon. */
    public final ImageView accountIcon;

    /** The password eye. */
    public final ImageView passwordIcon;

    /** The confirm-password eye. */
    public final ImageView passwordEyeIcon;

    /** The terms check. */
    public final ImageView confirmEyeIcon;

    public final OtherDevicesBinding toolbar;

    public final TextView policyText;

    public final TextView registerButton;

    public final MarqueeTextView sendCodeButton;

    public final EditText c;

    public final EditText d;

    public final EditText e;

    public final EditText f;

    public final ImageView g;

    public final ImageView h;

    public final ImageView i;

    public final ImageView j;

    public final TextView m;

    public final MarqueeTextView n;

    public final MarqueeTextView tvGetCode;

    public final int type;

    public ActivityRegisterBinding(ConstraintLayout root, EditText codeInput, EditText confirmPasswordInput,
                                   EditText emailInput, EditText passwordInput, ImageView accountIcon,
                                   ImageView passwordIcon, ImageView passwordEyeIcon, ImageView confirmEyeIcon,
                                   OtherDevicesBinding toolbar, TextView policyText, TextView registerButton,
                                   MarqueeTextView sendCodeButton, int type) {
        this.root = root;
        this.codeInput = codeInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.accountIcon = accountIcon;
        this.passwordIcon = passwordIcon;
        this.passwordEyeIcon = passwordEyeIcon;
        this.confirmEyeIcon = confirmEyeIcon;
        this.toolbar = toolbar;
        this.policyText = policyText;
        this.registerButton = registerButton;
        this.sendCodeButton = sendCodeButton;
        this.c = codeInput;
        this.d = confirmPasswordInput;
        this.e = passwordInput;
        this.f = emailInput;
        this.g = accountIcon;
        this.h = passwordIcon;
        this.i = passwordEyeIcon;
        this.j = confirmEyeIcon;
        this.m = registerButton;
        this.n = sendCodeButton;
        this.tvGetCode = sendCodeButton;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
