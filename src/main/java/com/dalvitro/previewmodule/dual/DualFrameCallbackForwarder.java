/*
 * Both onFrame overloads pass the frame bytes, and the length when given, to the matching static
 * handleFrame on the stored manager. All frame handling therefore lives in
 * DualFusionCameraPreviewManager, and this class holds no state of its own beyond that reference.
 */
package com.dalvitro.previewmodule.dual;

import com.energy.ac020library.bean.IIrFrameCallback;
import com.energy.ac020library.dual.IDualTempCallback;

/**
 * Implements {@link IIrFrameCallback} and {@link IDualTempCallback} by forwarding
 * to the owning {@link DualFusionCameraPreviewManager}.
 */
public final class DualFrameCallbackForwarder implements IIrFrameCallback, IDualTempCallback {

    public final DualFusionCameraPreviewManager manager;

    public DualFrameCallbackForwarder(DualFusionCameraPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFrame(byte[] frameArray) {
        DualFusionCameraPreviewManager.handleFrame(manager, frameArray);
    }

    @Override
    public void onFrame(byte[] frameArray, int length) {
        DualFusionCameraPreviewManager.handleFrame(manager, frameArray, length);
    }
}
