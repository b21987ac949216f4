/*
 * Checks a server for a newer app, firmware or system-config file, asks the user to confirm,
 * downloads it, then installs it or hands it to a device listener, while showing progress and
 * result popups. checkVersion must run first: it stores the activity reference, result callback
 * and per-type channel fields that every later step reads. The server reply goes to
 * checkUpdateSuccess, which moves to the main thread for operateCheckVersionResult and then
 * readyToDownload. Confirming the popup leads to startUpdateFirmware and downloadFirmware, whose
 * completion branch finishes the job for that type. RS300 progress comes back through the listener
 * methods, which post messages to mHandler so popup work runs on its looper.
 */
package com.common.baselibrary.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.base.MainHandler;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.APIUtils;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;
import com.common.baselibrary.util.PermissionHelper;
import com.common.rootbaselibrary.callback.CrossModuleFactory;
import com.common.rootbaselibrary.global.LanguageSet;
import com.energy.reslibrary.R;
import com.google.gson.Gson;
import com.branomex.album.global.LoadViewState;
import com.dalvitro.updatelibrary.http.TtitCallback;
import com.dalvitro.updatelibrary.interfaces.AppDownloadListener;
import com.dalvitro.updatelibrary.model.DownloadInfo;
import com.dalvitro.updatelibrary.model.UpdateInfoBean;
import com.dalvitro.updatelibrary.util.AppUpdateUtils;
import com.dalvitro.updatelibrary.util.NetWorkUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Implements the RS300 callbacks so it can pass itself to UpdateFilePathListener.startUpdate and
 * receive that device's start, progress, cancel and success events.
 */
public class UpdateHelper implements Rs300UpdateListener {

    /**
     * Shared instance created lazily by getInstance. The constructor is public, so other instances
     * can still be made and will hold their own state.
     */
    private static UpdateHelper updateHelper;

    /**
     * Message codes read by mHandler: RS300 callbacks send the popup ones, and the dismiss code is
     * also sent delayed after a non-P2 firmware download.
     */
    private final int MESSAGE_WHAT_CHECK_UPDATE_SUCCESS = 1002;
    private final int MESSAGE_WHAT_POP_DISMISS = 10000;
    private final int MESSAGE_WHAT_POP_SHOW = 10001;
    private final int MESSAGE_WHAT_POP_PROGRESS = 10002;
    private final int MESSAGE_SHOW_SUCCESS_POP = 10003;

    /**
     * Channel fields are reset and refilled on every checkVersion call. currentVersion is also
     * rewritten in place by the version compare methods.
     */
    private String tenantAppId, channelCode, fileNameHeader, fileSuffix, currentVersion;

    /**
     * Both flags are stored only after the config and network checks pass, so an early return
     * keeps the values from the previous check.
     */
    private boolean isFromMainPage = false;
    private boolean isShowToast = false;
    /**
     * Every popup, string lookup, toast context and permission request goes through get(), so the
     * activity passed to the last checkVersion must still be alive.
     */
    private WeakReference<Activity> mActivityReference;

    private UpdateResultCallBack updateResultCallBack;

    /**
     * For SYSTEM_CONFIG_PARAMS, decides whether checkVersion fills the channel fields; only
     * USB_IR_RS300_P2L does.
     */
    private LoadViewState currentLoadViewState;
    private UpdateCheckVersionPop updateCheckVersionPop;
    private UpdateResultNoticePop updateResultNoticePop;
    private UpdateFirmwarePop updateFirmwarePop;

    /**
     * Device hooks: abnormal-mode query, connection check, preview stop and the blocking firmware
     * write used on P2.
     */
    private Rs001UpdateListener rs001UpdateListener;

    /**
     * Receives the downloaded file path for non-P2 firmware and for system config, and gets this
     * helper back as its RS300 listener.
     */
    private UpdateFilePathListener updateFilePathListener;

    /**
     * Set when the download library first reports progress and cleared on failure, completion or
     * destroy; cancelUpdateOrDownload acts only while it is true.
     */
    private boolean isDownloading = false;

    // 标识 -> 更新消息
    private UpdateType mUpdateType;
    /**
     * True while RS300 progress is below 100; read by isUpdating() and disMissFirmWarePop.
     */
    private boolean isUpdating;
    /**
     * Simulated progress ticker built anew on each checkVersion. Once posted it reposts itself
     * every 1700 ms until a removeCallbacks call stops it.
     */
    private Runnable runnable;

