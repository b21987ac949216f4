/*
 * Lets a patch status callback of another process (IPatchStatusCallback, over Binder) stand where the
 * hot-patch manager expects a PatchLoadStatusListener; kind 24 is the number the release build gave this
 * wrapper. A callback that can no longer be reached is logged.
 */
package app.common;

import android.os.RemoteException;

import com.taobao.sophix.aidl.IPatchStatusCallback;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import app.patch.Logger;

public final class CallbackWrapper implements PatchLoadStatusListener {
    public final IPatchStatusCallback callback;
    public final int kind;

    public CallbackWrapper(IPatchStatusCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
        try {
            callback.onLoad(mode, code, info, handlePatchVersion);
        } catch (RemoteException e) {
            Logger.warn("DownloadService", "onLoad", e, "code", code);
        }
    }
}
