/*
 * Shows the connection state and details of an attached USB device, along with app, firmware and
 * serial information and a restore-settings entry. getContentView inflates the layout and fills
 * binding, which every other method reads. initView builds the disconnected-state pulse animation
 * and the version and restore lists. initData subscribes to USB state and firmware version events.
 * onResume and onUsbStateChanged both scan UsbManager's attached devices and pass the first
 * recognised one to updateConnectStatus. That method swaps the device images and status text, sets
 * the app-wide currentLoadViewState, pauses or starts the pulse animation, and rebuilds the
 * product list.
 */
package com.dalvitro.settingmodule.device;

import adapter.SettingDeviceInfoAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.global.PluginType;
import com.common.baselibrary.update.UpdateFromWhere;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.common.baselibrary.widget.ClickDispatchListener;
import com.common.rootbaselibrary.bean.SettingUiBean;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.energy.commonlibrary.view.floatball.utils.DensityUtil;
import com.energy.reslibrary.R;
import com.branomex.album.global.LoadViewState;
import com.dalvitro.previewmodule.rs300.UsbStateObserver;
import com.dalvitro.updatelibrary.util.NetWorkUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import devices.DeviceDetailItemClickListener;
import devices.FirmwareVersionObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapter.SettingUiAdapter;

import settingbindings.FeedbackDeviceDetailBinding;
import settingbindings.ToolbarBinding;
import views.ViewFinder;


@Route(path = "/setting/DeviceDetailActivity")
public class DeviceDetailActivity extends BaseActivity{

    /**
     * Set only in getContentView; every lifecycle method below dereferences it, so the content
     * view must be created before any of them runs.
     */
    public FeedbackDeviceDetailBinding binding;

    /**
     * Cleared and refilled by every updateConnectStatus call, so it holds at most the current
     * product adapter.
     */
    public final ArrayList adapters = new ArrayList();

    public SettingDeviceInfoAdapter adapter;

    /**
     * Set only for the five recognised plugin types; for any other type it keeps its previous
     * value, or null, and that is what the product name row shows.
     */
    public String productName;

    /**
     * Filled once in initView as the backing rows of the version adapter; onDestroy clears it and
     * drops the reference.
     */
    public ArrayList infoList = new ArrayList();

    /**
     * Index given to the listener on the version list; the restore list's listener gets 1 instead.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created in initView; updateConnectStatus pauses it on connect and starts it on disconnect,
     * so initView must run before any status update. onDestroy cancels it.
     */
    public AnimatorSet pulseAnimatorSet;

    /**
     * Bobs the lower disconnected image upward and back, repeating without end.
     */
    public ObjectAnimator translationAnimator;

    /**
     * Loaded in onResume from the stored "save_usb_status" flag, defaulting to false.
     */
    public boolean isUsbConnected;
    /**
     * Last result of AppUtil.getConnect: first is a Boolean match flag, second the PluginType.
     */
    public Pair connectedDevice;

    @Override
    public final View findToolbarById() {
        // Unwraps the nested toolbar binding to return its root layout.
        return (RelativeLayout) ((ToolbarBinding) binding.deviceDetailToolbar).toolbarLayout;
    }

