/*
 * Runs one of three actions chosen by kind. Kinds 0 and 1 apply the album row the user picked to
 * AlbumActivity or SimpleAlbumActivity: store the position as loaderId, move the cursor there,
 * sync the path selector, build the Album and refresh counts, then show it. Each then either
 * leaves selection mode or updates the bottom buttons. Any other kind hands position and payload
 * to the target's result callback. The target and payload types must match the kind, or the casts
 * in run fail.
 */
package evnedex;

import android.database.Cursor;

import app.album.AlbumLoaderCallbacks;

import com.branomex.album.internal.entity.Album;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.ui.SimpleAlbumActivity;

import android.os.Bundle;
import android.os.ResultReceiver;

import albumconfig.AppConfigHolder;
import albumconfig.SelectionSpec;

public final class AlbumLoadRunnable implements Runnable {
    // 0: AlbumActivity, 1: SimpleAlbumActivity, otherwise a result callback
    public final int kind;

    public final Object target;

    public final Object payload;

    public final int position;

    /**
     * Argument order is target, payload, position, kind, so the last int chooses the branch and
     * the one before it is the position.
     */
    public AlbumLoadRunnable(Object obj, Object obj2, int i, int i8) {
        this.kind = i8;
        this.target = obj;
        this.position = i;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AlbumActivity albumActivity = (AlbumActivity) this.target;
                AlbumLoaderCallbacks albumLoaderCallbacks = albumActivity.albumCollection;
                int i = this.position;
                // loaderId is written first because setSelection below reads it back from
                // albumCollection.
                albumLoaderCallbacks.loaderId = i;
                Cursor cursor = (Cursor) this.payload;
                // The cursor must sit on the chosen row before Album.fromCursor reads from it.
                cursor.moveToPosition(i);
                // The path selector is synced only once its adapter exists; before that only the
                // album itself is loaded.
                if (albumActivity.albumPathAdapter != null) {
                    albumActivity.pathHelper.setSelection(albumActivity, albumActivity.albumCollection.loaderId);
                }
                albumActivity.currentAlbum = Album.fromCursor(cursor);
                SelectionSpec selectionSpec = AppConfigHolder.spec;
                // selectAllCount is refreshed only in the default mode; in other modes it keeps
                // its earlier value, which the zero check below then uses.
                if (selectionSpec.mediaTypes == selectionSpec.selectAllType) {
                    albumActivity.selectAllCount = albumActivity.currentAlbum.getCount();
                }
                // selectAllLowerBound always takes the new album's count, and it is the number
                // later passed to setBottomButtonCounts.
                albumActivity.selectAllLowerBound = albumActivity.currentAlbum.getCount();
                albumActivity.showAlbum(albumActivity.currentAlbum);
                // An empty album while the back icon carries the TAG_DELETE tag ends selection
                // mode and skips the button updates.
                if (albumActivity.selectAllCount == 0) {
                    if (albumActivity.backIcon.getTag() != null && albumActivity.backIcon.getTag().toString().equals("TAG_DELETE")) {
                        albumActivity.exitSelectionMode();
                        return;
                    }
                }
                if (albumActivity.selectAllChecked) {
                    albumActivity.setBottomButtonCounts(albumActivity.selectAllLowerBound);
                    return;
                } else {
                    albumActivity.updateSelectionState();
                    return;
                }
            case 1:
                SimpleAlbumActivity simpleAlbumActivity = (SimpleAlbumActivity) this.target;
                AlbumLoaderCallbacks albumLoaderCallbacks2 = simpleAlbumActivity.loaderCallbacks;
                int i10 = this.position;
                albumLoaderCallbacks2.loaderId = i10;
                Cursor cursor2 = (Cursor) this.payload;
                cursor2.moveToPosition(i10);
                if (simpleAlbumActivity.albumsAdapter != null) {
                    simpleAlbumActivity.albumPathHelper.setSelection(simpleAlbumActivity, simpleAlbumActivity.loaderCallbacks.loaderId);
                }
                simpleAlbumActivity.currentAlbum = Album.fromCursor(cursor2);
                SelectionSpec selectionSpec2 = AppConfigHolder.spec;
                selectionSpec2.logger.logD("AlbumLoader", "AlbumLoader: selectedAlbum=" + simpleAlbumActivity.currentAlbum.getDisplayName(simpleAlbumActivity));
                // Here the total is refreshed only when the spec mode is 7, while previousCount is
                // always updated.
                if (selectionSpec2.mediaTypes == 7) {
                    simpleAlbumActivity.totalCount = simpleAlbumActivity.currentAlbum.getCount();
                }
                simpleAlbumActivity.previousCount = simpleAlbumActivity.currentAlbum.getCount();
                simpleAlbumActivity.showAlbum(simpleAlbumActivity.currentAlbum);
                if (simpleAlbumActivity.totalCount == 0) {
                    if (simpleAlbumActivity.backIcon.getTag() != null && simpleAlbumActivity.backIcon.getTag().toString().equals("TAG_DELETE")) {
                        simpleAlbumActivity.resetSelectionMode();
                        return;
                    }
                }
                if (simpleAlbumActivity.allChecked) {
                    simpleAlbumActivity.updateButtons(simpleAlbumActivity.previousCount);
                    return;
                } else {
                    simpleAlbumActivity.updateBottomBar();
                    return;
                }
            default:
                ((ResultReceiver) this.target).send(this.position, (Bundle) this.payload);
                return;
        }
    }
}
