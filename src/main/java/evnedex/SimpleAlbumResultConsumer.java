/*
 * RxJava consumers for a SimpleAlbumActivity operation, with kind 0 handling the result and any
 * other kind handling the error. The activity comes from source.c. Both paths dismiss the loading
 * indicator first. The error path logs the throwable through the spec's logger.
 */
package evnedex;

import android.os.Build;


import app.clicks.AlbumDialogListener;
import com.branomex.album.ui.SimpleAlbumActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class SimpleAlbumResultConsumer implements Consumer {
    // 0: result handler, otherwise: error handler
    public final int kind;

    public final AlbumDialogListener source;

    public SimpleAlbumResultConsumer(AlbumDialogListener source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        AlbumDialogListener listener = this.source;
        switch (this.kind) {
            case 0:
                SimpleAlbumActivity simpleAlbumActivity = (SimpleAlbumActivity) listener.owner;
                simpleAlbumActivity.dismissLoading();
                // Only below API 30 does a result refresh the album at the current loaderId, empty
                // the selection and update the bottom bar. On API 30 and above only the loading
                // indicator is dismissed.
                if (Build.VERSION.SDK_INT < 30) {
                    simpleAlbumActivity.refreshUi(simpleAlbumActivity.loaderCallbacks.loaderId);
                    simpleAlbumActivity.selectedCollection.setItems(new ArrayList());
                    simpleAlbumActivity.updateBottomBar();
                    return;
                }
                return;
            default:
                Throwable th = (Throwable) obj;
                SimpleAlbumActivity simpleAlbumActivity2 = (SimpleAlbumActivity) listener.owner;
                simpleAlbumActivity2.dismissLoading();
                simpleAlbumActivity2.albumSpec.logger.logE("AlbumActivity", th.getMessage(), th);
                return;
        }
    }
}
