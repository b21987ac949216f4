/*
 * Started by the home page each time an RS300 camera connects, interrupted when the page goes: it
 * reads the camera's command data (serial number, firmware and config versions) in the background.
 * That data comes from the camera's command engine, which is not part of the build yet, so the
 * thread ends at once.
 */
package com.dalvitro.previewmodule.rs300;

import com.blankj.utilcode.util.LogUtils;

public class Rs300CmdData extends Thread {

    public Rs300CmdData() {
        super("Rs300CmdData");
    }

    @Override
    public void run() {
        LogUtils.d("Rs300CmdData: no command engine, nothing read");
    }
}
