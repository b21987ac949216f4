/*
 * The dual-light view model that the preview and the fusion panel get from ViewModelProvider. The
 * fusion settings it is given (mix strength, edge strength, distance) go to the one fusion of the
 * preview, DualFusionCameraPreviewManager, whichever screen's instance is told.
 */
package com.dalvitro.previewmodule.dual;

public class DualViewMode extends BaseDualApiViewModel {

    public DualViewMode() {
    }

    /** 0 .. 3.1. */
    public void setMixStrength(float strength) {
        DualFusionCameraPreviewManager.getInstance().setMixStrength(strength);
    }

    /** 0 .. 100. */
    public void setSpoStrength(float strength) {
        DualFusionCameraPreviewManager.getInstance().setSpoStrength(strength);
    }

    /** The inverse distance of DualCommonUtils.mixDistanceFormula. */
    public void setMixDistance(float distance) {
        DualFusionCameraPreviewManager.getInstance().setMixDistance(distance);
    }
}
