/*
 * The app's own Application, the entry that the hot-patch stub application names. On top of BaseApplication's
 * set-up it registers the activity lifecycle callbacks, initialises blankj's utilities, the router and
 * analytics. The router finds its route tables by scanning dex files, which a JVM host has none of; so before
 * init the tables that the annotation processor generated are handed to the router's own route-map cache,
 * the place it reads them from when the app version has not changed since the last scan.
 */
package com.dalvitro.p2plus;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends BaseApplication {

    /** The modules whose route tables the annotation processor writes: the router's own and this app's. */
    private static final String[] ROUTE_MODULES = {"arouterapi", "app"};

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isMainProcess) {
            return;
        }
        Utils.init(this);
        registerActivityLifecycleCallbacks(this);
        if (isDebugVersion()) {
            ARouter.openLog();
        }
        cacheRouteTables();
        ARouter.init(this);
        UmengInitializer.initUmeng();
    }

    private void cacheRouteTables() {
        Set<String> tables = new HashSet<>();
        for (String module : ROUTE_MODULES) {
            for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                String name = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                try {
                    Class.forName(name, false, getClassLoader());
                    tables.add(name);
                } catch (ClassNotFoundException e) {
                    // this module declares none of this kind
                }
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            cache.putStringSet("ROUTER_MAP", tables);
            cache.putString("LAST_VERSION_NAME", info.versionName);
            cache.putInt("LAST_VERSION_CODE", info.versionCode);
            cache.apply();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
