/*
 * View binding of the register screen (activity_register); tvGetCode is the send-code button too.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;

/**
 * Has no inflate or lookup of its own: the caller finds every view and passes it to the public
 * constructor, so nothing here checks for null or for a missing view.
 */
public final class ActivityRegisterBinding {

    public final ConstraintLayout root;

    public final EditText codeInput;

    public final EditText confirmPasswordInput;

    public final EditText emailInput;

    public final EditText passwordInput;

    public final ImageView emailClearIcon;

    public final ImageView passwordEye;

    public final ImageView confirmPasswordEye;

    public final ImageView termsCheck;

    public final OtherDevicesBinding toolbar;

    public final TextView policyText;

    public final TextView registerButton;

    public final MarqueeTextView sendCodeButton;

    public final MarqueeTextView tvGetCode;

    /**
     * Stored as given and not read anywhere in this class.
     */
    public final int type;

    /**
     * The four EditText parameters share one type, and so do the four ImageView parameters.
     * Passing two of a kind in swapped order compiles and binds the wrong view without any error,
     * so callers must keep this exact order.
     */
    public ActivityRegisterBinding(ConstraintLayout root, EditText codeInput, EditText confirmPasswordInput,
                                   EditText emailInput, EditText passwordInput, ImageView emailClearIcon,
                                   ImageView passwordEye, ImageView confirmPasswordEye, ImageView termsCheck,
                                   OtherDevicesBinding toolbar, TextView policyText, TextView registerButton,
                                   MarqueeTextView sendCodeButton, int type) {
        this.root = root;
        this.codeInput = codeInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.emailClearIcon = emailClearIcon;
        this.passwordEye = passwordEye;
        this.confirmPasswordEye = confirmPasswordEye;
        this.termsCheck = termsCheck;
        this.toolbar = toolbar;
        this.policyText = policyText;
        this.registerButton = registerButton;
        this.sendCodeButton = sendCodeButton;
        // tvGetCode takes the same sendCodeButton argument, so both fields name one view, and
        // there is no separate parameter for it.
        this.tvGetCode = sendCodeButton;
        this.type = type;
    }

    /**
     * Returns the root exactly as the caller supplied it; this class never inflates or attaches
     * it.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
