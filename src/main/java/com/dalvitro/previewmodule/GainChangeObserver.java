/*
 * Reacts to a gain-change event from the IR fragment by starting a new background thread. That
 * thread runs WaitForPreGainRunnable with the shared IR command object and the fragment's current
 * gain status and gain time, so the work stays off the thread that delivers the event.
 */
package com.dalvitro.previewmodule;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.previewmodule.base.WaitForPreGainRunnable;

/**
 * content : 增益变化
 */
public final class GainChangeObserver implements Observer
{
    public final UsbIRFragment fragment;

    public GainChangeObserver(UsbIRFragment thisFragment)
    {
        fragment = thisFragment;
    }

    @Override
    public void onChanged(Object dataTag)
    {
        LogUtils.d("\u6536\u5230\u53d8\u66f4\u7684\u6570\u636e\uff1a\uff1a==="+(String) dataTag);
        // Gain status and time are read when the event arrives and passed to the runnable. A new
        // thread is started for every change, with no check for one that is still running.
        Thread  waitForPreugainThread =
                new Thread(new WaitForPreGainRunnable(BaseApplication.getInstance().ircmd,
                        UsbIRFragment.getGainStatus(fragment),
                        UsbIRFragment.getGainTime(fragment)));
        waitForPreugainThread.start();
    }
}
