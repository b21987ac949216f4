/*
 * Bootstraps the hot-patch framework before the real application class runs. attachBaseContext
 * reads the installed version name and fills the shared SophixManagerCore singleton with version,
 * credentials, debug and log settings. It then registers a load-status listener and calls
 * initialize. onCreate queries for a patch, but only once the manager's initialized flag is set.
 * Every setting has to be written before initialize, and the query depends on that flag becoming
 * true.
 */
package com.dalvitro.p2plus;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.LogLevel;

import app.patch.PatchStat;
import app.patch.SophixUtils;
import hotfix.SophixGlobal;
import app.patch.SophixManagerCore;
import app.patch.Logger;
import hotfix.SophixCredentials;
import listener.PatchStatusListener;

/**
 * 入口是MyApplication
 */
public class SopHixStubApplication extends SophixApplication {

    @SophixEntry(MyApplication.class)
    @Keep
    public static class RealApplicationStub {
    }
    private final String TAG = "SopHixStubApplication";

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(TAG, "sopHix is China = true");

        //查看应用版本信息
        String appVersion = "1.0.0";
        // Any exception from the package lookup is swallowed, leaving the "1.0.0" default in
        // place.
        try{
            appVersion = getBaseContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }catch (Exception ignored){
        }

        Log.d(TAG, "sopHix appVersion = "+appVersion);

        SophixManagerCore manager = SophixManagerCore.instance;
        // The application reference is stored only once; if the manager already reports
        // initialized, the existing one is kept and a warning is logged instead.
        if (manager.initialized.get()) {
            Logger.warn("SophixManager", "setContext", null, "can not set app again");
        } else {
            SophixUtils.application = this;
        }
        // Version and credentials are written unconditionally, even when the manager was already
        // initialized.
        manager.appVersion = appVersion;//设置目前应用的版本标
        SophixCredentials credentials = manager.credentials;
        credentials.idSecret = "YOUR_SOPHIX_ID_SECRET";
        credentials.appSecret = "YOUR_SOPHIX_APP_SECRET";
        credentials.rsaSecret = "YOUR_SOPHIX_RSA_SECRET";
        manager.config.aesKey = null;

        // Debug mode can only be switched on before initialization; the LogLevel.D level chosen here is
        // replaced by the log-level step that follows.
        if (manager.initialized.get()) {
            Logger.warn("SophixManager", "setEnableDebug", null, "can not set debug state again");
        } else {
            manager.config.debugEnabled = true;
            LogLevel debugLevel = LogLevel.D;
            if (debugLevel != null) {
                Logger.logLevel = debugLevel;
                if (Logger.fullLogEnabled) {
                    Logger.debug("LogLevel", "set", "value", debugLevel);
                }
            }
        }
        //开启log
        Logger.fullLogEnabled = true;
        // Full logging is switched on before this step, so this message always prints, and
        // Logger.logLevel always ends as LogLevel.V.
        LogLevel logLevel = LogLevel.V;
        if (logLevel != null) {
            Logger.logLevel = logLevel;
            if (Logger.fullLogEnabled) {
                Logger.debug("LogLevel", "set", "value", logLevel);
            }
        }
        // The same listener instance is stored both in SophixUtils and on the manager, so the
        // query in onCreate reports through the object registered here.
        SophixUtils.loadStatusListener = manager.loadStatusListener = new PatchStatusListener(12);
        // A failure is logged and rethrown only when SophixGlobal's rethrowErrors flag is set;
        // otherwise startup continues, and the config is disabled if the flag already reads
        // initialized.
        try {
            manager.initialize();
        } catch (Throwable e) {
            Logger.error("SophixManager", "init", e);
            if (SophixGlobal.instance.rethrowErrors) {
                throw e;
            }
            // 初始化失败时停用补丁
            if (manager.initialized.get()) {
                manager.config.setEnabled(false);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SophixManagerCore manager = SophixManagerCore.instance;
        if (manager.initialized.get()) {
            PatchStat stat = new PatchStat(1);
            // -1 means no patch version is recorded and is sent as 0; for example -1 becomes 0,
            // while 3 stays 3.
            stat.version = SophixUtils.patchVersion == -1 ? 0 : SophixUtils.patchVersion;
            manager.queryPatch(manager.loadStatusListener, null, stat);
        } else {
            // No query is made when initialization failed or never ran.
            Logger.warn("SophixManager", "sophix not initialized", null, "abort query patch");
        }
    }
}
