/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) AIDL interface by which another process hears the
 * patch status (the same four values as PatchLoadStatusListener).
 */
package com.taobao.sophix.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPatchStatusCallback extends IInterface {
    void onLoad(int mode, int code, String msg, int patchType) throws RemoteException;
}
