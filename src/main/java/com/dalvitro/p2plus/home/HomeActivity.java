/*
 * Hosts the home screen by inflating a layout whose container, other-devices and back-button views
 * must all exist, then wiring the back button, orientation tracking and status bar in initView.
 * initData registers a locale-change receiver first and may finish early; otherwise it subscribes
 * to LiveEventBus channels and a ScreenListener screen-state callback. Each onResume re-enables orientation
 * tracking, rechecks USB permission when a denial was stored, and loads either a DualFragment or
 * the view chosen by AppUtil into the container. onStop and onDestroy undo these registrations,
 * and a dialog still showing at destroy time leads on to HomePageActivity.
 */
package com.dalvitro.p2plus.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.OSUtils;
import com.common.baselibrary.util.OrientationDegreeUtil;
import com.common.baselibrary.util.OrientationDetector;
import com.common.baselibrary.util.ScreenListener;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.common.rootbaselibrary.global.ViewSource;
import com.common.rootbaselibrary.util.CustomDialog;
import com.branomex.album.util.BarHelper;
import com.dalvitro.p2plus.R;
import com.dalvitro.previewmodule.UsbIRFragment;
import com.dalvitro.previewmodule.base.BaseUSBMonitorManager;
import com.dalvitro.previewmodule.dual.DualFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import homelisteners.BackClickListener;
import homelisteners.FullScreenRunnable;
import homelisteners.HomeServiceConnection;
import homelisteners.LanguageResetObserver;
import homelisteners.LiveEventObserver;
import homelisteners.LocaleChangeReceiver;
import homelisteners.ScreenStateListener;
import homelisteners.SettingMenuObserver;
import homelisteners.SystemUiVisibilityListener;

import app.password.CodeCountDownTimer;

import java.lang.ref.WeakReference;

import settingbindings.HomeLayoutBinding;
import settingbindings.OtherDevicesBinding;
import util.MainLooperHandler;
import util.ReceiverRegistrar;
import views.ViewFinder;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @instruction 首页
 */
@Route(path = "/app/HomeActivity")
public class HomeActivity extends BaseActivity implements OrientationDetector.RefreshUIListener {

    /**
     * Created in initView, so it is null until then; getScreenDegree, onStop and onResume all
     * check for null.
     */
    public OrientationDetector orientationDetector;
    public CustomDialog customDialog;
    public static final int INITIAL_STATE = 0;
    public boolean startedFlag = false;
    public HomeLayoutBinding homeBinding;
    public final HomeServiceConnection usbServiceConnection = new HomeServiceConnection(this, 0);
    /**
     * dismissDialogAndFinish acts only when this is non-null and still showing.
     */
    public Dialog dialog;
    /**
     * Created at the end of initData, so it stays null when initData finishes early; cancelled in
     * both onStop and onDestroy.
     */
    public CodeCountDownTimer screenTimer;
    /**
     * Looper.myLooper() is read while the activity object is being built, so the handler uses the
     * looper of the thread that constructs the activity.
     */
    public final MainLooperHandler mainHandler = new MainLooperHandler(Looper.myLooper(), 1);
    /**
     * The same instance is passed to register and unregister, which is what lets onDestroy remove
     * the receiver.
     */
    public final LocaleChangeReceiver localeReceiver = new LocaleChangeReceiver();
    public final BackClickListener clickListener = new BackClickListener();
    public final FullScreenRunnable fullScreenRunnable = new FullScreenRunnable(this, 20);

    /**
     * Starts HomePageActivity with fromTag stored under WHERE_FROM, turns off the transition
     * animation with overridePendingTransition(0, 0), then finishes the calling activity.
     */
    public static void jumpToHomePage(WeakReference<Activity> activity, String fromTag) {
        LogUtils.e("jumpHomePageActivity finish current activity");
        Intent intent = new Intent(activity.get(), HomePageActivity.class);
        intent.putExtra("WHERE_FROM", fromTag);
        activity.get().startActivity(intent);
        activity.get().overridePendingTransition(0, 0);
        activity.get().finish();
    }

