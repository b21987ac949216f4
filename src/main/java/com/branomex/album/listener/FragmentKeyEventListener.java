/*
 * Callback taking one KeyEvent, left to the implementer to act on.
 */
package com.branomex.album.listener;

import android.view.KeyEvent;

public interface FragmentKeyEventListener {
    /**
     * keyEvent
     *
     * @param event KeyEvent
     */
    void keyEvent(KeyEvent event);
}
