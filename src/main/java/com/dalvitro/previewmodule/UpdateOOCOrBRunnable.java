/*
 * Runnable that asks the shared IR command object for a B update, and does nothing if no command
 * object exists yet.
 */
package com.dalvitro.previewmodule;

import com.common.baselibrary.base.BaseApplication;
import com.energy.iruvc.utils.CommonParams;

/**
 * content : B矫正操作线程
 */
public final class UpdateOOCOrBRunnable implements Runnable
{
    public UpdateOOCOrBRunnable()
    {}

    @Override
    public void run()
    {
        // The command object is null until a device connection has set it, so the update is
        // skipped in that case.
        if (BaseApplication.getInstance().ircmd!=null){
            BaseApplication.getInstance().ircmd.updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
        }
    }
}
