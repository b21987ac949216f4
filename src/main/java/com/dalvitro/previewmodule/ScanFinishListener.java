/*
 * Listens for the end of a single media scan and only logs it, under the detail activity's tag.
 */
package com.dalvitro.previewmodule;

import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.internal.utils.SingleMediaScanner$ScanListener;

/**
 * content : 扫描动作完成监听
 */
public final class ScanFinishListener implements SingleMediaScanner$ScanListener
{
    public final IJpegDetailActivity activity;

    public ScanFinishListener(IJpegDetailActivity thisActivity)
    {
        activity = thisActivity;
    }

    @Override
    public void onScanFinish()
    {
        // Apart from this log line, the end of the scan has no effect on the activity.
        LogUtils.d(IJpegDetailActivity.getTag(activity), "SingleMediaScanner onScanFinish");
    }
}