    @Override
    public int getScreenDegree() {
        // Before initView has run there is no detector, so the degree falls back to 0.
        if(orientationDetector != null) {
            return orientationDetector.getCurrentNormalizedOrientation();
        }
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.i("initData");
        // Registered before the early-finish check because onDestroy always unregisters;
        // unregistering a receiver that was never registered throws.
        registerReceiverForLocaleChange();
        // An intent without WHERE_FROM, arriving after the splash flag is set, ends the activity
        // before any observer, listener or timer is set up.
        if(Constant.IS_SPLASH_ACTIVITY_HAS_LAUNCH && !getIntent().hasExtra("WHERE_FROM")) {
            LogUtils.e("IS_SPLASH_ACTIVITY_HAS_LAUNCH, unknown finish()");
            finish();
            return;
        }
        // Each observer is bound to this activity as lifecycle owner. The int argument picks the
        // behaviour, so LiveEventObserver and SettingMenuObserver each serve two channels.
        LiveEventBus.get("USB_DEVICE_STATE", USBMonitorState.class).observe(this, new LiveEventObserver(this, 0));
        LiveEventBus.get("SETTING_MENU_STATE", Boolean.class).observe(this, new SettingMenuObserver(this, 0));
        LiveEventBus.get("LANGUAGE_RESET", Boolean.class).observe(this, new LanguageResetObserver());
        LiveEventBus.get("PERMISSION_DENIED", Boolean.class).observe(this, new LiveEventObserver(this, 1));
        LiveEventBus.get("ESD_RECREATE", Boolean.class).observe(this, new SettingMenuObserver(this, 1));
        ScreenListener.getInstance().init(getApplicationContext());
        // Keyed by the simple class name; onDestroy removes the listener with the same key.
        ScreenListener.getInstance().addOnScreenChangeListener(getClass().getSimpleName(), new ScreenStateListener(this));
        screenTimer = new CodeCountDownTimer(HomeActivity.this);
    }

    @Override
    public View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        // id reported if a required child view is missing
        int missingId = R.id.container;
        // The views are checked in order: container, then the other-devices view, then the back
        // button. missingId is updated before each lookup, so the exception names the first view
        // that is absent.
        if ((FragmentContainerView) ViewFinder.findChildViewById(view, R.id.container) != null) {
            missingId = 2131296688;
            View otherDevicesView = ViewFinder.findChildViewById(view, 2131296688);
            if (otherDevicesView != null) {
                OtherDevicesBinding.bind(otherDevicesView);
                missingId = 2131297159;
                RelativeLayout backButton = (RelativeLayout) ViewFinder.findChildViewById(view, 2131297159);
                if (backButton != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    homeBinding = new HomeLayoutBinding(root, backButton, 0);
                    return root;
                }
            }
        }
        // Reached only when one of the three lookups returned null; the resource name of that id
        // goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        // Stored in the global Constant so that other code can read whether a native window is
        // supported.
        Constant.SUPPORT_NATIVE_WINDOW = AppUtil.supportNativeWindow();
        OSUtils.mediaEncodeNeedI420();
        homeBinding.backButton.setOnClickListener(clickListener);

        // Its callbacks arrive in onRefresh; it is enabled in onResume and disabled in onStop.
        orientationDetector = new OrientationDetector(Utils.getApp(), this);

