/*
 * Told by the USB monitor service whether a thermal camera is connected; the home page implements
 * it and is set on the service once it has bound it.
 */
package com.common.rootbaselibrary.callback;

public interface UpDateHomePageListener {
    void upDateConnectState(boolean connect);
}
