/*
 * What UpdateHelper needs from an RS001 (P2) camera to flash its firmware: whether the camera is
 * in an abnormal mode (then any firmware is accepted), stopping the preview, whether it is
 * connected, and writing the 262144-byte image, which returns 0 on success.
 */
package com.common.baselibrary.update;

public interface Rs001UpdateListener {
    boolean modIsNotNormal();

    void stopPreview();

    boolean connection();

    int updateFirmwareStatus(byte[] firmwareBytes);
}
