/*
 * View binding of the set-new-password screen (activity_set_password): the title bar, the password
 * input with its eye, and the submit button.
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
 * Built only through inflate, since the constructor is private. Each view comes from
 * Bindings.require, which throws a NullPointerException naming any missing id.
 */
public final class ActivitySetPasswordBinding {

    public final ConstraintLayout root;

    public final OtherDevicesBinding toolbar;

    public final TextView tvTip;

    /**
     * Bound to the layout id etNewPassword, not etPassword, so searches in the layout XML must use
     * that id.
     */
    public final EditText etPassword;

    /**
     * Bound to the layout id ivNewPasswordEye, not a name matching this field.
     */
    public final ImageView ivPasswordEye;

    public final TextView tvSubmit;

    private ActivitySetPasswordBinding(ConstraintLayout root, OtherDevicesBinding toolbar, TextView tvTip,
                                       EditText etPassword, ImageView ivPasswordEye, TextView tvSubmit) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvTip = tvTip;
        this.etPassword = etPassword;
        this.ivPasswordEye = ivPasswordEye;
        this.tvSubmit = tvSubmit;
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_set_password, null, false);
        // Arguments are evaluated left to right, so the first missing view in this list is the one
        // reported. The root cast needs a ConstraintLayout at the top of the layout, which stays
        // detached because no parent was passed.
        return new ActivitySetPasswordBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.tvTip),
                Bindings.require(view, R.id.etNewPassword),
                Bindings.require(view, R.id.ivNewPasswordEye),
                Bindings.require(view, R.id.tvSubmit));
    }
}
