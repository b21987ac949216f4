/*
 * Client-side proxy for IPatchStatusCallback. onLoad writes the interface token, mode, code,
 * message and patch type into a Parcel, sends transaction code 1 to the binder in remote, and
 * rethrows any remote exception from the reply.
 */
package app.sophix.ipc;

import com.taobao.sophix.aidl.IPatchStatusCallback;

public final class PatchStatusCallbackProxy implements IPatchStatusCallback {
    public android.os.IBinder remote;

    @Override
    public final android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public final void onLoad(int mode, int code, String msg, int patchType) throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            // The write order must match the receiver's read order.
            data.writeInterfaceToken("com.taobao.sophix.aidl.IPatchStatusCallback");
            data.writeInt(mode);
            data.writeInt(code);
            data.writeString(msg);
            data.writeInt(patchType);
            boolean _status = remote.transact(1, data, reply, 0);
            if (!_status) {
                int stubVersion = PatchStatusCallbackStub.version;
            }
            reply.readException();
        } finally {
            // Both parcels are recycled even if the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }
}