        BarHelper.setStatusBarFullScreen(this);
        BarHelper.setStatusBar(this, true);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, 0));
    }

    private void unregisterReceiverForLocaleChange() {
        unregisterReceiver(localeReceiver);
    }

    private void registerReceiverForLocaleChange() {
        // On API 34 and above, registration goes through ReceiverRegistrar instead of the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverRegistrar.registerReceiver(this, localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        } else {
            registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("onStart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e("newConfig = " + newConfig.toString());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("onNewIntent");
    }

    @Override
    public void onRefresh(int screenOrientation) {
        // The orientation is converted to degrees and applied as the back button's rotation.
        int degree = OrientationDegreeUtil.getDegreeByOrientation(Utils.getApp(), screenOrientation);
        homeBinding.backButton.setRotation(degree);
    }

    @Override
    public void updateFonts() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with enable() in onResume, so the detector only runs while the activity is in the
        // foreground.
        if(orientationDetector != null) {
            orientationDetector.disable();
        }
        if(screenTimer != null) {
            screenTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("onResume用户权限====" + mmkv.decodeBool("PERMISSION_DENIED", false) + ":对象是否为空++=" + (BaseUSBMonitorManager.baseUSBMonitorManager != null));
        if(orientationDetector != null) {
            orientationDetector.enable();
        }
        // While the stored PERMISSION_DENIED flag is true, every resume asks the shared USB
        // monitor manager, if it exists, to check the permission again.
        if(mmkv.decodeBool("PERMISSION_DENIED", false)) {
            LogUtils.i("onResume 用户拒绝权限以后 重回次页面再次检查权限");
            if(BaseUSBMonitorManager.baseUSBMonitorManager != null) {
                BaseUSBMonitorManager.baseUSBMonitorManager.checkPermissionAfterSystemSet();
            }
        }
        // Repeated here because initView runs once, while resume happens each time the activity
        // returns.
        BarHelper.setStatusBarFullScreen(this);
        if(AppUtil.isP4Device()) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            // An existing fragment is found by its tag and reused; a new one is only built through
            // ARouter when none exists, with sensor width 256 and height 384.
            DualFragment dualFragment = (DualFragment) getSupportFragmentManager().findFragmentByTag("/usbir/DualFragment");
            if(dualFragment == null) {
                dualFragment = (DualFragment) ARouter.getInstance().build("/usbir/DualFragment")
                        .withInt("P2_SENSOR_WIDTH", 256)
                        .withInt("P2_SENSOR_HEIGHT", 384)
                        .withSerializable("VIEW_SOURCE", ViewSource.SENSOR)
                        .navigation();
            }
            // The container id, fragment and the same tag are passed to replace, so the fragment can
            // be found by tag on a later resume.
            ft.replace(R.id.container, dualFragment, "/usbir/DualFragment");
            ft.commitAllowingStateLoss();
        } else {
            // The view to load is chosen from the application-wide currentLoadViewState.
            AppUtil.switchLoadView(this, R.id.container, BaseApplication.getInstance().currentLoadViewState);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = BaseApplication.getInstance().getCurrentFragment();
        // When AppUtil.isP2() is true and the current fragment is a UsbIRFragment, back is allowed
        // only once isCMDDataServiceComplete is true; otherwise a toast is shown and the activity
        // stays.
        if(AppUtil.isP2() && fragment instanceof UsbIRFragment) {
            if(((UsbIRFragment)fragment).isCMDDataServiceComplete) {
                super.onBackPressed();
            } else {
                AppUtil.showCenterToast(R.string.cmd_service_processing_notice);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i("onDestroy");
        super.onDestroy();
        unregisterReceiverForLocaleChange();
        if(screenTimer != null) {
            screenTimer.cancel();
        }
        ScreenListener.getInstance().removeOnScreenChangeListener(getClass().getSimpleName());
        ScreenListener.getInstance().unregisterListener();
        // Clears the shared static, so onResume skips the permission recheck until something
        // assigns it again.
        BaseUSBMonitorManager.baseUSBMonitorManager = null;
        // Called last, after the receiver, timer and listeners have been released.
        dismissDialogAndFinish();
    }

    public void dismissDialogAndFinish() {
        // Acts only on a showing dialog: it dismisses it, opens HomePageActivity tagged
        // "HomeActivity", then finishes this activity.
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
                jumpToHomePage(new WeakReference<Activity>(HomeActivity.this), "HomeActivity");
                HomeActivity.this.finish();
            }
        }
    }
}
