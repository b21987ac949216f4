/*
 * Runs one of four unrelated background jobs chosen by taskType, with the four Object fields cast
 * to whatever that job needs. Job 0 opens a dex or zip file, adds every class name starting with a
 * fixed package prefix to a shared set, and always counts down a latch. Job 1 may open an item's
 * submenu. Any other type (2 included) asks the hot-patch manager for a patch.
 */
package app.common;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import dalvik.system.DexFile;

import app.patch.PatchStat;
import app.patch.SophixManagerCore;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable shared by several callers; {@code taskType} selects the work:
 * 0 scans a dex file for route classes, 1 opens a submenu, any other value queries a remote
 * patch.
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
                MenuItem menuItem = (MenuItem) this.extra;
                // The item must be enabled and have a submenu; otherwise nothing is opened.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.payload).performItemAction(menuItem, null, 4);
                }
                return;
            default:
                // The hot-patch query, which SophixManagerCore runs.
                ((SophixManagerCore) this.target).queryPatch((PatchLoadStatusListener) this.payload, (String) this.argument, (PatchStat) this.extra);
                return;
        }
    }
}
