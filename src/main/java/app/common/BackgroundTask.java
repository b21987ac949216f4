/*
 * Runs one of four unrelated background jobs chosen by taskType, with the four Object fields cast
 * to whatever that job needs. Job 0 opens a dex or zip file, adds every class name starting with a
 * fixed package prefix to a shared set, and always counts down a latch. Job 1 toggles a popup flag
 * around a call, then may open an item's submenu. Job 2 walks a connection list and calls back for
 * entries equal to extra. Any other type checks credentials, device id and a 3-second throttle
 * under the network manager's lock, then downloads, decrypts and verifies a patch, and loads it
 * once the lock is released.
 */
package app.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.view.menu.m_2;
import androidx.media.a0_2;
import androidx.media.c_2;
import androidx.media.e_2;

import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.w_2;

import dalvik.system.DexFile;

import app.patch.Logger;
import hotfix.MenuHolder;
import hotfix.NetworkManager;
import app.patch.PatchStat;
import app.patch.SophixManagerCore;
import app.patch.SophixUtils;

import app.collections.k_2;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable shared by several callers; {@code taskType} selects the work:
 * 0 scans a dex file for route classes, 1 opens a submenu, 2 notifies matching
 * media browser connections, any other value queries a remote patch.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Meaning of these fields depends on taskType; run() casts each one without checks, so a wrong
     * type fails with ClassCastException.
     */
    public final int taskType;
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final Object payload;

    /**
     * General constructor; the caller must pair taskType with objects of the types run() casts for
     * that case.
     */
    public BackgroundTask(int taskType, Object target, Object argument, Object extra, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Builds a type-2 task; extra is the value each connection's b field is compared with, and
     * argument and payload are handed to every matching callback.
     */
    public BackgroundTask(e_2 target, a0_2 extra, String argument, Bundle payload) {
        this.taskType = 2;
        this.target = target;
        this.extra = extra;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Builds a type-0 task: argument is the dex or zip path, payload the set that collects
     * matches, and target the latch counted down when the scan ends.
     */
    public BackgroundTask(String argument, HashSet payload, CountDownLatch target) {
        this.taskType = 0;
        this.argument = argument;
        // Fixed class-name prefix; only dex entries starting with it are collected.
        this.extra = "com.alibaba.android.arouter.routes";
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                CountDownLatch latch = (CountDownLatch) this.target;
                String path = (String) this.argument;
                DexFile dexFile = null;
                try {
                    // A zip is opened through DexFile.loadDex, which writes its optimized output
                    // to the path plus ".tmp"; any other path is opened directly.
                    if (path.endsWith(".zip")) {
                        dexFile = DexFile.loadDex(path, path + ".tmp", 0);
                    } else {
                        dexFile = new DexFile(path);
                    }
                    Enumeration<String> entries = dexFile.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement();
                        // Prefix match only, so both the prefix's own classes and those in its
                        // subpackages are collected.
                        if (entry.startsWith((String) this.extra)) {
                            ((Set) this.payload).add(entry);
                        }
                    }
                } catch (Throwable error) {
                    // If logging itself throws, the file is closed and the latch released before
                    // rethrowing, so a waiting thread is not left blocked.
                    try {
                        Log.e("ARouter", "Scan map file in dex files made error.", error);
                    } catch (Throwable th) {
                        if (dexFile != null) {
                            try {
                                dexFile.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        latch.countDown();
                        throw th;
                    }
                    // A null dexFile means opening failed, so nothing needs closing; the latch is
                    // still released. A non-null file falls through to the close below.
                    if (dexFile == null) {
                        latch.countDown();
                        return;
                    }
                }
                try {
                    dexFile.close();
                } catch (Throwable ignored) {
                }
                // Each type-0 task counts down once on every path, so a latch created with N
                // counts is released after N scans.
                latch.countDown();
                return;
            case 1:
                h_2 nextInfo = (h_2) this.argument;
                // The popup's A flag is true only for the duration of nextInfo.b.c(false) and is
                // reset right after it.
                if (nextInfo != null) {
                    MenuHolder holder = (MenuHolder) this.target;
                    ((i_2) holder.menuPopup).A = true;
                    nextInfo.b.c(false);
                    ((i_2) holder.menuPopup).A = false;
                }
                MenuItem menuItem = (MenuItem) this.extra;
                // The item must be enabled and have a submenu; otherwise nothing is passed to q.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((m_2) this.payload).q(menuItem, null, 4);
                }
                return;
            case 2:
                int i = 0;
                while (true) {
                    e_2 callback = (e_2) this.target;
                    k_2 connections = callback.d.b;
                    // The list and its count c are read again on each pass rather than cached
                    // before the loop.
                    if (i < connections.c) {
                        c_2 connection = (c_2) connections.l(i);
                        if (connection.b.equals((a0_2) this.extra)) {
                            callback.a(connection, (String) this.argument, (Bundle) this.payload);
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            default:
                NetworkManager networkManager = ((SophixManagerCore) this.target).networkManager;
                String query = (String) this.argument;
                PatchStat patchStat = (PatchStat) this.extra;
                PatchLoadStatusListener patchLoadStatusListener = (PatchLoadStatusListener) this.payload;
                String loadedPatchPath = null;
                // All checks and the whole request run while holding the manager's lock, so
                // concurrent queries on one manager are serialized.
                synchronized (networkManager) {
                    if (!networkManager.initialized.get()) {
                        Logger.warn("NetworkManager", "query fail as not init", null);
                    } else if (TextUtils.isEmpty(networkManager.appId)) {
                        Logger.warn("NetworkManager", "query fail as appId is empty", null);
                    } else if (TextUtils.isEmpty(networkManager.appSecret) || TextUtils.isEmpty(networkManager.rsaSecret)) {
                        Logger.warn("NetworkManager", "query fail as appSecret/rsaSecret is empty", null);
                    } else if (!TextUtils.isEmpty(query) || patchStat != null) {
                        networkManager.initDeviceId();
                        if (TextUtils.isEmpty(networkManager.deviceId)) {
                            Logger.warn("NetworkManager", "query fail as can't get device id", null);
                        } else if (networkManager.lastQueryTime == 0 || System.currentTimeMillis() - networkManager.lastQueryTime > 3000) {
                            networkManager.lastQueryTime = System.currentTimeMillis();
                            try {
                                Logger.info("NetworkManager", "query start");
                                long currentTimeMillis = System.currentTimeMillis();
                                com.google.android.exoplayer2.extractor.ogg.k_2 queryResp = networkManager.queryPatch(query, patchStat);
                                Logger.debug("NetworkManager", "query", "get remote patch", queryResp);
                                // A remote version equal to or lower than a known local version
                                // (not -1) is rejected with code 7.
                                if (patchStat.version != -1 && queryResp.b <= patchStat.version) {
                                    throw new w_2(7, "patch version is smaller than current");
                                } else if ((patchStat.version != -1 ? patchStat.version : -1) != -1) {
                                    patchStat.version = queryResp.b;
                                }
                                // The decrypted output goes into the folder that contains
                                // patchPath.
                                String absolutePath = new File(networkManager.patchPath).getParentFile().getAbsolutePath();
                                String decryptedPath = networkManager.decryptPatch(queryResp, absolutePath);
                                Logger.debug("NetworkManager", "query", "local server decrypt patch", decryptedPath);
                                // Success requires both a passing verification against queryResp.d
                                // with the RSA secret and a file actually present at patchPath;
                                // either failure is reported as code 11.
                                if (SophixUtils.verifyPatch(decryptedPath, networkManager.patchPath, (String) queryResp.d, networkManager.rsaSecret)) {
                                    if (new File(networkManager.patchPath).exists()) {
                                        Logger.info("NetworkManager", "query", "download success");
                                        patchLoadStatusListener.onLoad(0, 9, "download success", queryResp.b);
                                        // A successful download sets the stored "hpatch_clear"
                                        // flag to false; code 18 below sets it to true.
                                        SophixUtils.putBoolean(SophixUtils.context, "hpatch_clear", false);
                                        File file = new File(networkManager.patchPath);
                                        // Status "100" marks success; dex records the patch file
                                        // size and cost the milliseconds since the request
                                        // started.
                                        patchStat.status = "100";
                                        patchStat.dex = file.length();
                                        patchStat.cost = System.currentTimeMillis() - currentTimeMillis;
                                        networkManager.reportStat(patchStat);
                                        if (new File(networkManager.patchPath).exists()) {
                                            loadedPatchPath = networkManager.patchPath;
                                        }
                                    } else {
                                        throw new w_2(11, "server decrypt fail");
                                    }
                                } else {
                                    throw new w_2(11, "server decrypt fail");
                                }
                            } catch (w_2 e) {
                                patchLoadStatusListener.onLoad(0, e.a(), e.getMessage(), patchStat.version);
                                // Code 6 is only logged and code 18 only sets the clear flag; any
                                // other code is reported with status "101" and that code.
                                if (e.a() == 6) {
                                    Logger.info("NetworkManager", "query", e.getMessage());
                                } else if (e.a() == 18) {
                                    Logger.warn("NetworkManager", "query", null, e.getMessage());
                                    SophixUtils.putBoolean(SophixUtils.context, "hpatch_clear", true);
                                } else {
                                    Logger.error("NetworkManager", "query fail", e, "code", e.a(), "msg", e.getMessage());
                                    patchStat.status = "101";
                                    patchStat.errorCode = e.a();
                                    networkManager.reportStat(patchStat);
                                }
                            } catch (Throwable th) {
                                // Unexpected failures are reported as code 31 with status "101".
                                patchLoadStatusListener.onLoad(0, 31, th.getMessage(), patchStat.version);
                                patchStat.status = "101";
                                patchStat.errorCode = 31;
                                networkManager.reportStat(patchStat);
                            }
                        } else {
                            Logger.warn("NetworkManager", "query fail as two consecutive query should not short than 3s", null);
                        }
                    } else {
                        Logger.warn("NetworkManager", "query fail as param is empty", null);
                    }
                }
                // Loading happens after the lock is released, and only when the success branch set
                // loadedPatchPath.
                if (!TextUtils.isEmpty(loadedPatchPath)) {
                    ((SophixManagerCore) this.target).patchLoader.loadPatch((PatchLoadStatusListener) this.payload, loadedPatchPath, (PatchStat) this.extra);
                    return;
                }
                return;
        }
    }
}
