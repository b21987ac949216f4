package app.sophix.ipc;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.taobao.sophix.aidl.IDownloadService;
import com.taobao.sophix.aidl.IPatchStatusCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.CallbackWrapper;
import app.patch.Logger;
import app.patch.PatchStat;
import app.patch.SophixManagerCore;
import app.patch.SophixUtils;

public final class DownloadServiceStub extends android.os.Binder implements IDownloadService {

    @Override
    public final void a(String label, IPatchStatusCallback listener) {
        // Builds a PatchStat with version -1 and asks the core to query patches for label, with
        // results going to the wrapped listener.
        PatchStat patchStat = new PatchStat(1);
        patchStat.version = -1;
        SophixManagerCore.instance.queryPatch(new CallbackWrapper(listener, 24), label, patchStat);
    }

    @Override
    public final android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public final void b(String localOrUri, IPatchStatusCallback listener) {
        boolean isLocalUri = localOrUri.startsWith("content://");
        if (!isLocalUri) {
            SophixManagerCore.instance.loadPatch(localOrUri, new CallbackWrapper(listener, 24));
        } else {
            SophixManagerCore core = SophixManagerCore.instance;
            Uri uri = Uri.parse(localOrUri);
            CallbackWrapper callback = new CallbackWrapper(listener, 24);
            AtomicBoolean initialized = core.initialized;
            String localPath = null;
            // When the core is not initialized, the request is only logged and no load is
            // attempted.
            if (!initialized.get()) {
                Logger.error("SophixManager", "sophix not initialized", null, "abort add patch");
            } else {
                // Copy the patch behind the content URI into the private download directory before loading it.
                if (SophixUtils.application != null && initialized.get() && SophixUtils.isMainProcess(SophixUtils.application)) {
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        input = SophixUtils.application.getContentResolver().openInputStream(uri);
                        String sophixDir = SophixUtils.ensureDir(SophixUtils.application.getFilesDir(), "sophix").getAbsolutePath();
                        File downloadDir = new File(sophixDir, "download_local");
                        // A new directory is created; an existing one is first passed to
                        // SophixUtils.deleteDirExcept with null as the first argument.
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        } else {
                            SophixUtils.deleteDirExcept(null, downloadDir);
                        }
                        // The file name is fixed, so each copy writes over the same file.
                        File patchFile = new File(downloadDir, "sophix-patch.jar");
                        output = new FileOutputStream(patchFile);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            // Reading into a non-empty buffer blocks until at least one byte
                            // arrives or returns -1 at end of stream, so this exits only at the
                            // end.
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                        // localPath is set only after the full copy and flush, so an IOException
                        // leaves it null and the load below is skipped.
                        localPath = patchFile.getAbsolutePath();
                    } catch (IOException e) {
                        // Copy failures are only printed; the listener gets no result from this
                        // method.
                        e.printStackTrace();
                    } finally {
                        // Each stream is closed in its own try, so a failed close of one still
                        // lets the other close.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(localPath)) {
                    core.loadPatch(localPath, callback);
                }
            }
        }
    }

    @Override
    public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        switch (code) {
            // Answers the standard descriptor query with this interface's name.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.taobao.sophix.aidl.IDownloadService");
                return true;
            }
            case 2: {
                data.enforceInterface("com.taobao.sophix.aidl.IDownloadService");
                String localOrUri = data.readString();
                IBinder binder = data.readStrongBinder();
                IPatchStatusCallback callback;
                if (binder != null) {
                    // A callback from the same process is used directly; otherwise the raw binder
                    // is wrapped in a proxy so calls go across the process boundary.
                    IInterface iin = binder.queryLocalInterface("com.taobao.sophix.aidl.IPatchStatusCallback");
                    if (((iin != null) && (iin instanceof IPatchStatusCallback))) {
                        callback = (IPatchStatusCallback) iin;
                    } else {
                        callback = new PatchStatusCallbackProxy();
                        ((PatchStatusCallbackProxy) callback).remote = binder;
                    }
                } else {
                    // A null binder becomes a null listener passed on to b.
                    callback = null;
                }
                b(localOrUri, callback);
                reply.writeNoException();
                return true;
            }
            case 1: {
                data.enforceInterface("com.taobao.sophix.aidl.IDownloadService");
                String label = data.readString();
                IBinder binder = data.readStrongBinder();
                IPatchStatusCallback callback;
                if (binder != null) {
                    IInterface iin = binder.queryLocalInterface("com.taobao.sophix.aidl.IPatchStatusCallback");
                    if (((iin != null) && (iin instanceof IPatchStatusCallback))) {
                        callback = (IPatchStatusCallback) iin;
                    } else {
                        callback = new PatchStatusCallbackProxy();
                        ((PatchStatusCallbackProxy) callback).remote = binder;
                    }
                } else {
                    callback = null;
                }
                a(label, callback);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown transaction codes fall back to the default Binder handling.
        return super.onTransact(code, data, reply, flags);
    }
}
