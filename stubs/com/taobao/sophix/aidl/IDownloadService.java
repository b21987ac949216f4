/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) AIDL interface by which another process asks for a
 * patch: a() queries the patch server, b() loads a patch from a local path or content:// URI; both answer
 * through the callback.
 */
package com.taobao.sophix.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDownloadService extends IInterface {
    void a(String label, IPatchStatusCallback callback) throws RemoteException;

    void b(String localOrUri, IPatchStatusCallback callback) throws RemoteException;
}
