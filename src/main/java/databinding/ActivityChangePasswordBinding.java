/*
 * View binding of the change-password screen (activity_change_password): the title bar, the e-mail
 * with its clear icon, the old, new and confirmation passwords with their eyes, and the confirm
 * button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvitro.p2plus.R;

/**
 * Holds the screen's views, looked up once at inflate time. All fields are final and are set only
 * by the private constructor.
 */
public final class ActivityChangePasswordBinding {

    /**
     * The inflated layout's top view, cast directly. The layout's root must be a ConstraintLayout
     * or inflate fails with a ClassCastException.
     */
    public final ConstraintLayout root;

    /**
     * Bound from the included layout with id toolbar. Its titleText, rightText and backLayout are
     * set up by ChangePasswordActivity.
     */
    public final OtherDevicesBinding toolbar;

    public final EditText etEmail;

    public final ImageView ivClearEmail;

    public final EditText etOldPassword;

    public final ImageView ivOldPasswordEye;

    public final EditText etNewPassword;

    public final ImageView ivNewPasswordEye;

    public final EditText etConfirmPassword;

    public final ImageView ivConfirmPasswordEye;

    public final TextView tvConfirm;

    /**
     * Private, so instances come only from inflate, with every view already looked up.
     */
    private ActivityChangePasswordBinding(ConstraintLayout root, OtherDevicesBinding toolbar, EditText etEmail,
                                          ImageView ivClearEmail, EditText etOldPassword, ImageView ivOldPasswordEye,
                                          EditText etNewPassword, ImageView ivNewPasswordEye,
                                          EditText etConfirmPassword, ImageView ivConfirmPasswordEye,
                                          TextView tvConfirm) {
        this.root = root;
        this.toolbar = toolbar;
        this.etEmail = etEmail;
        this.ivClearEmail = ivClearEmail;
        this.etOldPassword = etOldPassword;
        this.ivOldPasswordEye = ivOldPasswordEye;
        this.etNewPassword = etNewPassword;
        this.ivNewPasswordEye = ivNewPasswordEye;
        this.etConfirmPassword = etConfirmPassword;
        this.ivConfirmPasswordEye = ivConfirmPasswordEye;
        this.tvConfirm = tvConfirm;
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached. The activity receives the root from
        // getContentView and attaches it itself.
        View view = inflater.inflate(R.layout.activity_change_password, null, false);
        // Each view is looked up by its id through Bindings.require. Its type comes from the
        // matching constructor parameter, so a wrong widget type in the layout fails here rather
        // than at first use.
        return new ActivityChangePasswordBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.etEmail),
                Bindings.require(view, R.id.ivClearEmail),
                Bindings.require(view, R.id.etOldPassword),
                Bindings.require(view, R.id.ivOldPasswordEye),
                Bindings.require(view, R.id.etNewPassword),
                Bindings.require(view, R.id.ivNewPasswordEye),
                Bindings.require(view, R.id.etConfirmPassword),
                Bindings.require(view, R.id.ivConfirmPasswordEye),
                Bindings.require(view, R.id.tvConfirm));
    }
}