    /**
     * Bound to the looper of the thread that builds the instance, so messages run on that thread.
     * Callers on any thread can send to it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The check-success code is only logged; the real success path is posted through
            // MainHandler instead.
            if (MESSAGE_WHAT_CHECK_UPDATE_SUCCESS == msg.what) {
                LogUtils.d("handleMessageMESSAGE_WHAT_CHECK_UPDATE_SUCCESS  isMainThread = " + ThreadUtils.isMainThread());
            } else if (msg.what == MESSAGE_WHAT_POP_DISMISS) {
                if (updateFirmwarePop != null) {
                    updateFirmwarePop.dismiss();
                }

                /* 弹窗显示 启动升级操作 */
            } else if (msg.what == MESSAGE_WHAT_POP_SHOW) {
                // Reuses the popup created in startUpdateFirmware: dismisses it if it is showing,
                // shows it again centred, and switches it to the updating state.
                if (updateFirmwarePop != null && updateFirmwarePop.isShowing()) {
                    updateFirmwarePop.dismiss();
                }

                // 展示更新弹窗
                updateFirmwarePop.showAtLocation(mActivityReference.get().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);

                updateFirmwarePop.startUpdating(R.string.updating);


                /* 更新升级进度 */
            } else if (msg.what == MESSAGE_WHAT_POP_PROGRESS) {
                // Values below 100 mark an update in progress. For example, arg1 99 keeps
                // isUpdating true, and 100 clears it.
                if (msg.arg1 < 100) {
                    isUpdating = true;
                } else {
                    isUpdating = false;
                }
                if (null != updateFirmwarePop) {
                    updateFirmwarePop.setUpdatingProgress(msg.arg1);
                }

                // 展示升级成功弹窗
            } else if (msg.what == MESSAGE_SHOW_SUCCESS_POP) {
                // 更新弹窗 是否显示
                if (updateFirmwarePop != null && updateFirmwarePop.isShowing()) {
                    // The success notice carries a listener whose confirm navigates through
                    // ARouter to the home page route.
                    updateFirmwarePop.dismiss();
                }

                // 点击确认后返回首页
                updateFirmwareResult(getResource().getString(R.string.firmware_update_success),
                        () -> ARouter.getInstance().build("/app/HomePageActivity").navigation());
            }
        }
    };

    /**
     * Creates the instance on the first call and checks again inside the class lock, so two
     * threads making the first call together get one object.
     */
    public static UpdateHelper getInstance() {
        if (updateHelper == null) {
            synchronized (UpdateHelper.class) {
                if (updateHelper == null) {
                    updateHelper = new UpdateHelper();
                }
            }
        }

        return updateHelper;

    }

    public UpdateHelper() {

    }

    /**
     * Does nothing until the download has reported progress at least once; after that it stops the
     * task and clears the library's listeners and data.
     */
    public void cancelUpdateOrDownload() {
        if (isDownloading) {
            AppUpdateUtils.getInstance().cancelTask();
            AppUpdateUtils.getInstance().clearAllListener();
            AppUpdateUtils.getInstance().clearAllData();
        }
    }

    /**
     * 获取版本信息
     */
    public void checkVersion(boolean isFromMainPage,
                             boolean isShowToast,
                             UpdateType updateType,
                             LoadViewState loadViewState,
                             String currentVersion, WeakReference<Activity> activityWeakReference, UpdateResultCallBack updateResultCallBack) {
        // These fields are overwritten before any check, so a new call replaces the callback and
        // activity of any check still waiting on the server.
        mUpdateType = updateType;
        this.updateResultCallBack = updateResultCallBack;
        this.currentLoadViewState = loadViewState;
        this.mActivityReference = activityWeakReference;
        LogUtils.d("checkVersion mUpdateType = " + mUpdateType + ", currentLoadViewState = " + currentLoadViewState + ", isShowToast = " + isShowToast);

        // Adds 1 to the shown progress on each tick and caps it at 96. For example, 95 becomes 96
        // and 96 stays 96. Only the real success path in updateFirmWare sets 100.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (null != updateFirmwarePop) {
                    // 设置当前显示的进度自增，增加1，默认有96的最大值
                    int currentProgress = updateFirmwarePop.getCurrentProgress() + 1;
                    if (currentProgress > 96) {
                        currentProgress = 96;
                    }
                    updateFirmwarePop.setProgress(currentProgress);
                }
                mHandler.postDelayed(this, 1700);
            }
        };

        // 每次检查都从空的渠道配置开始，不沿用上一次检查的值
        this.tenantAppId = this.channelCode = this.fileNameHeader = this.fileSuffix = "";
        // Each branch fills the four channel fields for its type. NOTIFY and OTA leave them all
        // empty.
        if (UpdateType.APP == updateType) {
            this.tenantAppId = "";
            if (AppUtil.isInfirayChannel()) {
                this.channelCode = BaseApplication.getInstance().isDebugVersion() ? "china_infiray_test" : "china_infiray";
            }
            this.fileNameHeader = "";
            this.fileSuffix = ".apk";


        } else if (UpdateType.FIRMWARE == updateType) {
            this.tenantAppId = "fw_p3";
            this.channelCode = BaseApplication.getInstance().isDebugVersion() ? "test" : "official";
            this.fileNameHeader = "RS300_P3_";
            this.fileSuffix = ".zip";
        } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
            // Other load view states leave tenantAppId, channelCode and fileNameHeader empty, so
            // the config check below reports failure.
            if (LoadViewState.USB_IR_RS300_P2L == this.currentLoadViewState) {
                this.tenantAppId = "p3_system_config";
                this.channelCode = BaseApplication.getInstance().isDebugVersion() ? "test" : "official";
                this.fileNameHeader = "encrypt_system_cfg_p3";
            }
            this.fileSuffix = ".bin";
        }

        LogUtils.i("updateType = " + updateType + " tenantAppId = " + this.tenantAppId + " channelCode = " + this.channelCode
                + " fileNameHeader = " + this.fileNameHeader + " fileSuffix = " + this.fileSuffix
                + " loadViewState = " + currentLoadViewState + ", version = " + currentVersion);

        this.currentVersion = currentVersion;

        // 通知类型不需要检查升级信息
        if (UpdateType.NOTIFY != updateType) {
            // 检查版本渠道配置
            if (tenantAppId.isEmpty() || channelCode.isEmpty() || fileNameHeader.isEmpty() || fileSuffix.isEmpty()) {
                // Any empty channel field ends the check with a failed result, unless the type is
                // NOTIFY, which skips this check.
                notifyCheckUpdateResult(false, null, updateType);
                LogUtils.e("tenantAppId  channelCode fileNameHeader fileSuffix check fail, so return");
                return;
            }
        }


        // 检查网络状态
        if (!NetWorkUtils.isNetworkAvailable(mActivityReference.get())) {
            // The activity is used as the context for the connectivity query; the toast is shown
            // only when the caller asked for toasts.
            if (isShowToast) {
                AppUtil.showCenterToast(getResource().getString(R.string.network_not_available));
            }
            notifyCheckUpdateResult(false, null, updateType);
            LogUtils.e("Network check fail, so return");
            return;
        }

        this.isFromMainPage = isFromMainPage;
        this.isShowToast = isShowToast;

        // 获取最新版本信息
        APIUtils.checkFileUdpateInfo(tenantAppId, this.currentVersion, this.channelCode, new TtitCallback() {
            // The request's failure and success callbacks may run off the main thread. Success
            // only forwards the raw response, because the replace results below are discarded.
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtils.i("wcy onFailure: " + e.getMessage());
                e.printStackTrace();
                notifyCheckUpdateResult(false, null, updateType);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d("onSuccess: " + response + " " + updateType + " isMainThread =" + ThreadUtils.isMainThread());

                // 替换结果未被使用，响应保持原样
                response.replace("\\n", "\n");
                response.replace("\"", "");
                response.replace("\"", "");

                checkUpdateSuccess(response, updateType, isFromMainPage, isShowToast);
            }
        });
    }

    /**
     * The online updateType check version callback. After updateType check version, we do some
     * operations with response result.
     *
     * @param response response.
     */
    private void checkUpdateSuccess(String response, final UpdateType updateType,
                                    boolean isFromMainPage, boolean isShowToast) {
        // Posts to the main handler so the popups and toasts created further on are built on the
        // UI thread.
        MainHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                operateCheckVersionResult(response, updateType, isFromMainPage, isShowToast);
            }
        });
    }

    /**
     * Resolves strings through the stored activity, so it depends on checkVersion having run with
     * a live activity.
     */
    private Resources getResource() {
        return mActivityReference.get().getResources();
    }

    private void operateCheckVersionResult(String response, final UpdateType updateType,
                                           boolean isFromMainPage, boolean isShowToast) {
        LogUtils.d("response = " + response + ", updateType = " + updateType + ", isFromMainPage = " + isFromMainPage + ", isShowToast = " + isShowToast);


        // Checks run in a fixed order: empty body, non-200 code, missing data, then per-type
        // version rules and the notice filter. Each failure reports false and returns.
        if (null == response || response.isEmpty()) {
            if (isShowToast) {
                AppUtil.showCenterToast(R.string.firmware_update_file_request_fail);
            }
            notifyCheckUpdateResult(false, null, updateType);
            LogUtils.e("response is null, so return");
            return;
        }

        try {
            Gson gson = new Gson();
            UpdateInfoBean updateInfoBean = gson.fromJson(response, UpdateInfoBean.class);
            // A non-200 code shows the "local is newest" toast, not a request-failure toast.
            if (updateInfoBean.getCode() != 200) {
                if (isShowToast) {
                    AppUtil.showCenterToast(R.string.firmware_update_local_newest);
                }
                notifyCheckUpdateResult(false, null, updateType);
                LogUtils.e("updateInfoBean code is error, so return");
                return;
            }

            if (updateInfoBean.getData() == null) {
                if (isShowToast) {
                    AppUtil.showCenterToast(R.string.firmware_update_file_request_fail_1001);
                }

                notifyCheckUpdateResult(false, null, updateType);
                LogUtils.e("updateInfoBean data is null, so return");
                return;
            }

            // Firmware must pass two rules: the server version is strictly newer, and the current
            // version is at least the server's allowed lowest. versionCompare runs first and
            // rewrites currentVersion, so lowestVersionCompare reads the rewritten form.
            if (UpdateType.FIRMWARE == updateType) {
                //判断版本是否相同
                String serverVersion = updateInfoBean.getData().getVersion();
                if (!versionCompare(serverVersion)) {
                    if (isShowToast) {
                        AppUtil.showCenterToast(R.string.firmware_update_local_newest);
                    }
                    notifyCheckUpdateResult(false, null, updateType);
                    LogUtils.e("currentVersion is >=  server, so return");
                    return;
                }

                if (!lowestVersionCompare(updateInfoBean.getData().getAllowLowestVersion())) {
                    if (isShowToast) {
                        AppUtil.showCenterToast(R.string.firmware_update_local_version_low);
                    }
                    notifyCheckUpdateResult(false, null, updateType);
                    LogUtils.e("lowestVersionCompare fail, so return");
                    return;
                }

            } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
                // System config uses its own compare, which first strips the prefix up to the
                // first '-' from currentVersion.
                String serverVersion = updateInfoBean.getData().getVersion();
                if (!versionCompareForSystemConfigParams(serverVersion)) {
                    if (isShowToast) {
                        AppUtil.showCenterToast(R.string.firmware_update_local_newest);
                    }
                    notifyCheckUpdateResult(false, null, updateType);
                    LogUtils.e("currentVersion is >=  server, so return");
                    return;
                }
            }

            // The server firmware version is posted on the bus before the notice filter, so
            // subscribers get it even when no popup follows.
            if (UpdateType.FIRMWARE == updateType) {
                LiveEventBus.get("CURRENT_UPDATE_FIRMWARE_VERSION").post(updateInfoBean.getData().getVersion());
            }

            // 判断该版本是否需要提醒用户
            if (!AppUtil.isNoticeVersionUpdate(updateType, updateInfoBean.getData().getVersion())) {
                // 主页进入时，不需要提示更新
                if (isFromMainPage) {
                    // From the main page, a version the user should not be told about ends here
                    // without calling the result callback at all.
                    LogUtils.e("Version = " + updateInfoBean.getData().getVersion() + ", do not Notice user, so return");
                    return;
                }
            }

            readyToDownload(updateInfoBean, updateType, isFromMainPage, isShowToast);
        } catch (Exception e) {
            // Also catches JSON syntax errors from Gson and NumberFormatException from parsing a
            // non-numeric version part in the compare methods.
            e.printStackTrace();
            LogUtils.e("UpdateHelper operateCheckVersionResult " + e.getMessage());
            if (isShowToast) {
                AppUtil.showCenterToast(R.string.firmware_update_file_request_fail_1003);
            }
            notifyCheckUpdateResult(false, null, updateType);
        }
    }

    /**
     * The single route to the caller's callback. One check can reach it more than once:
     * readyToDownload reports success, and a later cancel reports false again.
     */
    private void notifyCheckUpdateResult(boolean isSuccess, DownloadInfo downloadInfo, final UpdateType updateType) {
        if (updateResultCallBack != null) {
            updateResultCallBack.checkVersionResult(updateType, isSuccess, downloadInfo);
        }
    }

    /**
     * True only when a device listener is set and reports an abnormal mode; in that case the
     * lowest-version rule is waived.
     */
    private boolean getDeviceModeStatus() {
        if (null != rs001UpdateListener
                && rs001UpdateListener.modIsNotNormal()) {
            return true;
        }

        return false;
    }

    private boolean lowestVersionCompare(String lowestVersion) {
        if (getDeviceModeStatus()) {
            return true;
        }

        if (TextUtils.isEmpty(currentVersion)) {
            return true;

        } else if (TextUtils.isEmpty(lowestVersion) || !lowestVersion.contains(".")) {
            return false;

        } else {
            String[] lowestVersionArr = lowestVersion.split("\\.");
            String[] currentVersionArr = currentVersion.split("\\.");
            if (lowestVersionArr.length < 4 || currentVersionArr.length < 4) {
                return false;
            }

            // Parts after the fourth are ignored. If all four parts are equal, the loop finishes
            // and the method returns true.
            for (int i = 0; i < 4; i++) {
                LogUtils.i("currentVersionArr[i]=" + currentVersionArr[i] + ",lowestVersionArr[i]=" + lowestVersionArr[i]);
                if (Integer.parseInt(currentVersionArr[i]) > Integer.parseInt(lowestVersionArr[i])) {
                    return true;
                } else if (Integer.parseInt(currentVersionArr[i]) < Integer.parseInt(lowestVersionArr[i])) {
                    return false;
                }

            }

            return true;
        }

    }

    private boolean versionCompare(String versionServer) {
        LogUtils.d("remoteVersion = " + versionServer + ", currentVersion = " + currentVersion);
        if (TextUtils.isEmpty(versionServer) || !versionServer.contains(".")) {
            return false;
        }

        // Removes "_FC" and appends ".0" to the field itself, so a three-part device version meets
        // the four-part rule. The rewritten value stays in place until the next checkVersion.
        currentVersion = currentVersion.replace("_FC", "") + ".0";

        String[] remoteVersionArr = versionServer.split("\\.");
        String[] currentVersionArr = currentVersion.split("\\.");
        // Either side having fewer than four parts counts as "not newer". A server string with no
        // dot was already rejected above.
        if (remoteVersionArr.length < 4 || currentVersionArr.length < 4) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            LogUtils.i("currentVersionArr[i]=" + currentVersionArr[i] + ",remoteVersionArr[i]=" + remoteVersionArr[i]);
            if (Integer.parseInt(currentVersionArr[i]) > Integer.parseInt(remoteVersionArr[i])) {
                return false;
            } else if (Integer.parseInt(currentVersionArr[i]) < Integer.parseInt(remoteVersionArr[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same four-part strictly-newer rule, except for equal versions, which are handled by
     * the system data flag below.
     */
    private boolean versionCompareForSystemConfigParams(String remoteVersion) {
        if (TextUtils.isEmpty(remoteVersion) || !remoteVersion.contains(".")) {
            return false;
        }

        currentVersion = currentVersion.substring(currentVersion.indexOf('-') + 1);

        LogUtils.d("remoteVersion = " + remoteVersion + ", currentVersion = " + currentVersion);

        String[] remoteVersionArr = remoteVersion.split("\\.");
        String[] currentVersionArr = currentVersion.split("\\.");
        if (remoteVersionArr.length < 4 || currentVersionArr.length < 4) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            LogUtils.i("currentVersionArr[i]=" + currentVersionArr[i] + ",remoteVersionArr[i]=" + remoteVersionArr[i]);
            if (Integer.parseInt(currentVersionArr[i]) > Integer.parseInt(remoteVersionArr[i])) {
                return false;
            } else if (Integer.parseInt(currentVersionArr[i]) < Integer.parseInt(remoteVersionArr[i])) {
                return true;
            }
        }

        LogUtils.d("versionCompareForSystemConfigParams remote equals current");
        // When the versions are equal, an update is still offered if the service's system data
        // update flag is false.
        return !CrossModuleFactory.getService().getSystemDataUpdateFlag();
    }

    /**
     * Builds the DownloadInfo, reports success and sets the matching hasNewVersion flag before the
     * user decides anything.
     */
    private void readyToDownload(final UpdateInfoBean updateInfoBean,
                                 final UpdateType updateType, boolean isFromMainPage, boolean isShowToast) {
        String apkUrl = updateInfoBean.getData().getDownloadUrl();

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setApkUrl(apkUrl);
        int forceUpdateFlag = updateInfoBean.getData().getForceUpdate();
        downloadInfo.setForceUpdateFlag(forceUpdateFlag);
        // The description is replaced by the text for the current language, or left as the raw
        // string if it is not the expected JSON.
        String description = dealDescriptionByLanguage(updateInfoBean.getData().getDescription());

        downloadInfo.setUpdateLog(description);
        downloadInfo.setProdVersionName(updateInfoBean.getData().getVersion());
        String fileName = fileNameHeader + updateInfoBean.getData().getVersion() + fileSuffix;
        downloadInfo.setFileNameWithExtra(fileName);
        notifyCheckUpdateResult(true, downloadInfo, updateType);
        if (UpdateType.FIRMWARE == updateType) {
            BaseApplication.getInstance().hasNewVersion_FIRMWARE = true;
        } else if (UpdateType.APP == updateType) {
            BaseApplication.getInstance().hasNewVersion_APP = true;
        } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
            BaseApplication.getInstance().hasNewVersion_SYSTEM_CONFIG_PARAMS = true;
        }

        // The confirm popup is considered when the force flag is 0 or 1, or when the check did not
        // start from the main page. From the main page with any other flag value, nothing further
        // happens.
        if (0 == forceUpdateFlag || 1 == forceUpdateFlag || !isFromMainPage) {
            LogUtils.i("updateType = " + updateType + " notice = " + AppUtil.isNoticeVersionUpdate(updateType, downloadInfo.getProdVersionName()) + " !isFromMainPage = " + !isFromMainPage);
            if (!AppUtil.isNoticeVersionUpdate(updateType, downloadInfo.getProdVersionName()) && isFromMainPage) {
                notifyCheckUpdateResult(false, null, updateType);
            } else {
                if (null != updateCheckVersionPop && updateCheckVersionPop.isShowing()) {
                    updateCheckVersionPop.dismiss();
                }
                // Any confirm popup still showing is dismissed first, so only one stays open.
                // Confirming goes to startUpdateFirmware, except firmware on non-P2 devices, which
                // first shows a notice dialog.
                updateCheckVersionPop = new UpdateCheckVersionPop(mActivityReference.get(),
                        downloadInfo, updateType, new UpdateSelectCallBack() {
                    @Override
                    public void selectUpdateResult(boolean isConfirm, boolean isGuide) {
                        if (isConfirm) {
                            if (UpdateType.FIRMWARE == updateType) {
                                if (AppUtil.isP2Device()) {
                                    startUpdateFirmware(downloadInfo, updateType, isShowToast);
                                } else {
                                    DialogUtil.showNoticeDialog(mActivityReference.get(),
                                            getResource().getString(R.string.update_fw_notice_title),
                                            getResource().getString(R.string.update_fw_notice_content),
                                            new DialogUtil.OnNoticeDialogClickListener() {
                                                @Override
                                                public void onCancelClickListener() {
                                                    if (null != updateCheckVersionPop) {
                                                        updateCheckVersionPop.dismiss();
                                                    }
                                                    notifyCheckUpdateResult(false, null, updateType);
                                                }

                                                @Override
                                                public void onSureClickListener() {
                                                    startUpdateFirmware(downloadInfo, updateType, isShowToast);
                                                }
                                            });
                                }

                            } else if (UpdateType.APP == updateType) {
                                startUpdateFirmware(downloadInfo, updateType, isShowToast);
                            } else if (UpdateType.OTA == updateType) {
                                startUpdateFirmware(downloadInfo, updateType, isShowToast);

                            } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
                                startUpdateFirmware(downloadInfo, updateType, isShowToast);
                            }
                        } else {
                            // On decline, the guide notice is shown only for main-page checks; the
                            // callback then gets false but still receives the DownloadInfo.
                            if (isGuide && isFromMainPage) {
                                updateFirmwareResult(getResource().getString(R.string.firmware_update_guide));
                            }

                            notifyCheckUpdateResult(false, downloadInfo, updateType);
                        }

                    }

                });


                updateCheckVersionPop.showAtLocation(mActivityReference.get().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }
        }
    }

    private void showNotificationPop(String content, UpdateType updateType) {
        LogUtils.i("showNotificationPop  content = " + content + " " + updateType);
    }

    /**
     * Runs in order: permission, external storage, close the confirm popup, show the progress
     * popup, stop preview, download. Failing permission or storage returns quietly, with a toast
     * only when toasts were requested.
     */
    private void startUpdateFirmware(final DownloadInfo downloadInfo, final UpdateType updateType,boolean isShowToast) {
        // When permission is missing, the system request is started but this call still returns
        // false, so the user has to confirm the update again after granting.
        if (!requestPermission()) {
            if (isShowToast){
                AppUtil.showCenterToast(getResource().getString(R.string.no_permission));
            }
            return;
        }

        /* 判断SD卡是否挂载 */
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (isShowToast){
                AppUtil.showCenterToast(R.string.firmware_update_SDK_not_mounted);
            }
            return;
        }

        /* 升级弹窗消失，进行升级操作 */
        LogUtils.i("null != updateCheckVersionPop " + (null != updateCheckVersionPop) + ",updateCheckVersionPop.isShowing()= " + updateCheckVersionPop.isShowing());
        if (null != updateCheckVersionPop && updateCheckVersionPop.isShowing()) {
            updateCheckVersionPop.dismiss();
        }

        // OTA gets its own notice text; firmware and system config share one.
        String info = "";
        if (UpdateType.FIRMWARE == updateType || UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
            info = getResource().getString(R.string.firmware_updating_notice);
        } else if (UpdateType.APP == updateType) {
            info = getResource().getString(R.string.app_updating_notice);
        } else if (UpdateType.OTA == updateType) {
            info = getResource().getString(R.string.fota_updating_notice);
        }

        /* 升级弹窗已经在显示，销毁当前弹窗 */
        if (null != updateFirmwarePop && updateFirmwarePop.isShowing()) {
            updateFirmwarePop.dismiss();
        }

        // 点击升级之后立刻显示
        updateFirmwarePop = new UpdateFirmwarePop(mActivityReference.get(), info);
        // Each update gets a new progress popup, so the handler messages and the download listener
        // act on this instance.
        updateFirmwarePop.showAtLocation(mActivityReference.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // On P2, firmware and config show "updating" and start the simulated ticker after 1 s,
        // since no real progress is passed on. Other cases show "downloading" and are driven by
        // the downloading() callback.
        if (UpdateType.FIRMWARE == updateType || UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
            if (AppUtil.isP2Device()) {
                updateFirmwarePop.startUpdating(R.string.updating);
                mHandler.postDelayed(runnable, 1000);
            } else {
                updateFirmwarePop.startDownloading(R.string.downloading);
            }
        } else if (UpdateType.APP == updateType) {
            updateFirmwarePop.startDownloading(R.string.downloading);
        } else if (UpdateType.OTA == updateType) {
            updateFirmwarePop.startDownloading(R.string.downloading);
        }

        /* 停止预览 */
        if (null != rs001UpdateListener) {
            // Preview is stopped before the download starts.
            rs001UpdateListener.stopPreview();
        }

        downloadFirmware(downloadInfo, updateType);
    }

    /**
     * Registers a listener for this download and then starts it. Completion clears all listeners,
     * so the next update registers a fresh one.
     */
    private void downloadFirmware(final DownloadInfo downloadInfo, final UpdateType updateType) {
        AppUpdateUtils.getInstance().addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloadFail(String msg) {
                LogUtils.i("update->downloadFail：" + msg);
                isDownloading = false;
                // A failed download closes the progress popup, stops the ticker and shows the fail
                // notice with the download-fail text appended.
                updateFirmwareResult(false, getResource().getString(R.string.download_fail));
            }

            @Override
            public void downloadComplete(final String filePath) {
                // The library's task, listeners and data are cleared before the file is used, so a
                // later download starts from a clean state.
                AppUpdateUtils.getInstance().cancelTask();
                AppUpdateUtils.getInstance().clearAllListener();
                AppUpdateUtils.getInstance().clearAllData();
                isDownloading = false;
                LogUtils.i("downloadComplete " + String.valueOf(updateType));

                // 下载完成时，升级弹窗自动消失
                if (null != updateFirmwarePop && updateFirmwarePop.isShowing()) {
                    LogUtils.i("updateFirmwarePop.dismiss() ");
                    updateFirmwarePop.dismiss();
                }

                LogUtils.i("update->downloadComplete= 下载完成 filePath = " + filePath
                        + " mainThread = " + ThreadUtils.isMainThread() + ", updateType = " + updateType);
                if (UpdateType.FIRMWARE == updateType) {
                    // P2 writes the file through updateFirmWare. Other devices pass it to the file
                    // path listener, which then reports through the RS300 callbacks and the
                    // handler messages.
                    if (AppUtil.isP2()) {
                        updateFirmWare(filePath, downloadInfo);

                    } else {
                        LogUtils.i("update->downloadComplete= rs300 ");
                        // The delayed dismiss closes the popup 2 s later if the listener's start
                        // message has shown it again by then.
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_POP_DISMISS, 2000);
                        if (null != updateFilePathListener) {
                            updateFilePathListener.startUpdate(updateType, filePath, UpdateHelper.this);
                        }
                    }

                } else if (UpdateType.APP == updateType) {
                    // 安装文件
                    AppUtils.installApp(filePath);
                } else if (UpdateType.OTA == updateType) {
                    // OTA starts the activity for this action with a fixed package path and no
                    // file dialog; the downloaded path itself is not passed on.
                    Intent intent = new Intent("com.mbw.systemupdate");
                    intent.putExtra("otaPackagePath", "/sdcard");
                    intent.putExtra("isShowFileDialog", false);
                    mActivityReference.get().startActivity(intent);
                } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
                    LogUtils.i("update->downloadComplete= rs300 startUpdate system cfg");
                    // The simulated ticker is stopped before handing the config file to the
                    // listener.
                    mHandler.removeCallbacks(runnable);

                    if (null != updateFilePathListener) {
                        updateFilePathListener.startUpdate(updateType, filePath, UpdateHelper.this);
                    }
                }
            }

            @Override
            public void reDownload() {
                LogUtils.i("update->reDownload");
            }

            @Override
            public void pause() {
                LogUtils.i("update->pause");
            }

            @Override
            public void downloadStart() {
                LogUtils.i("update->downloadStart");
            }

            @Override
            public void downloading(int max) {
                LogUtils.i("update->downloading-" + max);

                // The value called max is used as the progress. For firmware and config only P3
                // devices update the popup; APP always does.
                isDownloading = true;
                if (UpdateType.FIRMWARE == updateType || UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
                    if (AppUtil.isP3Device()) {
                        updateFirmwarePop.setProgress(max);
                    }
                } else if (UpdateType.APP == updateType) {
                    updateFirmwarePop.setProgress(max);
                }
            }
        });

        AppUpdateUtils.getInstance().download(downloadInfo);
    }


    /**
     * rs001升级固件程序
     */
    private void updateFirmWare(final String firmwarePath, final DownloadInfo downloadInfo) {
        // A connection check applies only when a device listener is set. The file is then read
        // whole and must be exactly 262144 bytes long, or the update fails without contacting the
        // device.
        if (null != rs001UpdateListener && !rs001UpdateListener.connection()) {
            updateFirmwareResult(false, getResource().getString(R.string.firmware_noconnect));
            return;
        }
        final byte[] firmwareBytes = FileIOUtils.readFile2BytesByStream(firmwarePath);
        if (firmwareBytes != null && firmwareBytes.length > 0) {
            LogUtils.i("firmwareBytes.length = " +
                    firmwareBytes.length);
            if (firmwareBytes.length != 262144) {
                updateFirmwareResult(false, getResource().getString(R.string.firmware_data_null));
                return;
            }
            // The device write blocks, so it runs on a new thread, and the result goes back to the
            // UI thread through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // 返回值 升级的标识
                    int status = -1;
                    // Without a listener the status stays -1 and the attempt is treated as failed.
                    if (null != rs001UpdateListener) {
                        status = rs001UpdateListener.updateFirmwareStatus(firmwareBytes);
                    }

                    LogUtils.i("update-readBytes->status=" + status);

                    // Stops the ticker before the final result, so the popup cannot pass 96 again
                    // after success sets 100.
                    mHandler.removeCallbacks(runnable);

                    final int resultStatus = status;
                    mActivityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("update->status=" + resultStatus);
                            if (resultStatus == 0) {
                                // 将系统损坏的状态置为false
                                Constant.FIRMWARE_SYSTEM_DAMAGED = false;
                                // Status 0 is the only success: it clears the damaged-system flag,
                                // fills the bar, shows the success notice and posts the new
                                // version on the bus.
                                updateFirmwarePop.setProgress(100);
                                updateFirmwareResult(true, "");
                                LiveEventBus.get("CURRENT_UPDATE_FIRMWARE_VERSION").post(downloadInfo.getProdVersionName());

                            } else {
                                updateFirmwareResult(false, getResource().getString(R.string.firmware_update_retry));
                            }

                        }
                    });
                }
            }).start();
        } else {
            updateFirmwareResult(false, getResource().getString(R.string.firmware_data_null));
        }
    }


    /**
     * Closes the progress popup and stops the ticker, then shows a notice that joins the success
     * or fail text with msg. For example, a failed connection shows the fail text followed by the
     * no-connection text.
     */
    private void updateFirmwareResult(boolean updateSuccess, String msg) {
        if (null != updateFirmwarePop && updateFirmwarePop.isShowing()) {
            updateFirmwarePop.dismiss();
        }
        mHandler.removeCallbacks(runnable);

        updateFirmwareResult((updateSuccess ? getResource().getString(R.string.firmware_update_success) :
                getResource().getString(R.string.firmware_update_fail)) + msg);
    }

    /**
     * Replaces any notice this helper still holds, so only one result notice with no click
     * listener is shown at a time.
     */
    private void updateFirmwareResult(String msg) {
        LogUtils.i("updateFirmwareResult " + msg);
        if (null != updateResultNoticePop && updateResultNoticePop.isShowing()) {
            updateResultNoticePop.dismiss();
        }

        updateResultNoticePop = new UpdateResultNoticePop(mActivityReference.get(), msg, null);
        updateResultNoticePop.showAtLocation(mActivityReference.get().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Unlike the one-argument form, this does not dismiss an earlier notice or keep a reference,
     * so destroy cannot close it.
     */
    private void updateFirmwareResult(String msg, UpdateResultClickSureListener updateResultClickSureListener) {
        new UpdateResultNoticePop(mActivityReference.get(), msg, updateResultClickSureListener)
                .showAtLocation(mActivityReference.get().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    public boolean isFirmWarePopShowing() {
        if (null != updateFirmwarePop) {
            return updateFirmwarePop.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Uses request code 1001. It returns false right away while the system dialog is pending; the
     * grant result is not handled here.
     */
    public boolean requestPermission() {
        if (PermissionUtils.isGranted(PermissionHelper.getWritePermission())) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivityReference.get(), PermissionHelper.getWritePermission(), 1001);
        return false;
    }

    /**
     * Rs300 接口回调
     */

    @Override
    public void rs300UpdateStart() {
        LogUtils.d("rs300UpdateStart");
        // RS300 callbacks only send messages, so the device side can call them from any thread.
        mHandler.sendEmptyMessage(MESSAGE_WHAT_POP_SHOW);
    }

    @Override
    public void rs300UpdateProgress(float progress) {
        LogUtils.d("rs300UpdateProgress progress = " + progress);
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT_POP_PROGRESS;
        // Progress is truncated, e.g. 99.9 becomes 99, which keeps isUpdating true until a report
        // of at least 100.
        message.arg1 = (int) progress;
        mHandler.sendMessage(message);
    }

    @Override
    public void rs300UpdateCancel() {
        // A cancel only dismisses the progress popup and does not change isUpdating.
        mHandler.sendEmptyMessage(MESSAGE_WHAT_POP_DISMISS);
    }

    @Override
    public void rs300UpdateSuccess() {

        LogUtils.d("rs300UpdateSuccess");
        Message message = Message.obtain();
        message.what = MESSAGE_SHOW_SUCCESS_POP;
        mHandler.sendMessage(message);

    }

    public void setUpdateListener(Rs001UpdateListener rs001UpdateListener) {
        this.rs001UpdateListener = rs001UpdateListener;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdateFilePathListener(UpdateFilePathListener updateFilePathListener) {
        this.updateFilePathListener = updateFilePathListener;
    }

    /**
     * Closes the three held popups, stops the ticker and clears isDownloading. It does not cancel
     * the download task or clear the library listeners; cancelUpdateOrDownload does that.
     */
    public void destroy() {
        if (null != updateCheckVersionPop) {
            updateCheckVersionPop.dismiss();
        }

        if (null != updateFirmwarePop) {
            updateFirmwarePop.dismiss();
        }

        if (null != updateResultNoticePop) {
            updateResultNoticePop.dismiss();
        }

        if (null != runnable) {
            mHandler.removeCallbacks(runnable);
        }

        isDownloading = false;
    }

    public void disMissFirmWarePop() {
        LogUtils.d("null != updateFirmwarePop = " + (null != updateFirmwarePop) + ", isShowing = "
                + (null != updateFirmwarePop && updateFirmwarePop.isShowing())
                + ", isUpdating = " + isUpdating);
        // Acts only while an RS300 update is below 100 percent: it closes the popup and shows the
        // failure toast.
        if (null != updateFirmwarePop && updateFirmwarePop.isShowing() && isUpdating) {
            updateFirmwarePop.dismiss();
            AppUtil.showCenterToast(getResource().getString(R.string.update_fail_retry));
        }
    }

    /**
     * Receives the outcome of each check: success with DownloadInfo, or failure with null or the
     * declined DownloadInfo.
     */
    public interface UpdateResultCallBack {
        void checkVersionResult(UpdateType updateType, boolean success, DownloadInfo downloadInfo);
    }

    /**
     * Chooses the zh, ru or en object from the description JSON using the stored language, or the
     * system language when the setting is AUTO. A missing key or bad JSON returns null.
     */
    public static DesResult dealDescriptionByJson(String description) {
        try {
            JSONObject jsonObject = new JSONObject(description);
            String language = MMKV.defaultMMKV().decodeString("LANGUAGE_SET", Constant.getDefaultLanguage());
            if (LanguageSet.AUTO.toString().equals(language)) {
                if (AppUtil.getSystemLanguage().getLanguage().contains("zh")) {
                    return generate(jsonObject.getJSONObject("zh"));
                } else if (AppUtil.getSystemLanguage().getLanguage().contains("ru")) {
                    return generate(jsonObject.getJSONObject("ru"));
                } else {
                    return generate(jsonObject.getJSONObject("en"));
                }
            } else if (LanguageSet.ZH.toString().equals(language)) {
                return generate(jsonObject.getJSONObject("zh"));
            } else if (LanguageSet.RUSSIA.toString().equals(language)) {
                return generate(jsonObject.getJSONObject("ru"));
            } else {
                return generate(jsonObject.getJSONObject("en"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("UpdateHelper dealDescriptionByLanguage " + e.getMessage());
            return null;

        }
    }

    /**
     * Turns the chosen language object into a DesResult by round-tripping it through its JSON
     * string.
     */
    public static DesResult generate(JSONObject jsonObject) {
        return GsonUtils.fromJson(jsonObject.toString(), DesResult.class);
    }

    // 根据语言设置选择对应语言的更新说明
    public static String dealDescriptionByLanguage(String description) {
        // If the description is not valid JSON for this bean, the catch returns it unchanged, so
        // plain-text descriptions still reach the popup.
        try {
            Gson gson = new Gson();

            MyUpdateInfoDescriptionBean myUpdateInfoDescription = gson.fromJson(description, MyUpdateInfoDescriptionBean.class);
            String language = MMKV.defaultMMKV().decodeString("LANGUAGE_SET", Constant.getDefaultLanguage());
            // AUTO checks the system language code by substring in a fixed order and falls back to
            // English. A language missing from the JSON returns null.
            if (LanguageSet.AUTO.toString().equals(language)) {
                String autoLanguage = AppUtil.getSystemLanguage().getLanguage();
                if (autoLanguage.contains("zh")) {
                    return myUpdateInfoDescription.getZh();
                } else if (autoLanguage.contains("en")) {
                    return myUpdateInfoDescription.getEn();
                } else if (autoLanguage.contains("de")) {
                    return myUpdateInfoDescription.getDe();
                } else if (autoLanguage.contains("pl")) {
                    return myUpdateInfoDescription.getPl();
                } else if (autoLanguage.contains("es")) {
                    return myUpdateInfoDescription.getEs();
                } else if (autoLanguage.contains("pt")) {
                    return myUpdateInfoDescription.getPt();
                } else if (autoLanguage.contains("fr")) {
                    return myUpdateInfoDescription.getFr();
                } else if (autoLanguage.contains("ko")) {
                    return myUpdateInfoDescription.getKo();
                } else if (autoLanguage.contains("nl")) {
                    return myUpdateInfoDescription.getNl();
                } else if (autoLanguage.contains("cs")) {
                    return myUpdateInfoDescription.getCs();
                } else if (autoLanguage.contains("ja")) {
                    return myUpdateInfoDescription.getJa();
                } else if (autoLanguage.contains("it")) {
                    return myUpdateInfoDescription.getIt();
                } else {
                    return myUpdateInfoDescription.getEn();
                }
            } else if (LanguageSet.ZH.toString().equals(language)) {
                // Explicit settings that have no branch here fall through to the English text.
                return myUpdateInfoDescription.getZh();
            } else if (LanguageSet.EN.toString().equals(language)) {
                return myUpdateInfoDescription.getEn();
            } else if (LanguageSet.GERMAN.toString().equals(language)) {
                return myUpdateInfoDescription.getDe();
            } else if (LanguageSet.POLISH.toString().equals(language)) {
                return myUpdateInfoDescription.getPl();
            } else if (LanguageSet.SPANISH.toString().equals(language)) {
                return myUpdateInfoDescription.getEs();
            } else if (LanguageSet.FRENCH.toString().equals(language)) {
                return myUpdateInfoDescription.getFr();
            } else if (LanguageSet.KOREAN.toString().equals(language)) {
                return myUpdateInfoDescription.getKo();
            } else if (LanguageSet.DUTCH.toString().equals(language)) {
                return myUpdateInfoDescription.getNl();
            } else if (LanguageSet.CZECH.toString().equals(language)) {
                return myUpdateInfoDescription.getCs();
            } else if (LanguageSet.JAPANESE.toString().equals(language)) {
                return myUpdateInfoDescription.getJa();
            } else if (LanguageSet.ITALIAN.toString().equals(language)) {
                return myUpdateInfoDescription.getIt();
            } else {
                return myUpdateInfoDescription.getEn();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("UpdateHelper dealDescriptionByLanguage " + e.getMessage());
            return description;
        }
    }
}
