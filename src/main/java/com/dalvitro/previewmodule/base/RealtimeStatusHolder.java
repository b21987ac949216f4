/*
 * Live values read from the dual-light camera: vTemp is its thermal sensor's own temperature (in
 * hundredths of a degree Celsius), polled by RxjavaUtil.
 */
package com.dalvitro.previewmodule.base;

public final class RealtimeStatusHolder {

    public static volatile int vTemp;

    private RealtimeStatusHolder() {
    }
}
