/*
 * The album's dialog listener; kind picks the job, owner is the owner and payload what the dialog
 * acts on.
 * - 26 (album grid, owner its PreviewClickListener) and 27 (key-driven album, owner the activity):
 *   confirming a delete of the uris in payload shows the loading dialog and deletes them off the
 *   main thread (MultiCallbackDispatcher), then hands the result to AlbumStateConsumer /
 *   SimpleAlbumResultConsumer on the main thread.
 * - 22 (preview, owner the BasePreviewActivity, payload the info panel's name view): the rename
 *   dialog's OK; the same name does nothing, a name another file of the folder has is refused
 *   (filename_same), any other renames the file and, on success, shows the new name.
 */
package app.clicks;

import android.widget.TextView;
import android.widget.Toast;

import com.branomex.album.R;
import com.branomex.album.internal.ui.BasePreviewActivity;
import com.branomex.album.internal.ui.PreviewClickListener;
import com.branomex.album.listener.OnEditDialogClickListener;
import com.branomex.album.listener.OnNoticeDialogClickListener;
import com.branomex.album.listener.RenameFileResultListener;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.ui.SimpleAlbumActivity;
import com.dalvitro.previewmodule.dual.MultiCallbackDispatcher;

import java.io.File;
import java.util.ArrayList;

import evnedex.AlbumStateConsumer;
import evnedex.SimpleAlbumResultConsumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AlbumDialogListener implements OnNoticeDialogClickListener, OnEditDialogClickListener {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public AlbumDialogListener(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onSureClickListener() {
        if (kind == 26) {
            AlbumActivity activity = (AlbumActivity) ((PreviewClickListener) owner).host;
            activity.showLoading();
            activity.disposable = Observable.create(new MultiCallbackDispatcher(this, payload, 2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AlbumStateConsumer(this, 0), new AlbumStateConsumer(this, 1));
        } else if (kind == 27) {
            SimpleAlbumActivity activity = (SimpleAlbumActivity) owner;
            activity.showLoading();
            activity.loadDisposable = Observable.create(new MultiCallbackDispatcher(this, payload, 27))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleAlbumResultConsumer(this, 0), new SimpleAlbumResultConsumer(this, 1));
        }
    }

    @Override
    public void onSureClickListener(String newName) {
        if (kind != 22) {
            return;
        }
        final BasePreviewActivity activity = (BasePreviewActivity) owner;
        final TextView nameView = (TextView) payload;
        if (newName.equals(activity.getFileName())) {
            return;
        }
        String path = activity.currentPath;
        if (path != null) {
            File file = new File(path);
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot);
            if (new File(file.getParentFile(), newName + extension).exists()) {
                Toast.makeText(activity, R.string.filename_same, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        activity.refreshAlbum(newName, new RenameFileResultListener() {
            @Override
            public void renameFileSuccess(String newfilePath) {
                nameView.setText(newName);
                Toast.makeText(activity, R.string.change_filename_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void renameFileFail(String oldfilePath) {
                Toast.makeText(activity, R.string.file_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancelClickListener() {
    }
}