    @Override public final View getContentView() {
        View view = getLayoutInflater().inflate(com.dalvitro.settingmodule.R.layout.activity_device_detail, null, false);
        // Each required child is looked up in turn; the first missing one is reported by the exception below.
        int id = com.dalvitro.settingmodule.R.id.deviceDetailToolbar;
        View toolbarView = ViewFinder.findChildViewById(view, id);
        if (toolbarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = com.dalvitro.settingmodule.R.id.homepageDeviceInfo;
            // This container and the three CardView fields are only checked for presence; they are
            // not kept in the binding.
            if ((RelativeLayout) ViewFinder.findChildViewById(view, id) != null) {
                id = com.dalvitro.settingmodule.R.id.ivDevice;
                ImageView ivDevice = (ImageView) ViewFinder.findChildViewById(view, id);
                if (ivDevice != null) {
                    id = com.dalvitro.settingmodule.R.id.ivDeviceDisconnectDown;
                    ImageView ivDeviceDisconnectDown = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (ivDeviceDisconnectDown != null) {
                        id = com.dalvitro.settingmodule.R.id.ivDeviceDisconnectUp;
                        ImageView ivDeviceDisconnectUp = (ImageView) ViewFinder.findChildViewById(view, id);
                        if (ivDeviceDisconnectUp != null) {
                            id = com.dalvitro.settingmodule.R.id.ivDeviceReName;
                            TextView ivDeviceReName = (TextView) ViewFinder.findChildViewById(view, id);
                            if (ivDeviceReName != null) {
                                id = com.dalvitro.settingmodule.R.id.productField;
                                if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                    id = com.dalvitro.settingmodule.R.id.resisterField;
                                    if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                        id = com.dalvitro.settingmodule.R.id.rvDate;
                                        RecyclerView rvDate = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                        if (rvDate != null) {
                                            id = com.dalvitro.settingmodule.R.id.rvProduct;
                                            RecyclerView rvProduct = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                            if (rvProduct != null) {
                                                id = com.dalvitro.settingmodule.R.id.rvVersion;
                                                RecyclerView rvVersion = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                                if (rvVersion != null) {
                                                    id = com.dalvitro.settingmodule.R.id.stConnectStatus;
                                                    SuperTextView stConnectStatus = (SuperTextView) ViewFinder.findChildViewById(view, id);
                                                    if (stConnectStatus != null) {
                                                        id = com.dalvitro.settingmodule.R.id.tvCopy;
                                                        TextView tvCopy = (TextView) ViewFinder.findChildViewById(view, id);
                                                        if (tvCopy != null) {
                                                            id = com.dalvitro.settingmodule.R.id.versionField;
                                                            if ((CardView) ViewFinder.findChildViewById(view, id) != null) {
                                                                // The inflated root must be a LinearLayout, or this
                                                                // cast throws ClassCastException.
                                                                LinearLayout root = (LinearLayout) view;
                                                                binding = new FeedbackDeviceDetailBinding(root, toolbarBinding, ivDevice,
                                                                        ivDeviceDisconnectDown, ivDeviceDisconnectUp, ivDeviceReName,
                                                                        rvDate, rvProduct, rvVersion, stConnectStatus, tvCopy);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup attempted, so the message names the first view that was
        // missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override public final void updateFonts() {

    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // observeSticky delivers the most recent USB state at once on subscribing, so a connection
        // made before this screen opened is still shown; the firmware observer receives only later
        // posts.
        LiveEventBus.get("USB_DEVICE_STATE", USBMonitorState.class).observeSticky(this, new UsbStateObserver(this, 3));
        LiveEventBus.get("CURRENT_UPDATE_FIRMWARE_VERSION", String.class).observe(this, new FirmwareVersionObserver(this, 4));
    }

    /**
     * Static and given the activity explicitly. On ONCONNECT it walks the attached devices and
     * stops at the first whose product id AppUtil.getConnect accepts. For example, with two
     * devices where only the second matches, the first is skipped and updateConnectStatus runs
     * once. If none matches, the screen is left unchanged. States other than connect and
     * disconnect are ignored.
     */
    public static void onUsbStateChanged(DeviceDetailActivity activity, USBMonitorState state){
        LogUtils.d(activity.TAG, "USBMonitorState = " + state);
        if (USBMonitorState.ONCONNECT == state) {
            UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
            LogUtils.d(activity.TAG, "connect=====+" + usbDevices.size());

            for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                UsbDevice usbDevice = entry.getValue();
                // Overwritten for each device tried, so after a loop with no match it holds the
                // last rejected result.
                activity.connectedDevice = AppUtil.getConnect(true, usbDevice.getProductId());
                if ((Boolean) activity.connectedDevice.first) {
                    LogUtils.d(activity.TAG, "connectedDevice = " + activity.connectedDevice.first + ", connectedDevice.second = " + activity.connectedDevice.second);
                    activity.updateConnectStatus((Boolean) activity.connectedDevice.first, (PluginType) activity.connectedDevice.second);
                    break;
                }
            }
        } else if (USBMonitorState.ONDISCONNECT == state) {
            activity.updateConnectStatus(false, PluginType.NONE);
        }
    }

    /**
     * Redraws the screen for one connection state. The connected branch sets the image, status
     * text, load state and productName per plugin type. The disconnected branch shows the two
     * disconnect images and restarts the pulse. Both branches end by rebuilding the product list
     * from productName.
     */
    public final void updateConnectStatus(boolean isConnect, PluginType pluginType) {
        if (isConnect) {
            binding.ivDevice.setVisibility(View.VISIBLE);
            ((ImageView) binding.ivDeviceDisconnectDown).setVisibility(View.GONE);
            ((ImageView) binding.ivDeviceDisconnectUp).setVisibility(View.GONE);

            // Types are matched by getValue. A type outside these five still hides the disconnect
            // images and pauses the pulse, but leaves the image, text, load state and productName
            // as they were.
            if (pluginType.getValue() == PluginType.P2.getValue()) {
                binding.ivDevice.setImageResource(R.mipmap.icon_p2_device_connect);
                binding.stConnectStatus.setLeftString(getString(R.string.device_connect) + getString(R.string.homepage_special) + getString(R.string.p2_pro));
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS001_P2;
                productName = getString(R.string.p2_pro);
            } else if (pluginType.getValue() == PluginType.P2L.getValue()) {

                binding.ivDevice.setImageResource(R.mipmap.icon_p2l_device_connect);
                binding.stConnectStatus.setLeftString(getString(R.string.device_connect) + getString(R.string.homepage_special) + getString(R.string.p2_lite));
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                productName = getString(R.string.p2_lite);
            } else if (pluginType.getValue() == PluginType.P4.getValue()) {

                binding.ivDevice.setImageResource(R.mipmap.icon_p2l_d_device_connect);
                binding.stConnectStatus.setLeftString(getString(R.string.device_connect) + getString(R.string.homepage_special) + getString(R.string.p2l_d));
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_DUAL_P4;
                productName = getString(R.string.p2l_d);
            }  else if (pluginType.getValue() == PluginType.P3.getValue()) {

                binding.ivDevice.setImageResource(R.mipmap.icon_p3_device_connect);
                binding.stConnectStatus.setLeftString(getString(R.string.device_connect) + getString(R.string.homepage_special) + "P3");
                // P3 and P1 set the same load state as P2L.
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                productName = "P3";
            } else if (pluginType.getValue() == PluginType.P1.getValue()) {

                binding.ivDevice.setImageResource(R.drawable.ic_p1);
                binding.stConnectStatus.setLeftString(getString(R.string.device_connect) + getString(R.string.homepage_special) + "P1");
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                productName = "P1";
            }

            binding.stConnectStatus.setLeftIcon(R.mipmap.icon_connect);
            binding.ivDeviceReName.setTextColor(ContextCompat.getColor(this, R.color.setting_menu_text_color));

            if (!Constant.HAS_START_PREVIEW) {
                LogUtils.e("sendEmptyMessageDelayed");
            }

            LogUtils.d("pauseAnimator");
            // Pausing keeps the animator where it stopped; the disconnected branch restarts it
            // with start.
            pulseAnimatorSet.pause();

            // The update check is made only when AppUtil reports a P3 device, and is passed the
            // current network availability.
            if (AppUtil.isP3Device()) {
                dealVersionUpdateCheck(NetWorkUtils.isNetworkAvailable(this), 0.5f, false, true, UpdateFromWhere.DEVICE_DETAIL);
            }
        } else {
            ((ImageView) binding.ivDeviceDisconnectDown).setVisibility(View.VISIBLE);
            ((ImageView) binding.ivDeviceDisconnectUp).setVisibility(View.VISIBLE);

            // The app-wide load state marks that no device data is available.
            BaseApplication.getInstance().currentLoadViewState = LoadViewState.NO_DATA;
            binding.stConnectStatus.setLeftString(getString(R.string.device_disconnect));
            binding.stConnectStatus.setLeftIcon(R.mipmap.icon_disconnect);
            binding.ivDeviceReName.setTextColor(ContextCompat.getColor(this, R.color.color_626262));
            binding.ivDevice.setVisibility(View.GONE);

            LogUtils.d("playAnimator");
            // The translation animator is added to the set again each time before start is called.
            pulseAnimatorSet.playSequentially(translationAnimator);
            pulseAnimatorSet.start();
        }

        LogUtils.i("setConnectStatue->currentLoadViewState：" + BaseApplication.getInstance().currentLoadViewState);

        LogUtils.e("productData name = " + productName);

        // Rebuilt on every call with two rows: the product name and a product type that is always
        // the android string. The new adapter replaces the previous one on rvProduct.
        ArrayList deviceList = new ArrayList();
        deviceList.add(new SettingUiBean(R.mipmap.ic_product_name, getResources().getString(R.string.product_name), productName, false));
        deviceList.add(new SettingUiBean(R.mipmap.ic_product_type, getString(R.string.product_type), getString(R.string.android), false));
        SettingUiAdapter settingUiAdapter = new SettingUiAdapter(this, deviceList);

        ((RecyclerView) binding.rvProduct).setAdapter(settingUiAdapter);

        // Only the newest product adapter is kept.
        adapters.clear();
        adapters.add(settingUiAdapter);

    }

    @Override
    public final void initView() {
        // The animator path is 0, then -16dp, then 0, with dp converted to pixels. For example, at
        // density 3 the peak is -48px, reached once per 2000ms cycle.
        setToolbarTitle(getString(R.string.device_setting));
        pulseAnimatorSet = new AnimatorSet();
        translationAnimator = ObjectAnimator.ofFloat((ImageView) binding.ivDeviceDisconnectDown, "translationY",
                0, DensityUtil.dip2px(this, -16.0F), 0);
        translationAnimator.setDuration(2000);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ((RecyclerView) binding.rvProduct).setHasFixedSize(true);
        ((RecyclerView) binding.rvVersion).setHasFixedSize(true);
        ((RecyclerView) binding.rvDate).setHasFixedSize(true);
        // Row order is software version, hardware version, firmware upgrade, then serial number.
        // With an empty firmware version and serial code, only the software and firmware-upgrade
        // rows remain.
        infoList.add(new SettingUiBean(R.mipmap.ic_soft_version, getString(R.string.soft_Version), AppUtils.getAppVersionName(), false));

        String firmwareV = PublicModuleInfoUtils.getInstance().getFirmwareVersion();
        // getFirmwareVersion must return non-null, since isEmpty is called on it directly.
        if(!firmwareV.isEmpty()){
            infoList.add(new SettingUiBean(R.mipmap.ic_hard_version, getString(R.string.hard_version), firmwareV, false));
        }
        // Added even when the firmware version is empty, unlike the hardware version row above.
        infoList.add(new SettingUiBean(R.drawable.firmware_upgrade, getString(R.string.firmware_upgrade), firmwareV, false));

        String snCode = PublicModuleInfoUtils.getInstance().getSnCode();
        if(!snCode.isEmpty()){
            infoList.add(new SettingUiBean(R.mipmap.ic_serial_number, getString(R.string.serial_number), snCode, false));
        }

        adapter = new SettingDeviceInfoAdapter(infoList);
        // Both info lists share one listener class, told apart by the index passed in: 0 here, 1
        // for the restore list.
        adapter.setOnItemClickListener(new DeviceDetailItemClickListener(this, DEFAULT_INDEX));

        ArrayList itemList = new ArrayList();
        itemList.add(new SettingUiBean(R.mipmap.ic_restore_setting, getString(R.string.restore_setting), "", false));
        SettingUiAdapter restoreAdapter = new SettingUiAdapter(this, itemList);
        restoreAdapter.setOnItemClickListener(new DeviceDetailItemClickListener(this, 1));

        ((RecyclerView) binding.rvVersion).setAdapter(adapter);

        ((RecyclerView) binding.rvDate).setAdapter(restoreAdapter);
        ((TextView) binding.tvCopy).setOnClickListener(new ClickDispatchListener(this, 8));
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        pulseAnimatorSet.cancel();
        // An empty list is not cleared or nulled here, so infoList stays non-null in that case.
        if (infoList.size() != 0) {
            infoList.clear();
            infoList = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the stored flag re-syncs the screen after returning from
        // elsewhere.
        isUsbConnected = MMKVUtil.getInstance().getBoolean("save_usb_status", false);
        LogUtils.d("isConnect = " + isUsbConnected);
        if (isUsbConnected) {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
            LogUtils.d(TAG, "connect=====+conn==usbDevices.size()");

            for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                UsbDevice usbDevice = entry.getValue();
                // Same scan as onUsbStateChanged, but gated by the stored flag. If the flag is
                // true and no attached device matches, no status update is made.
                connectedDevice = AppUtil.getConnect(isUsbConnected, usbDevice.getProductId());
                if ((Boolean) connectedDevice.first) {
                    updateConnectStatus((Boolean) connectedDevice.first, (PluginType) connectedDevice.second);
                    break;
                }
            }
        } else {
            // With the flag false, the disconnected layout is shown and the pulse animation
            // starts.
            updateConnectStatus(isUsbConnected, PluginType.NONE);
        }
    }



}
