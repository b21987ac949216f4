/*
 * When dual fusion preview starts, sets the fusion manager's isotherm switch to match whether the
 * fragment's isotherm layout is visible. The switch therefore turns on only when that panel is
 * showing.
 */
package com.dalvitro.previewmodule;

import android.view.View;

import com.energy.ac020library.bean.DualCommonParams;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.dual.DualStartCallback;

public final class DualStartListener implements DualStartCallback
{
    public final UsbIRFragment fragment;

    public DualStartListener(UsbIRFragment thisFragment)
    {
        fragment = thisFragment;
    }

    @Override
    public void onStart()
    {
        // A layout that is INVISIBLE or GONE both turn the switch OFF, and only VISIBLE turns it
        // ON.
        if (fragment.binding.isothermLayout.getVisibility()==View.VISIBLE){
            //开启等温线开关
            DualFusionCameraPreviewManager.getInstance().setIsothermalSwitch
                    (DualCommonParams.IsothermalSwitchStatus.ON);
        }else {
            DualFusionCameraPreviewManager.getInstance().setIsothermalSwitch
                    (DualCommonParams.IsothermalSwitchStatus.OFF);
        }
    }
}
