/*
 * Lists the supported device models under a single phone-category title. getContentView inflates
 * and binds the recycler views and the toolbar. initView sets the toolbar title and back action
 * and attaches a vertical list and an adapter to each recycler view. initData then fills the title
 * adapter with one selected phone entry and the content adapter with three device items. initData
 * dereferences both adapters, so initView must have run before it.
 */
package com.dalvitro.settingmodule.device;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.energy.reslibrary.R;

import devices.DeviceCategoryItem;
import devices.DeviceItem;
import devices.DeviceTitleAdapter;
import devices.OtherDeviceItemClickListener;
import devices.OtherDevicesHeaderClickListener;

import java.util.ArrayList;

import settingbindings.OtherDevicesBinding;
import settingbindings.ToolbarBinding;
import views.ViewFinder;

import adapter.DeviceContentAdapter;

@Route(path = "/setting/OtherDevicesActivity")
public class OtherDevicesActivity extends BaseActivity {
    public OtherDevicesBinding binding;

    /**
     * Holds the single phone entry built in initData; it is handed to the title adapter.
     */
    public final ArrayList phoneItems = new ArrayList();
    public DeviceTitleAdapter titleAdapter;
    public DeviceContentAdapter contentAdapter;

    @Override public final View getContentView() {
        View view = getLayoutInflater().inflate(com.dalvitro.settingmodule.R.layout.activity_other_devices, null, false);
        // Each required child is looked up in turn; the first missing one is reported by the exception below.
        int id = com.dalvitro.settingmodule.R.id.rv_content;
        RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(view, id);
        if (rvContent != null) {
            id = com.dalvitro.settingmodule.R.id.rv_title;
            RecyclerView rvTitle = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (rvTitle != null) {
                id = com.dalvitro.settingmodule.R.id.stHeadbar;
                View headBarView = ViewFinder.findChildViewById(view, id);
                if (headBarView != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(headBarView);
                    ConstraintLayout root = (ConstraintLayout) view;
                    // Only these three views are required; the root must be a ConstraintLayout, or
                    // the cast above throws.
                    binding = new OtherDevicesBinding(root, rvContent, rvTitle, toolbarBinding, 2);
                    return root;
                }
            }
        }
        // id holds the first lookup that came back null, so the message names that view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
    @Override
    public final void initData(Bundle savedInstanceState) {

        // The only title entry, pre-marked as selected.
        DeviceCategoryItem phoneItem = new DeviceCategoryItem();
        phoneItem.name = getString(R.string.phone_pl);
        phoneItem.selected = true;
        phoneItems.add(phoneItem);
        titleAdapter.setItems(phoneItems);

        // Each content item pairs a model name string with that model's connected image, the same
        // images DeviceDetailActivity shows.
        DeviceItem item1 = new DeviceItem(getString(R.string.p2_pro), R.mipmap.icon_p2_device_connect);
        DeviceItem item2 = new DeviceItem(getString(R.string.p2_lite), R.mipmap.icon_p2l_device_connect);
        DeviceItem item3 = new DeviceItem(getString(R.string.p2l_d), R.mipmap.icon_p2l_d_device_connect);

        ArrayList list = new ArrayList();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        contentAdapter.setItems(list);
        // All three items share one listener instance.
        contentAdapter.setOnItemClickListener(new OtherDeviceItemClickListener());


    }

    @Override
    public final void initView() {
        ((MarqueeTextView) ((ToolbarBinding) binding.headBar).titleView).setText(R.string.other_devices);
        ((LinearLayout) ((ToolbarBinding) binding.headBar).backLayout).setOnClickListener(new OtherDevicesHeaderClickListener(this));

        binding.rvTitle.setLayoutManager(new LinearLayoutManager(this, 1, false));
        titleAdapter = new DeviceTitleAdapter(com.dalvitro.settingmodule.R.layout.item_devices_title);
        // The title adapter is given a direct reference to this activity.
        titleAdapter.activity = this;
        ((RecyclerView) binding.rvTitle).setAdapter(titleAdapter);

        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, 1, false));
        contentAdapter = new DeviceContentAdapter(com.dalvitro.settingmodule.R.layout.item_device_content, 2);
        ((RecyclerView) binding.rvContent).setAdapter(contentAdapter);
    }

    @Override public final void updateFonts() {

    }

}
