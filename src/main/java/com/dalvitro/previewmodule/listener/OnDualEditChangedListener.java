/*
 * Told of each change made on the fusion panel (DualMixModeFragment): any change, the mix strength
 * (slider 0..100), the distance (inverse metres, DualCommonUtils) and the edge (SPO) strength.
 */
package com.dalvitro.previewmodule.listener;

public interface OnDualEditChangedListener {

    void changed();

    void mixIntensityChanged(float progress);

    void onDistanceChanged(float distance);

    void spoIntensityChanged(float progress);
}
