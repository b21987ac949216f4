/*
 * Told when the dual-light preview has started (its first frame is shown).
 */
package com.dalvitro.previewmodule.dual;

public interface DualStartCallback {
    void onStart();
}
