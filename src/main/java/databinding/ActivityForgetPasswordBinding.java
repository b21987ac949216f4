/*
 * View binding of the forgotten-password screen (activity_forget_password): the title bar, the
 * e-mail step (clEmail) and the code step (clCode with tvTip), the shared input, the resend text
 * and the next button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvitro.p2plus.R;

/**
 * Built only through inflate, since the constructor is private. Each view comes from
 * Bindings.require, which throws a NullPointerException naming the missing id rather than leaving
 * a field null.
 */
public final class ActivityForgetPasswordBinding {

    public final ConstraintLayout root;

    public final OtherDevicesBinding toolbar;

    public final ConstraintLayout clEmail;

    public final ConstraintLayout clCode;

    public final TextView tvTip;

    public final EditText etInput;

    public final TextView tvRetrieve;

    public final TextView tvNext;

    private ActivityForgetPasswordBinding(ConstraintLayout root, OtherDevicesBinding toolbar, ConstraintLayout clEmail,
                                          ConstraintLayout clCode, TextView tvTip, EditText etInput,
                                          TextView tvRetrieve, TextView tvNext) {
        this.root = root;
        this.toolbar = toolbar;
        this.clEmail = clEmail;
        this.clCode = clCode;
        this.tvTip = tvTip;
        this.etInput = etInput;
        this.tvRetrieve = tvRetrieve;
        this.tvNext = tvNext;
    }

    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToParent false, the root comes back detached, and its layout_
        // attributes are not turned into layout params. The caller must attach it itself.
        View view = inflater.inflate(R.layout.activity_forget_password, null, false);
        // The root cast throws ClassCastException unless the layout's top view is a
        // ConstraintLayout. Arguments are evaluated left to right, so when several ids are
        // missing, the first one in this list is reported. The toolbar view is handed to
        // OtherDevicesBinding.bind rather than stored as it is.
        return new ActivityForgetPasswordBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.clEmail),
                Bindings.require(view, R.id.clCode),
                Bindings.require(view, R.id.tvTip),
                Bindings.require(view, R.id.etInput),
                Bindings.require(view, R.id.tvRetrieve),
                Bindings.require(view, R.id.tvNext));
    }
}
