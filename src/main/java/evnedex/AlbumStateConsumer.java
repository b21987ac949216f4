package evnedex;

import androidx.appcompat.app.q_2;

import com.branomex.album.internal.ui.PreviewClickListener;
import com.branomex.album.ui.AlbumActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class AlbumStateConsumer implements Consumer {
    // 0: result handler, otherwise: error handler
    public final int kind;

    public final q_2 source;

    public AlbumStateConsumer(q_2 q_2Var, int i) {
        this.kind = i;
        this.source = q_2Var;
    }

    @Override
    public final void accept(Object obj) {
        q_2 owner = this.source;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                owner.getClass();
                PreviewClickListener previewClickListener = (PreviewClickListener) owner.c;
                if (bool.booleanValue()) {
                    AlbumActivity albumActivity = (AlbumActivity) previewClickListener.host;
                    int i = AlbumActivity.REQUEST_NONE;
                    albumActivity.afterDelete();
                }
                ((AlbumActivity) previewClickListener.host).dismissLoading();
                return;
            default:
                Throwable th = (Throwable) obj;
                PreviewClickListener previewClickListener2 = (PreviewClickListener) owner.c;
                ((AlbumActivity) previewClickListener2.host).dismissLoading();
                ((AlbumActivity) previewClickListener2.host).selectionSpec.logger.logE("AlbumActivity", th.getMessage(), th);
                return;
        }
    }
}
