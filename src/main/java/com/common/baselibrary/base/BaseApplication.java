/*
 * Application object shared across the app. In the main process, onCreate registers the singleton,
 * reads encryption values from the native helper, fixes storage paths, initializes MMKV and loads
 * the custom typeface; other processes stop right after creating and destroying a WebView. Its
 * public fields hold state that activities read and write, such as USB attach flags, the load
 * state and the pending update type. The activity lifecycle callbacks count started activities to
 * track whether the app is in the foreground. They relaunch the app when the first activity
 * created is not the splash or home screen.
 */
package com.common.baselibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.common.baselibrary.R;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.update.UpdateType;
import com.common.baselibrary.util.AppUtil;
import com.energy.commonlibrary.encrypt.EncryptUtil;
import com.energy.iruvc.ircmd.IRCMD;
import com.branomex.album.global.LoadViewState;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Objects;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private final String TAG = "BaseApplication";
    public static String DATA_FILE_SAVE_PATH;
    public static String DEVICE_DATA_SAVE_DIR;
    private Fragment currentFragment;
    public MMKV mmkv;
    public IRCMD ircmd;
    public String fileProvider = "com.dalvitro.p2plus.fileProvider";

    public String nowProjectChannelName;
    public String encryptKey;
    public String encryptTransformation;
    public String encryptIV;

    protected boolean isMainProcess;
    public boolean isOTGAttached = false;
    public boolean isOTGAttachedBeforeOpen = false;

    public boolean serviceStarted = false;
    /**
     * Registered by onCreate in the main process through setApplication and read through
     * getInstance.
     */
    private static BaseApplication sInstance;
    public LoadViewState currentLoadViewState = LoadViewState.NO_DATA;
    public String DALVITRO_SAVE_DIR;
    public int cameraWidth = 256;
    public int cameraHeight = 192;
    public double FPS = 0f;
    public static final String DALVITRO_DIR = "dalvitro";
    public static final String DALVITRO_DIR_ABROAD = "ThermalMaster";
    /**
     * Starts true in each process and is cleared only by onActivityCreated when the splash or home
     * activity opens the task; no code sets it back to true.
     */
    public boolean isKilled = true;

    public boolean hasNewVersion_FIRMWARE = false;
    public boolean hasNewVersion_APP = false;
    public boolean hasNewVersion_SYSTEM_CONFIG_PARAMS = false;
    public UpdateType hasReadyToUpdateType = UpdateType.APP;

    // 定义一个全局的Typeface变量
    public static Typeface customTypeface;

    /**
     * Count of started but not yet stopped activities, raised in onActivityStarted and lowered in
     * onActivityStopped.
     */
    private int activityCount;
    public static boolean isForeground;

    /**
     * 获取的确切的应用对象
     *
     * @return 应用对象
     */
    public static BaseApplication getInstance() {
        if (sInstance == null) {
            synchronized (BaseApplication.class) {
                if (sInstance == null) {
                    sInstance = setApplication(new BaseApplication());
                }
            }
        }
        return sInstance;
    }


    private void initEncrypt() {
        // init must run before the three getters read the key, transformation and IV from native
        // code; only the transformation is logged.
        EncryptUtil.init(this);
        encryptKey = EncryptUtil.getEncrptKeyFromNative();
        encryptTransformation = EncryptUtil.getEncrptyTransformationFromNative();
        encryptIV = EncryptUtil.getEncrptyIVCBCFromNative();
        LogUtils.d("encryptTransformation = " + encryptTransformation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        try {
            // Runs in every process, before the main-process check; any exception is printed so
            // startup continues.
            new WebView(this).destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isMainProcess = ProcessUtils.isMainProcess();
        Log.i(TAG, "isMainProcess:" + isMainProcess);
        // Non-main processes return here, so the singleton, encryption values, paths, MMKV,
        // constants and typeface below are never set there.
        if (!isMainProcess) {
            return;
        }
        // Cached first because isInfiRay, isDomestic and isGooglePlay compare against
        // Constant.channelName.
        Constant.channelName = Constant.getChannelName();
        setApplication(this);
        initEncrypt();
        DALVITRO_SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + AppUtil.getBasicFilePath();
        DEVICE_DATA_SAVE_DIR = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        DATA_FILE_SAVE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Initialized here, before any BaseActivity builds its defaultMMKV field.
        MMKV.initialize(getApplicationContext());
        mmkv = MMKV.defaultMMKV();

        Constant.TEST_NO_USB_DEVICE = getResources().getBoolean(R.bool.noUsbDevice);
        // Built from DEVICE_DATA_SAVE_DIR, so it must stay after that path is assigned.
        Constant.AUTO_ALIGN_MNN_PATH = DEVICE_DATA_SAVE_DIR +"/Reg_zj_two_way_crop.mnn";
        customTypeface = Typeface.createFromAsset(getAssets(), "fonts/DouyinSansBold.otf");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i(TAG, "onLowMemory");

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i(TAG, "onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e(TAG, "onTrimMemory");
    }

    public static synchronized BaseApplication setApplication(@NonNull BaseApplication baseApplication) {
        sInstance = baseApplication;
        return sInstance;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public boolean isDebugVersion() {
        // Debug means the isReleaseVersion bool resource is false.
        return !getResources().getBoolean(R.bool.isReleaseVersion);
    }

    public boolean isInfiRay(){
        return Objects.equals(Constant.channelName, "INFIRAY");
    }

    public boolean isDomestic(){
        return Objects.equals(Constant.channelName, "DOMESTIC");
    }

    // 获取 Typeface 变量
    public Typeface getCustomTypeface() {
        return customTypeface;
    }

    public boolean isGooglePlay() {
        return Objects.equals(Constant.channelName, "GOOGLEPLAY");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        LogUtils.v(TAG, "-----onActivityCreated=" + activityCount + "--name:" + activity.getClass().getSimpleName());
        if (activity.getClass().getSimpleName().equals("SplashActivity") || activity.getClass().getSimpleName().equals("HomeActivity")) {
            if (activityCount == 0 || activity.isTaskRoot()) {
                isKilled = false;
            }
        }
        if (isKilled) {
            LogUtils.d(TAG, "onActivityCreated isKilled == true, start restartApp");
            AppUtils.relaunchApp(true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        LogUtils.v(TAG, "-------onActivityDestroyed=" + activityCount);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        LogUtils.v(TAG, "-------onActivityPaused=" + activityCount);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtils.v(TAG, "-------onActivityResumed=" + activityCount);
        // Rechecked on resume as well as on stop, so isForeground follows activityCount after
        // both.
        updateForeground();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        LogUtils.v(TAG, "-------onActivitySaveInstanceState=" + activityCount);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCount++;
        LogUtils.d(TAG, "-------onActivityStarted=" + activityCount);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityCount--;

        LogUtils.d(TAG, "-------onActivityStopped=" + activityCount);
        updateForeground();
    }

    /**
     * Foreground means at least one activity is started; this private method is called only from
     * the resume and stop callbacks.
     */
    private void updateForeground() {
        if (activityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }
        LogUtils.d(TAG, "-------activityCount=" + activityCount + "-------isForeground=" + isForeground);
    }

}
