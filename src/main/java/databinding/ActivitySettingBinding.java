/*
 * View binding of the settings hub (activity_setting): the title bar, the account row with its name
 * text, and the rows that open the settings screens.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperTextView;
import com.dalvitro.p2plus.R;

/**
 * Built only through inflate, because the constructor is private. Every view comes from
 * Bindings.require, so a layout without one of these ids fails inside inflate with a
 * NullPointerException naming it, rather than later at first use.
 */
public final class ActivitySettingBinding {

    public final ConstraintLayout root;

    public final OtherDevicesBinding toolbar;

    public final LinearLayout llUser;

    public final TextView tvUserName;

    public final SuperTextView stImageSet;

    public final SuperTextView stUniversal;

    public final SuperTextView stLanguage;

    public final SuperTextView stOtherSetting;

    public final SuperTextView stCommonProblem;

    public final SuperTextView stHelp;

    public final SuperTextView stCommunity;

    public final SuperTextView stDeviceDetail;

    public final SuperTextView stOtherDevices;

    /**
     * Nine of the parameters are SuperTextView, so their order here must match inflate's argument
     * order exactly. A swap compiles and wires one settings row into another row's field without
     * any error.
     */
    private ActivitySettingBinding(ConstraintLayout root, OtherDevicesBinding toolbar, LinearLayout llUser,
                                   TextView tvUserName, SuperTextView stImageSet, SuperTextView stUniversal,
                                   SuperTextView stLanguage,
                                   SuperTextView stOtherSetting, SuperTextView stCommonProblem, SuperTextView stHelp,
                                   SuperTextView stCommunity, SuperTextView stDeviceDetail,
                                   SuperTextView stOtherDevices) {
        this.root = root;
        this.toolbar = toolbar;
        this.llUser = llUser;
        this.tvUserName = tvUserName;
        this.stImageSet = stImageSet;
        this.stUniversal = stUniversal;
        this.stLanguage = stLanguage;
        this.stOtherSetting = stOtherSetting;
        this.stCommonProblem = stCommonProblem;
        this.stHelp = stHelp;
        this.stCommunity = stCommunity;
        this.stDeviceDetail = stDeviceDetail;
        this.stOtherDevices = stOtherDevices;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root has no layout params from its XML
        // until the caller adds it somewhere.
        View view = inflater.inflate(R.layout.activity_setting, null, false);
        // Each require call infers its return type from the constructor parameter in the same
        // position; that is the type its unchecked cast lands on. A view of another class throws
        // ClassCastException here, and with several ids missing, the earliest one in this
        // left-to-right list is the one reported.
        return new ActivitySettingBinding((ConstraintLayout) view,
                OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar)),
                Bindings.require(view, R.id.llUser),
                Bindings.require(view, R.id.tvUserName),
                Bindings.require(view, R.id.stImageSet),
                Bindings.require(view, R.id.stUniversal),
                Bindings.require(view, R.id.stLanguage),
                Bindings.require(view, R.id.stOtherSetting),
                Bindings.require(view, R.id.stCommonProblem),
                Bindings.require(view, R.id.stHelp),
                Bindings.require(view, R.id.stCommunity),
                Bindings.require(view, R.id.stDeviceDetail),
                Bindings.require(view, R.id.stOtherDevices));
    }
}
