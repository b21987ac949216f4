/*
 * Abstract Binder base for IPatchStatusCallback receivers, adding only a static version of 0.
 */
package app.sophix.ipc;

import com.taobao.sophix.aidl.IPatchStatusCallback;

public abstract class PatchStatusCallbackStub extends android.os.Binder implements IPatchStatusCallback {
    static {
        version = 0;
    }

    public static final int version;
}
