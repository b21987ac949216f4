/*
 * Callback taking one KeyEvent, delivered through the single triggerEvent method.
 */
package com.branomex.album.listener;

import android.view.KeyEvent;

public interface TriggerEventListener {
    /**
     * triggerEvent
     *
     * @param event KeyEvent
     */
    void triggerEvent(KeyEvent event);
}
