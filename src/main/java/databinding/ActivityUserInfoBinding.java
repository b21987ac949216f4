/*
 * View binding of the user info screen (activity_user_info): the title bar, the account and
 * nickname rows, the change-password and write-off rows, and the logout button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvitro.p2plus.R;

/**
 * Built only through inflate, since the constructor is private. Bindings.require throws a
 * NullPointerException naming any id the layout lacks.
 */
public final class ActivityUserInfoBinding {

    public final ConstraintLayout root;

    public final OtherDevicesBinding toolbar;

    public final TextView tvAccount;

    public final LinearLayout llNickname;

    public final TextView tvNickname;

    public final LinearLayout llChangePassword;

    public final LinearLayout llWriteOff;

    public final TextView tvLogout;

    /**
     * llNickname, llChangePassword and llWriteOff are all LinearLayout, and tvAccount, tvNickname
     * and tvLogout are all TextView. These positions must therefore match inflate's argument
     * order, because a swap compiles and binds the wrong row.
     */
    private ActivityUserInfoBinding(ConstraintLayout root, OtherDevicesBinding toolbar, TextView tvAccount,
                                    LinearLayout llNickname, TextView tvNickname, LinearLayout llChangePassword,
                                    LinearLayout llWriteOff, TextView tvLogout) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvAccount = tvAccount;
        this.llNickname = llNickname;
        this.tvNickname = tvNickname;
        this.llChangePassword = llChangePassword;
        this.llWriteOff = llWriteOff;
        this.tvLogout = tvLogout;
    }

    public static ActivityUserInfoBinding inflate(LayoutInflater inflater) {
        // Detached inflate with no parent, so the caller has to attach the root.
        View view = inflater.inflate(R.layout.activity_user_info, null, false);
        // The root cast needs a ConstraintLayout at the top of the layout. The first missing id in
        // left-to-right order is the one reported.
        return new ActivityUserInfoBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.tvAccount),
                Bindings.require(view, R.id.llNickname),
                Bindings.require(view, R.id.tvNickname),
                Bindings.require(view, R.id.llChangePassword),
                Bindings.require(view, R.id.llWriteOff),
                Bindings.require(view, R.id.tvLogout));
    }
}
