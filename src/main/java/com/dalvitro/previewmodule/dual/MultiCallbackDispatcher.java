package com.dalvitro.previewmodule.dual;


import app.clicks.AlbumDialogListener;
import com.branomex.album.util.MediaFileUtils;
import com.common.rootbaselibrary.widget.CheckableImageView;
import com.branomex.album.internal.ui.PreviewClickListener;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.ui.SimpleAlbumActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;

import kotlinx.coroutines.DisposableHandle;

/**
 * One object serves as three different callbacks, each forwarding to a static handler with owner
 * and payload. The interface a caller uses decides how owner and payload are cast, so the creating
 * code must supply matching types or a ClassCastException follows. Only subscribe reads type.
 */
public final class MultiCallbackDispatcher implements CheckableImageView.OnCheckedChangeListener,
        ObservableOnSubscribe, DisposableHandle {
    public final int type;
    public final Object owner;
    public final Object payload;
    public MultiCallbackDispatcher(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Casts payload to a Runnable and removes it through removeCallbacks on the owner's handler, so
     * a pending post of that Runnable is cancelled.
     */
    @Override
    public void dispose() {
        ((android.os.Handler) this.owner).removeCallbacks((Runnable) this.payload);
    }

    @Override
    public void onCheckedChanged(CheckableImageView checkableImageView, boolean isChecked) {
        DualEditNavigationFragment.handleBottomNavChecked((DualEditNavigationFragment) this.owner, (CheckableImageView[]) this.payload, checkableImageView, isChecked);
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        // Type 2 emits whatever MediaFileUtils.deleteUris returns for the AlbumActivity host. Any other type calls
        // MediaFileUtils.deleteUris for the SimpleAlbumActivity, discards the result and emits TRUE.
        switch (type) {
            case 2: {
                AlbumDialogListener holder = (AlbumDialogListener) this.owner;
                observableEmitter.onNext(MediaFileUtils.deleteUris((AlbumActivity) ((PreviewClickListener) holder.owner).host, (ArrayList) this.payload));
                break;
            }
            default: {
                AlbumDialogListener holder = (AlbumDialogListener) this.owner;
                MediaFileUtils.deleteUris((SimpleAlbumActivity) holder.owner, (ArrayList) this.payload);
                observableEmitter.onNext(Boolean.TRUE);
                break;
            }
        }
    }
}
