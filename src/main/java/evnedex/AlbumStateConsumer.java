package evnedex;


import app.clicks.AlbumDialogListener;
import com.branomex.album.internal.ui.PreviewClickListener;
import com.branomex.album.ui.AlbumActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class AlbumStateConsumer implements Consumer {
    // 0: result handler, otherwise: error handler
    public final int kind;

    public final AlbumDialogListener source;

    public AlbumStateConsumer(AlbumDialogListener source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        AlbumDialogListener listener = this.source;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                listener.getClass();
                PreviewClickListener previewClickListener = (PreviewClickListener) listener.owner;
                if (bool.booleanValue()) {
                    AlbumActivity albumActivity = (AlbumActivity) previewClickListener.host;
                    int i = AlbumActivity.REQUEST_NONE;
                    albumActivity.afterDelete();
                }
                ((AlbumActivity) previewClickListener.host).dismissLoading();
                return;
            default:
                Throwable th = (Throwable) obj;
                PreviewClickListener previewClickListener2 = (PreviewClickListener) listener.owner;
                ((AlbumActivity) previewClickListener2.host).dismissLoading();
                ((AlbumActivity) previewClickListener2.host).selectionSpec.logger.logE("AlbumActivity", th.getMessage(), th);
                return;
        }
    }
}
