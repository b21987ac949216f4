/*
 * The app's hot-patch status listener (kind 12). It is told the result of each patch query or load and logs
 * it; a patch that is loaded only on the next start (code 12) is noted as such.
 */
package listener;

import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class PatchStatusListener implements PatchLoadStatusListener {
    public static final String TAG = "PatchStatusListener";
    /** The SDK's status code for a patch that takes effect when the app is started again. */
    private static final int CODE_LOAD_RELAUNCH = 12;

    public final int kind;

    public PatchStatusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
        Log.i(TAG, "sopHix patch status: mode=" + mode + " code=" + code + " info=" + info
                + " version=" + handlePatchVersion);
        if (code == CODE_LOAD_RELAUNCH) {
            Log.i(TAG, "sopHix patch is ready and takes effect when the app starts again");
        }
    }
}
