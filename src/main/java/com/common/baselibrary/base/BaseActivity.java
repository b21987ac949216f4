/*
 * Base for the app's activities: onCreate applies the stored language, installs the subclass's
 * root view, an optional watermark, router-injected fields, the toolbar and the status bar colour,
 * then calls the subclass hooks in a fixed order. It also keeps resources at the default font
 * scale. It drives a three-step update check (app, firmware, system config params):
 * dealVersionUpdateCheck schedules the chain on a handler, and each step advances through an
 * UpdateHelper callback. The flags stored by dealVersionUpdateCheck (main-page origin, toast flag,
 * caller) are read by every step of the chain.
 */
package com.common.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.R;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.update.UpdateFromWhere;
import com.common.baselibrary.update.UpdateHelper;
import com.common.baselibrary.update.UpdateType;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.LanguageUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.common.rootbaselibrary.global.LanguageSet;
import com.energy.commonlibrary.view.WaterMark;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvitro.updatelibrary.model.DownloadInfo;
import com.dalvitro.updatelibrary.util.NetWorkUtils;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.clicks.ClickDispatcher;

public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Opened when the activity object is constructed, so MMKV must already be initialized;
     * BaseApplication.onCreate does that in the main process before any activity is created.
     */
    public final MMKV mmkv = MMKV.defaultMMKV();
    /**
     * Holds the application context, not the activity. It stays null until onCreate has passed
     * setContentView, so getContentView cannot use it.
     */
    public Context mContext;
    public Activity mActivity;

    /**
     * Set from findToolbarById in onCreate and null unless a subclass overrides that method;
     * helpers guarded by toolbarOrNull then only log.
     */
    protected View toolbar;
    
    public String channelName;
    /**
     * Passed to UpdateHelper on every step of the chain. It is set by dealVersionUpdateCheck and
     * can be switched to true by handleUpdateCheckResult after a firmware result.
     */
    private boolean isShowToast;
    protected boolean isFromMainPage;
    protected UpdateFromWhere updateFromWhere;

    /**
     * Bound to the looper of the thread that constructs the activity; it is used only to delay
     * updateCheckRunnable.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    private Runnable updateCheckRunnable = () -> {
        startUpdateChain(0);
    };

    /**
     * Fixed order of the update chain; an index past the end finishes it. Arrays.asList returns a
     * fixed-size list, so steps cannot be added at runtime.
     */
    private final List<UpdateType> updateSteps = Arrays.asList(
        UpdateType.APP,
        UpdateType.FIRMWARE,
        UpdateType.SYSTEM_CONFIG_PARAMS
    );

    /**
     * Runs step index of updateSteps. A step whose condition fails is skipped at once by calling
     * itself with index + 1, so with three steps the recursion is at most three deep. A step that
     * passes hands off to UpdateHelper, and what happens next depends on the callback in
     * handleUpdateCheckResult.
     */
    private void startUpdateChain(int index) {
        if (index >= updateSteps.size()) {
            LogUtils.e("updateHelper", "All update steps completed.");
            return;
        }

        UpdateType type = updateSteps.get(index);
        String version = getVersionByType(type);

        if (!isValidUpdateCondition(type, version)) {
            LogUtils.e("updateHelper", "Skip " + type + " due to invalid condition.");
            startUpdateChain(index + 1);
            return;
        }

        // Written before checkVersion so the shared field already names this step while its check
        // runs.
        BaseApplication.getInstance().hasReadyToUpdateType = type;

        LogUtils.d("updateHelper", "Checking update for: " + type + " | version = " + version);
        // The activity goes in a WeakReference so the pending check does not hold it alive. The
        // callback captures this step's type and index so a result resumes the chain from the
        // right place.
        UpdateHelper.getInstance().checkVersion(
            isFromMainPage,
            isShowToast,
            type,
            BaseApplication.getInstance().currentLoadViewState,
            version,
            new WeakReference<>(BaseActivity.this),
            (updateType, isSuccess, downloadInfo) ->
                handleUpdateCheckResult(type, index, updateType, isSuccess, downloadInfo)
        );
    }

    private String getVersionByType(UpdateType type) {
        switch (type) {
            case APP:
                return AppUtils.getAppVersionName();
            case FIRMWARE:
                String firmwareVersion = PublicModuleInfoUtils.getInstance().getFirmwareVersion();
                return TextUtils.isEmpty(firmwareVersion) ? "0.0.0.0" : firmwareVersion;
            case SYSTEM_CONFIG_PARAMS:
                if (!AppUtil.isP3Device()) return null;

                String configVersion = PublicModuleInfoUtils.getInstance().getSystemConfigParamsVersion();
                if (configVersion != null && configVersion.contains("-")) {
                    int hyphenIndex = configVersion.indexOf("-");
                    return "00.00." + configVersion.substring(hyphenIndex + 1);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * A step runs only with a network and a non-empty version. Firmware and config params also
     * need the stored "save_usb_status" flag to be true, and a missing flag counts as false.
     */
    private boolean isValidUpdateCondition(UpdateType type, String version) {
        if (!NetWorkUtils.isNetworkAvailable(mContext)) return false;
        if (TextUtils.isEmpty(version)) return false;
        switch (type) {
            case FIRMWARE:
            case SYSTEM_CONFIG_PARAMS:
                return MMKVUtil.getInstance().getBoolean("save_usb_status", false);
            default:
                return true;
        }
    }

    /**
     * type and currentIndex come from the step that started the check; the reported updateType and
     * downloadInfo are not used here. Only a failed check moves on to the next step, so after a
     * successful check nothing further in the chain is started from this method.
     */
    private void handleUpdateCheckResult(UpdateType type, int currentIndex, UpdateType updateType, boolean isSuccess, DownloadInfo downloadInfo) {
        LogUtils.iTag("updateHelper", type + " check result: isSuccess = " + isSuccess);
        // 更新失败
        if ((UpdateFromWhere.DEVICE_DETAIL.equals(updateFromWhere)) && !isSuccess && type == UpdateType.FIRMWARE) {
            // A failed firmware check started from the device detail page clears the global toast
            // flag, which the next block reads.
            Constant.SHOW_UPDATE_TOAST = false;
        }

        // With the global flag off and a manual click as the source, a firmware result turns
        // isShowToast on. The flag is read when the next step calls checkVersion, so the
        // config-params check that follows runs with toasts enabled.
        if (!Constant.SHOW_UPDATE_TOAST && UpdateFromWhere.CLICK_UPDATE.equals(updateFromWhere)) { // 手动 点击升级
            if (type == UpdateType.FIRMWARE) {
                LogUtils.d(" checkVersion mUpdateType isShowToast = " + isShowToast);
                isShowToast = true;
            }
        }
        LogUtils.d(" checkVersion mUpdateType isShowToast00 = " + isShowToast);
        if (!isSuccess) {
            startUpdateChain(currentIndex + 1);
        }
    }

    /**
     * Returns whether a toolbar was found, logging when it was not, so callers can quietly skip
     * toolbar work.
     */
    private boolean toolbarOrNull() {
        if (toolbar == null) {
            LogUtils.d("toolbar is null");
        }
        return toolbar != null;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The language helper is given the application context, not newBase.
        LanguageUtils.attachBaseContext(getApplicationContext());
    }

    /**
     * Stores the caller's flags for the whole chain, then starts it after delayFactor × 2000 ms,
     * so delayFactor scales the delay. For example, 1.5 gives 3000 ms and 0 posts
     * for the next handler turn. The product is truncated to int, so 0.0004 gives 0. With no
     * network nothing is scheduled and a centred toast is shown instead. A chain still waiting to
     * start is replaced, so a screen told twice of one connection checks once (two chains would
     * share UpdateHelper's one current version, and a firmware answer be compared with a config one).
     * A chain still waiting when the screen is destroyed is dropped (onDestroy).
     */
    public void dealVersionUpdateCheck(boolean isConnected, float delayFactor, boolean isShowToast, boolean isFromMainPage, UpdateFromWhere updateFromWhere) {

        this.isFromMainPage = isFromMainPage;
        this.isShowToast = isShowToast;
        this.updateFromWhere = updateFromWhere;
        int time = 2000;  //ms
        if (isConnected) {
            mHandler.removeCallbacks(updateCheckRunnable);
            mHandler.postDelayed(updateCheckRunnable, (int) (delayFactor * time));
        } else {
            LogUtils.d("network_not_available");
            AppUtil.showCenterToast(getString(com.energy.reslibrary.R.string.network_not_available));
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Puts the handler on the toolbar's llForward view; a null listener makes the click finish the
     * activity. Does nothing without a toolbar.
     */
    public void onBack(View.OnClickListener listener) {
        if (toolbarOrNull()) {
            LinearLayout llForward = toolbar.findViewById(R.id.llForward);
            llForward.setOnClickListener(new ClickDispatcher(this, listener, 2));
        }
    }

    private void handleBackClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources first so a new non-default font scale is reset before the superclass
        // handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("BaseActivity initView ");
        channelName = Constant.getChannelName();
        // The stored language is applied before the content view is built, so the inflated layout
        // uses it.
        initLanguage();

        // getContentView runs before mContext and mActivity are assigned. A null view leaves the
        // content unset.
        View view = getContentView();
        if (view != null) {
            setContentView(view);
        }
        mContext = getApplicationContext();
        mActivity = this;

        // When the isShowWaterMark bool resource is true, the watermark shows the installed
        // version name; a failed package lookup is only printed.
        if (getResources().getBoolean(R.bool.isShowWaterMark)) {
            try {
                PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
                WaterMark.getInstance().show(BaseActivity.this, packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Injection happens before initView and initData so injected fields are ready in both.
        AutowiredService autowiredService = (AutowiredService) ARouter.getInstance().build("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }
        // Looked up after setContentView so an override can find the toolbar inside the subclass
        // layout.
        toolbar = findToolbarById();
        //状态栏颜色
        setImmersionBar(com.energy.reslibrary.R.color.black);
        initView();
        initData(savedInstanceState);
        // Runs after initView and initData, so any listener a subclass put on llForward in those
        // hooks is replaced by the default finish(). A custom back action has to be set after
        // these hooks.
        onBack(null);
        updateFonts();
    }

    /**
     * Reads the stored language code, defaulting to Constant's default language, and forces the
     * matching locale on this activity; AUTO follows the system language instead. A value that
     * matches no LanguageSet entry changes nothing.
     */
    private void initLanguage() {
        String isAppliedLanguage = mmkv.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage());
        LogUtils.i("Splash isAppliedLanguage=" + isAppliedLanguage);
        if (LanguageSet.ZH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), Locale.CHINESE);
        } else if (LanguageSet.EN.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), Locale.ENGLISH);
        } else if (LanguageSet.RUSSIA.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("RU"));
        } else if (LanguageSet.GERMAN.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), Locale.GERMAN);
        } else if (LanguageSet.POLISH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("pl"));
        } else if (LanguageSet.SPANISH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("es"));
        } else if (LanguageSet.PORTUGUESE.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("pt"));
        } else if (LanguageSet.ARABIC.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("ar"));
        } else if (LanguageSet.FRENCH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("fr"));
        } else if (LanguageSet.KOREAN.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("ko"));
        } else if (LanguageSet.DUTCH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("nl"));
        } else if (LanguageSet.CZECH.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("cs"));
        } else if (LanguageSet.JAPANESE.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("ja"));
        } else if (LanguageSet.ITALIAN.toString().equals(isAppliedLanguage)) {
            LanguageUtil.forceLocaleLanguage(new WeakReference<>(this), new Locale("it"));
        } else if (LanguageSet.AUTO.toString().equals(isAppliedLanguage)) {
            LanguageUtil.followSystemLanguage(new WeakReference<>(this));
        }
    }

    /**
     * 状态栏颜色
     *
     * @param ColoId
     */
    public void setImmersionBar(int ColoId) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        // ColoId is a colour resource id that ContextCompat.getColor resolves here, so passing a
        // raw colour int instead of an id throws when no such resource exists.
        int color = ContextCompat.getColor(this, ColoId);
        immersionBar.statusBarColorInt(color);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }


    /**
     * 获取根布局,并将其setContentView
     *
     * @return 根布局View
     */
    public abstract View getContentView();

    /**
     * 查找标题栏View
     *
     * @return View,默认为null
     */
    public View findToolbarById() {
        // Default means no toolbar; subclasses that use the toolbar helpers return their toolbar
        // view here.
        return null;
    }

    /**
     * Activity初始化View的逻辑
     */
    public abstract void initView();

    /**
     * Activity初始化参数配置及数据
     *
     * @param savedInstanceState Activity非正常销毁时存储好的数据,正常可忽略
     */
    public abstract void initData(Bundle savedInstanceState);

    public abstract void updateFonts();
    /**
     * A null title is logged and ignored. Otherwise tvTitle gets the text plus the application's
     * shared custom typeface.
     */
    public void setToolbarTitle(String titleText) {
        if (toolbarOrNull()) {
            if (titleText == null) {
                LogUtils.d("titleText is null");
                return;
            }
            TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
            tvTitle.setText(titleText);
            tvTitle.setTypeface(BaseApplication.getInstance().getCustomTypeface());
        }
    }

    /**
     * Unlike the other toolbar helpers, this does not go through toolbarOrNull, so it expects
     * findToolbarById to have returned a view.
     */
    public void setupMore(View.OnClickListener listener) {
        TextView tvMore = toolbar.findViewById(R.id.tvMore);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setOnClickListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(updateCheckRunnable);
    }


    /**
     * Drops clicks that come less than 500 ms after the last accepted one, and rejected clicks do
     * not move the timer. For example, clicks at t, t+300 and t+600 ms are passed, dropped and
     * passed. lastClickTime starts at 0, so the first click always passes, and each listener
     * instance keeps its own timer.
     */
    public abstract static class NoDoubleClickListener implements View.OnClickListener {

        //控制点击间隔时间
        private static final long TIME = 500;
        private long lastClickTime;

        public abstract void onNoDoubleClick(View view);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }

    /** The toolbar's back click (app.clicks.ClickDispatcher's kind 2, see onBack). */
    public static void onBackClicked(BaseActivity activity, View.OnClickListener listener, View v) {
        activity.handleBackClick(listener, v);
    }
}
