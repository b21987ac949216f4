/*
 * One Handler on the main looper, for code on other threads that must hand work to the UI thread.
 */
package com.common.baselibrary.base;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static volatile Handler mainHandler;

    private MainHandler() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
