/*
 * Runs the home screen of a thermal camera app: it shows a banner carousel, reflects whether a
 * camera module is plugged in, and offers entries to settings, the album, a contact link and a
 * start button. onCreate sends users who have not agreed to the statement to GuideActivity,
 * getContentView builds the binding that every later method uses, and initData and initView then
 * set up banners, event-bus observers, the USB monitor service binding and the plug animation.
 * Connection changes arrive through upDateConnectState, and dispatchConnectState maps the detected
 * device family to a PluginType for setConnectState, which updates the views, the animation and
 * the persisted USB status. Firmware and configuration updates come back through startUpdate, and
 * onNewIntent rebinds the USB service once a firmware update has finished.
 */
package com.dalvitro.p2plus.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.common.ScreenMessageHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.global.PluginType;
import com.common.baselibrary.http.responsedata.BannersData;
import com.common.baselibrary.update.Rs300UpdateListener;
import com.common.baselibrary.update.UpdateFilePathListener;
import com.common.baselibrary.update.UpdateFromWhere;
import com.common.baselibrary.update.UpdateHelper;
import com.common.baselibrary.update.UpdateResultClickSureListener;
import com.common.baselibrary.update.UpdateType;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.common.rootbaselibrary.callback.UpDateHomePageListener;
import com.common.rootbaselibrary.global.LanguageSet;
import com.energy.commonlibrary.view.floatball.utils.DensityUtil;
import com.branomex.album.global.LoadViewState;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.guide.GuideActivity;
import com.dalvitro.previewmodule.FirmwareUpdateSuccessObserver;
import com.dalvitro.previewmodule.FirmwareUpgradeManager;
import com.dalvitro.previewmodule.FirmwareUsbConnectListener;
import com.dalvitro.previewmodule.base.SingletonHelper;
import com.dalvitro.previewmodule.base.USBMonitorService;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import com.dalvitro.previewmodule.rs300.HomepageUiObserver;
import com.dalvitro.previewmodule.rs300.Rs300CmdData;
import com.dalvitro.previewmodule.rs300.Rs300USBMonitorManager;
import com.dalvitro.previewmodule.rs300.SystemConfigUpdateHelper;
import com.dalvitro.updatelibrary.util.NetWorkUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import databinding.ChangePasswordBinding;

import homepage.ConnectStateRunnable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import homepage.HomeBannerAdapter;
import homepage.HomeServiceConnection;
import homepage.PermissionDialogObserver;
import homepage.SystemUiVisibilityListener;

import permission.PermissionNotificationObserver;

import views.ViewFinder;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.CommonUtils2;

/**
 * Registers this screen with the router under this path, so other screens can open it with that
 * string instead of the class.
 */
@Route(path = "/app/HomePageActivity")
public class HomePageActivity extends BaseActivity implements View.OnClickListener, UpDateHomePageListener, UpdateFilePathListener, UpdateResultClickSureListener {

    /**
     * Assigned only in getContentView; the other methods here dereference it without a null check,
     * so they assume getContentView has already run.
     */
    public ChangePasswordBinding viewBinding;
    /**
     * initData appends its two fixed entries on every call, and the banner adapter is built over
     * this same list.
     */
    public final ArrayList<BannersData.ImageData> bannerList = new ArrayList<>();
    /**
     * Created in initView, paused when a device connects, resumed when it disconnects, and
     * cancelled and nulled in onDestroy.
     */
    public AnimatorSet animatorSet;
    /**
     * Moves the plug image up by 16dp and back over 2000 ms, repeating forever until the set that
     * plays it is paused or cancelled.
     */
    public ObjectAnimator translationAnimator;


