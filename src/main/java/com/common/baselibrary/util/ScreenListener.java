/*
 * Tells the registered listeners when the screen goes on or off and when the user unlocks the device.
 */
package com.common.baselibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shares one broadcast receiver for screen on, screen off and unlock among listeners kept by tag.
 * init registers it once with the application context; each broadcast then reaches every listener
 * in the order they were added, and unregisterListener stops it until init is called again.
 */
public class ScreenListener {

    public interface OnScreenChangeListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private static final ScreenListener INSTANCE = new ScreenListener();

    /**
     * Keyed by tag, so adding under a tag already in use replaces that listener; LinkedHashMap
     * keeps the calls in adding order.
     */
    private final Map<String, OnScreenChangeListener> listeners = new LinkedHashMap<>();
    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Iterates over a copy, so a listener that adds or removes listeners during its call
            // does not disturb this loop.
            for (OnScreenChangeListener listener : listeners.values().toArray(new OnScreenChangeListener[0])) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    listener.onUserPresent();
                }
            }
        }
    };

    public static ScreenListener getInstance() {
        return INSTANCE;
    }

    /** Starts listening; a second call while listening changes nothing. */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        // The application context outlives any activity, so holding it here keeps no screen alive;
        // a non-null context also marks the receiver as registered.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(receiver, filter);
    }

    public void addOnScreenChangeListener(String tag, OnScreenChangeListener listener) {
        listeners.put(tag, listener);
    }

    public void removeOnScreenChangeListener(String tag) {
        listeners.remove(tag);
    }

    public void unregisterListener() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
