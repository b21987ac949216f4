/*
 * Tells the host that a tool of a panel was tapped: the tool's label and whether it is now on.
 */
package com.dalvitro.previewmodule.listener;

public interface CheckedCallback<A, B> {
    void onCall(A label, B checked);
}