    /**
     * Acts only when the default language is set to AUTO: it compares the new system locale's
     * language with the cached "system_language_set" value and, if they differ, calls recreate so
     * the screen reloads its resources for the new locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String currentLanguage = newConfig.locale.getLanguage();
        LogUtils.d("当前语言切换=========11=onConfigurationChanged=" + currentLanguage);
        if(Constant.getDefaultLanguage().equals(LanguageSet.AUTO.toString())) {
            String languageCache = MMKVUtil.getInstance().getString("system_language_set", "");
            Locale locale = newConfig.locale;
            // The null check keeps a configuration with no locale from causing a recreate.
            if(locale != null && !locale.getLanguage().equals(languageCache)) {
                MMKVUtil.getInstance().putString("system_language_set", locale.getLanguage());
                recreate();
            }
        }
    }

    public static final int UNSET_VALUE = 0;

    /**
     * Starts at 0, so the first back press always shows the toast, because the current time minus
     * 0 is far above the 2000 ms window.
     */
    public long lastBackPressTime = 0L; //上次按下返回键的时间
    /**
     * Written by upDateConnectState on the caller's thread before the UI update is posted.
     */
    public boolean isConnected = false;
    /**
     * A new instance is started on every connect of an RS300 device; onDestroy interrupts the
     * current one and clears the field.
     */
    public Rs300CmdData rs300CmdData;
    public boolean isPaused = false;

