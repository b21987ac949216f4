/*
 * View binding of the settings hub (activity_setting): the title bar and the account row with its
 * name text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvitro.p2plus.R;

public final class ActivitySettingBinding {

    public final ConstraintLayout root;

    public final OtherDevicesBinding toolbar;

    public final LinearLayout llUser;

    public final TextView tvUserName;

    private ActivitySettingBinding(ConstraintLayout root, OtherDevicesBinding toolbar, LinearLayout llUser,
                                   TextView tvUserName) {
        this.root = root;
        this.toolbar = toolbar;
        this.llUser = llUser;
        this.tvUserName = tvUserName;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_setting, null, false);
        return new ActivitySettingBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.llUser),
                Bindings.require(view, R.id.tvUserName));
    }
}