    /**
     * Built with the looper of the thread that creates the activity. btnStart posts what 1002 to
     * it, dispatchConnectState posts what 1003, and onStop removes any pending 1002.
     */
    public final ScreenMessageHandler handler = new ScreenMessageHandler(this, Looper.myLooper(), 3);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d("onCreate isAgree = " + mmkv.decodeBool("IS_AGREE_STATEMENT", false));
        boolean isAgree = mmkv.decodeBool("IS_AGREE_STATEMENT", false);
        // Without agreement GuideActivity is started, yet this activity still goes on to
        // super.onCreate, so it stays on the back stack behind the guide.
        if (!isAgree) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on every start, so the shared flag follows the current device state each time
        // the screen becomes visible.
        Constant.SUPPORT_NATIVE_WINDOW = AppUtil.supportNativeWindow();
    }

    @Override
    public View getContentView() {
        // The layout is inflated without a parent; each required child is then looked up in turn
        // and the result is checked against null.
        View rootView = getLayoutInflater().inflate(R.layout.activity_home_page, null, false);
        // the id of the first required child view that is missing is reported
        int id;
        // Each step stores its id before the lookup, so breaking out of this labelled block skips
        // the return and reaches the throw with the id of the first missing view.
        missingId:
        {
            id = 2131296366;
            Banner banner = (Banner) ViewFinder.findChildView(rootView, 2131296366);
            if (banner == null) {
                break missingId;
            }
            id = 2131296390;
            Button btnStart = (Button) ViewFinder.findChildView(rootView, 2131296390);
            if (btnStart == null) {
                break missingId;
            }
            id = 2131296689;
            // These views are never kept or passed to the binding, but the layout must still
            // contain them or inflation fails here.
            if ((RelativeLayout) ViewFinder.findChildView(rootView, 2131296689) == null) {
                break missingId;
            }
            id = 2131296690;
            if ((RelativeLayout) ViewFinder.findChildView(rootView, 2131296690) == null) {
                break missingId;
            }
            id = 2131296691;
            if ((ImageView) ViewFinder.findChildView(rootView, 2131296691) == null) {
                break missingId;
            }
            id = 2131296766;
            ImageView ivDeviceConnected = (ImageView) ViewFinder.findChildView(rootView, 2131296766);
            if (ivDeviceConnected == null) {
                break missingId;
            }
            id = 2131296767;
            ImageView ivPlugAnim = (ImageView) ViewFinder.findChildView(rootView, 2131296767);
            if (ivPlugAnim == null) {
                break missingId;
            }
            id = 2131296768;
            ImageView ivPlugTip = (ImageView) ViewFinder.findChildView(rootView, 2131296768);
            if (ivPlugTip == null) {
                break missingId;
            }
            id = 2131296769;
            TextView tvConnectTip = (TextView) ViewFinder.findChildView(rootView, 2131296769);
            if (tvConnectTip == null) {
                break missingId;
            }
            id = 2131296868;
            if ((LinearLayout) ViewFinder.findChildView(rootView, 2131296868) == null) {
                break missingId;
            }
            id = 2131297265;
            SuperTextView stvAlbum = (SuperTextView) ViewFinder.findChildView(rootView, 2131297265);
            if (stvAlbum == null) {
                break missingId;
            }
            id = 2131297273;
            SuperTextView stvContact = (SuperTextView) ViewFinder.findChildView(rootView, 2131297273);
            if (stvContact == null) {
                break missingId;
            }
            id = 2131297274;
            SuperTextView stvConnectState = (SuperTextView) ViewFinder.findChildView(rootView, 2131297274);
            if (stvConnectState == null) {
                break missingId;
            }
            id = 2131297300;
            SuperTextView stvSetting = (SuperTextView) ViewFinder.findChildView(rootView, 2131297300);
            if (stvSetting == null) {
                break missingId;
            }
            id = 2131297555;
            if ((TextView) ViewFinder.findChildView(rootView, 2131297555) == null) {
                break missingId;
            }
            // The root of the layout must be a ConstraintLayout; any other root type makes this
            // cast throw ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            viewBinding = new ChangePasswordBinding(root, banner, btnStart, ivDeviceConnected, ivPlugAnim,
                    ivPlugTip, tvConnectTip, stvAlbum, stvContact, stvConnectState, stvSetting);
            return root;
        }
        // getResourceName turns the numeric id into its resource name, so the exception names the
        // missing view.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registering this activity is what makes UpdateHelper route update files to startUpdate
        // below.
        UpdateHelper.getInstance().setUpdateFilePathListener(this);
        // The two banners are fixed: each pairs a bundled image with a link that opens when it is
        // tapped.
        BannersData.ImageData image1 = new BannersData.ImageData();
        image1.imageId = R.mipmap.icon_banner_one;
        image1.jump = "https://vendor.example/pages/after-sales-service";
        bannerList.add(image1);
        BannersData.ImageData image2 = new BannersData.ImageData();
        image2.imageId = R.mipmap.icon_banner_two;
        image2.jump = "https://vendor.example/";
        bannerList.add(image2);

        ((Banner) viewBinding.banner).setAdapter(new HomeBannerAdapter(bannerList))
                .addBannerLifecycleObserver(this)
                .setBannerRound(9.0F)
                .setIndicator(new CircleIndicator(this));
        ((Banner) viewBinding.banner).setOnBannerListener((data, position) -> {

            // startActivity throws when no installed app handles the VIEW intent; the catch only
            // prints the trace, so tapping a banner never crashes the screen.
            try {
                Intent intent = new Intent();
                intent.setAction( "android.intent.action.VIEW");
                Uri content_url = Uri.parse(((BannersData.ImageData) data).jump);
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // observe(this) ties each observer to this activity's lifecycle, so events are delivered
        // only while the screen is active and observers are dropped when it is destroyed.
        LiveEventBus.get("SHOW_PERMISSION_NOTIFICATION", Boolean.class).observe(this, new PermissionNotificationObserver(this, 2));

        LiveEventBus.get("SHOW_PERMISSION_DIALOG", Boolean.class).observe(this, new PermissionDialogObserver(this));

        LiveEventBus.get("FIRMWARE_UPDATE_SUCCESS", Boolean.class).observe(this, new FirmwareUpdateSuccessObserver(1));

        LiveEventBus.get("UPDATE_HOMEPAGE_UI", Boolean.class).observe(this, new HomepageUiObserver(this, 2));

        // BIND_AUTO_CREATE starts the USB monitor service if it is not running. The same
        // connection object is unbound in onDestroy and rebound in onNewIntent after a firmware
        // update.
        Intent intent = new Intent(this, USBMonitorService.class);
        bindService(intent, usbServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initView() {
        animatorSet = new AnimatorSet();
        // ofFloat takes pixels, so the -16dp keyframe is converted first; the keyframes 0, -16dp,
        // 0 make the image rise and come back down in each cycle.
        translationAnimator = ObjectAnimator.ofFloat((ImageView) viewBinding.ivPlugAnim, "translationY", 0, DensityUtil.dip2px(this, -16), 0);
        translationAnimator.setDuration(2000);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The font is loaded from assets on every initView call and applied to the left text of
        // the three menu rows.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DouyinSansBold.otf");
        ((SuperTextView) viewBinding.stvContact).getLeftTextView().setTypeface(typeface);
        ((SuperTextView) viewBinding.stvAlbum).getLeftTextView().setTypeface(typeface);
        ((SuperTextView) viewBinding.stvSetting).getLeftTextView().setTypeface(typeface);
        ((SuperTextView) viewBinding.stvSetting).setClickable(true);
        ((SuperTextView) viewBinding.stvSetting).setOnClickListener(this);
        ((SuperTextView) viewBinding.stvContact).setOnClickListener(this);
        ((SuperTextView) viewBinding.stvAlbum).setOnClickListener(this);
        viewBinding.ivDeviceConnected.setOnClickListener(this);
        ((Button) viewBinding.btnStart).setOnClickListener(this);
        // Listens for system UI visibility changes on the decor view, so the listener lives as
        // long as the window.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, 1));
        // Must run after animatorSet and translationAnimator are assigned above, because
        // playAnimator uses both.
        playAnimator();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so each registered view is matched by comparing its
        // id with the binding's views.
        if (v.getId() == ((SuperTextView) viewBinding.stvSetting).getId()) {
            ARouter.getInstance().build("/setting/SettingActivity").navigation();
        } else if (v.getId() == ((SuperTextView) viewBinding.stvAlbum).getId()) {
            // Opens the album with request code 1001, which the result callback can use to
            // recognise the returned result.
            AlbumUtil.startAlbumFromActivity(this, 1001);
        } else if (v.getId() == ((SuperTextView) viewBinding.stvContact).getId()) {
            try {
                // isGooglePlay picks which of the two links opens; the catch covers the case where
                // no app can handle the link.
                if(BaseApplication.getInstance().isGooglePlay()) {
                    Intent intent = new Intent();
                    intent.setAction( "android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://short-link.example");
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent action = new Intent();
                    action.setAction( "android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://wechat-account.example");
                    action.setData(content_url);
                    startActivity(action);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == ((Button) viewBinding.btnStart).getId()) {
            // With the bootloader product name active, only a toast is shown and no start message
            // is posted.
            if ("ThermalMaster bootloader".equals(Constant.CURRENT_PRODUCT_NAME)) {
                AppUtil.showCenterToast(R.string.module_has_not_connected);
                return;
            }
            // The 200 ms delay leaves a window in which onStop can still remove the pending 1002
            // message if the user leaves the screen.
            handler.sendEmptyMessageDelayed(1002, 200);
        }
    }



    /**
     * Returns early until the statement is agreed. After a firmware update flagged by the upgrade
     * manager, it clears the flag and unbinds, then binds the USB monitor service again, so USB
     * monitoring starts over with a fresh connection.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("clickSure Firmware upgradeSuccess");
        boolean isAgree = mmkv.decodeBool("IS_AGREE_STATEMENT", false);
        if (!isAgree) {
            LogUtils.e("onNewIntent, is agree statement false, so return");
            return;
        }
        if (FirmwareUpgradeManager.getInstance().isUpdating) {
            FirmwareUpgradeManager.getInstance().isUpdating = false;
            if (usbServiceConnection != null) {
                unbindService(usbServiceConnection);
            }
            Intent intent2 = new Intent(this, USBMonitorService.class);
            bindService(intent2, usbServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Removes the pending 1002 start message and dismisses any open firmware dialog, so neither
     * acts on a screen that is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("onStop");
        handler.removeMessages(1002);
        if(firmwareDialog != null) {
            firmwareDialog.dismiss();
            firmwareDialog = null;
        }
    }

    /**
     * Each resource is released only if still set and then nulled, so the animation, the service
     * binding and the command thread are each torn down once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            LogUtils.d("cancelAnimator");
            animatorSet.cancel();
            animatorSet = null;
        }
        if (usbServiceConnection != null) {
            unbindService(usbServiceConnection);
            usbServiceConnection = null;
        }
        if (rs300CmdData != null) {
            rs300CmdData.interrupt();
            rs300CmdData = null;
        }
    }

    /**
     * Dismissed and cleared in onStop when it is non-null.
     */
    public Dialog firmwareDialog;
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public final List<String> supportedModelCodes = Arrays.asList("00218", "00217", "00181", "00023");

    /**
     * Created with the activity and cleared in onDestroy right after it is unbound.
     */
    public HomeServiceConnection usbServiceConnection = new HomeServiceConnection(this, 1);

    /**
     * Needs two back presses within 2000 ms to exit. For example, a press at t=10000 shows the
     * toast, returns true and records 10000; a press at 11500 gives 1500 ≤ 2000 and exits; a press
     * at 12500 instead would give 2500 and show the toast again. Only ACTION_DOWN of the back key
     * is handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                AppUtil.showCenterToast(getResources().getString(R.string.double_tap_to_exit));
                lastBackPressTime = currentTime;
                return true; // 消费事件
            } else {
                // In release builds the analytics agent is told the process is being killed before
                // the app exits.
                if (BaseApplication.getInstance().getResources().getBoolean(R.bool.isReleaseVersion)) {
                    MobclickAgent.onKillProcess(BaseApplication.getInstance().getApplicationContext());
                }
                AppUtils.exitApp();
            }
        }

        // 其他按键交给父类处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When connected, it shows the device image and name for the plugin type, hides the plug
     * hints, pauses the animation and sets the shared load view state. When disconnected, it
     * reverses all of that and closes any open firmware popup. A connect with NONE returns early,
     * so it also skips saving the USB status at the end. Exceptions are caught so the status is
     * still saved after a failed view update.
     */
    public void setConnectState(boolean isConnect, PluginType pluginType) {

        LogUtils.d("setConnectState isConnect:" + isConnect + " pluginType:" + pluginType.getValue());
        try
        {
            if (isConnect) {
                if(pluginType.getValue() == PluginType.NONE.getValue()) {
                    LogUtils.d("setConnectState device is ");
                    return;
                }

                // Each connect of an RS300 device starts a fresh command thread that is kept in
                // rs300CmdData.
                if(AppUtil.isRs300Device()) {
                    rs300CmdData = new Rs300CmdData();
                    rs300CmdData.start();
                }
                viewBinding.ivDeviceConnected.setVisibility(View.VISIBLE);
                ((ImageView) viewBinding.ivPlugAnim).setVisibility(View.GONE);
                ((ImageView) viewBinding.ivPlugTip).setVisibility(View.GONE);
                // Each type sets its own image, label and load view state; P3 and P1 reuse the
                // USB_IR_RS300_P2L state. A type with no branch here keeps the previous image and
                // label.
                if(pluginType.getValue() == PluginType.P2.getValue()) {
                    viewBinding.ivDeviceConnected.setImageResource(R.mipmap.icon_p2_device_connect);
                    viewBinding.stvConnectState.setLeftString(getString(R.string.device_connected) + getString(R.string.device_separator) + getString(R.string.product_pocket_p2_upper));
                    BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS001_P2;
                } else if(pluginType.getValue() == PluginType.P2L.getValue()) {
                    viewBinding.ivDeviceConnected.setImageResource(R.mipmap.icon_p2l_device_connect);
                    viewBinding.stvConnectState.setLeftString(getString(R.string.device_connected) + getString(R.string.device_separator) + getString(R.string.product_phone_p2l_upper));
                    BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                }else if (pluginType.getValue() == PluginType.P4.getValue()) {
                    viewBinding.ivDeviceConnected.setImageResource(R.mipmap.icon_p2l_d_device_connect);
                    viewBinding.stvConnectState.setLeftString(getString(R.string.device_connected) + getString(R.string.device_separator) + getString(R.string.product_p4_upper));
                    BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_DUAL_P4;
                } else if(pluginType.getValue() == PluginType.P3.getValue()) {
                    viewBinding.ivDeviceConnected.setImageResource(R.mipmap.icon_p3_device_connect);
                    viewBinding.stvConnectState.setLeftString(getString(R.string.device_connected) + getString(R.string.device_separator) + "P3");
                    BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                } else if(pluginType.getValue() == PluginType.P1.getValue()) {
                    viewBinding.ivDeviceConnected.setImageResource(R.drawable.ic_p1);
                    viewBinding.stvConnectState.setLeftString(getString(R.string.device_connected) + getString(R.string.device_separator) + "P1");
                    BaseApplication.getInstance().currentLoadViewState = LoadViewState.USB_IR_RS300_P2L;
                }
                viewBinding.stvConnectState.setLeftIcon(R.mipmap.icon_connect);
                viewBinding.tvConnectTip.setTextColor(ContextCompat.getColor(this, R.color.setting_menu_text_color));
                if(!Constant.HAS_START_PREVIEW) {
                    LogUtils.e("sendEmptyMessageDelayed");
                }
                ((Button) viewBinding.btnStart).setVisibility(View.VISIBLE);
                LogUtils.d("pauseAnimator");
                // Pausing keeps the animator's current position, so the resume on disconnect
                // continues from there and does not restart.
                animatorSet.pause();

                // Only P3 devices trigger an update check on connect, passing whether a network is
                // available as the first argument.
                if(AppUtil.isP3Device()) {
                    dealVersionUpdateCheck(NetWorkUtils.isNetworkAvailable(this), 0.5F, false, true, UpdateFromWhere.HOMEPAGE);
                }
            } else {
                ((ImageView) viewBinding.ivPlugAnim).setVisibility(View.VISIBLE);
                ((ImageView) viewBinding.ivPlugTip).setVisibility(View.VISIBLE);
                BaseApplication.getInstance().currentLoadViewState = LoadViewState.NO_DATA;
                viewBinding.stvConnectState.setLeftString(getString(R.string.connect_camera_module));
                viewBinding.stvConnectState.setLeftIcon(R.mipmap.icon_disconnect);
                viewBinding.tvConnectTip.setTextColor(ContextCompat.getColor(this, R.color.color_626262));
                viewBinding.ivDeviceConnected.setVisibility(View.GONE);
                ((Button) viewBinding.btnStart).setVisibility(View.GONE);
                LogUtils.d("resumeAnimator");
                animatorSet.resume();

                // A device that disconnects during an update closes the firmware popup, so it does
                // not stay on screen for a device that is gone.
                if(UpdateHelper.getInstance().isUpdating()) {
                    UpdateHelper.getInstance().disMissFirmWarePop();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        LogUtils.i("setConnectState->currentLoadViewState：" + BaseApplication.getInstance().currentLoadViewState);
        // The last requested state is saved even when the view update above threw.
        MMKVUtil.getInstance().putBoolean("save_usb_status", isConnect);
    }

    /**
     * Called once from initView; calling it again would add the same animator to the set a second
     * time before restarting.
     */
    private void playAnimator() {
        LogUtils.d("playAnimator");
        animatorSet.playSequentially(translationAnimator);
        animatorSet.start();
    }

    /**
     * For firmware, the camera preview is destroyed and the upgrade manager receives the file path
     * and result callback. It then unregisters USB, installs a FirmwareUsbConnectListener, calls
     * init and registers again, so the new listener is in place before the monitor starts
     * reporting. Update types other than FIRMWARE and SYSTEM_CONFIG_PARAMS are ignored.
     */
    @Override
    public void startUpdate(UpdateType updateType, String updateFilePath, Rs300UpdateListener update) {

        if(UpdateType.FIRMWARE.equals(updateType)) {
            CameraPreviewManager.getInstance().destroyPreview();
            FirmwareUpgradeManager.getInstance().updateFilePath = updateFilePath;
            FirmwareUpgradeManager.getInstance().updateResultCallBack = update;
            FirmwareUpgradeManager upgradeManager = FirmwareUpgradeManager.getInstance();
            LogUtils.d("FirmwareUpgradeManager -> initUsbMonitor ====================================================");
            upgradeManager.usbMonitorManager = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
            upgradeManager.usbMonitorManager.unregisterUSB();
            FirmwareUsbConnectListener connectListener = new FirmwareUsbConnectListener(upgradeManager);
            upgradeManager.usbMonitorManager.setOnUSBConnectListener(connectListener);
            upgradeManager.usbMonitorManager.init();
            upgradeManager.usbMonitorManager.registerUSB();
        } else if(UpdateType.SYSTEM_CONFIG_PARAMS.equals(updateType)) {
            // The callback is set before updateSystemData starts, so results from the update reach
            // the caller's listener.
            SystemConfigUpdateHelper.getInstance().setRs300UpdateResultCallBack(update);
            SystemConfigUpdateHelper.getInstance().updateSystemData(updateFilePath);
        }

    }

    /**
     * Confirming the update result dialog takes no action on this screen.
     */
    @Override
    public void clickSure() {
    }

    /**
     * The flag is stored right away on the caller's thread, and the UI work is posted with
     * runOnUiThread because views may only be changed on the main thread.
     */
    @Override
    public void upDateConnectState(boolean connect) {
        isConnected = connect;
        LogUtils.d(CommonUtils2.concat("upDateConnectState connect = ", connect));
        runOnUiThread(new ConnectStateRunnable(this, connect, 1));
    }

    /**
     * The checks run in order and the first device family that matches wins. On builds where
     * isGooglePlay is true, a P2 posts message 1003 carrying the flag, delayed 1200 ms on connect
     * and sent at once on disconnect. The bootloader product name is reported as a connected P3,
     * while its disconnect falls through to NONE, which shows the disconnected views.
     */
    public void dispatchConnectState(boolean isConnect) {
        if (AppUtil.isP2Device()) {
            if(BaseApplication.getInstance().isGooglePlay()) {
                Message msg = handler.obtainMessage();
                msg.what = 1003;
                msg.obj = isConnect;
                handler.sendMessageDelayed(msg,isConnect ? 1200L : 0);
            } else {
                setConnectState(isConnect, PluginType.P2);
            }
        } else if (AppUtil.isP4Device()) {
            setConnectState(isConnect, PluginType.P4);
        }else if (AppUtil.isP2LDevice()) {
            setConnectState(isConnect, PluginType.P2L);
        } else if (AppUtil.isP1Device()) {
            setConnectState(isConnect, PluginType.P1);
        } else if (AppUtil.isP3Device()) {
            setConnectState(isConnect, PluginType.P3);
        } else if (isConnect && "ThermalMaster bootloader".equals(Constant.CURRENT_PRODUCT_NAME)) {
            setConnectState(true, PluginType.P3);
        } else{
            setConnectState(isConnect, PluginType.NONE);
        }
    }

    /**
     * Applies the app-wide custom typeface to the start button only.
     */
    @Override
    public void updateFonts() {
        ((Button) viewBinding.btnStart).setTypeface(BaseApplication.getInstance().getCustomTypeface());
    }
}
