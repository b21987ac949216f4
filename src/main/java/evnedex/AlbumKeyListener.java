/*
 * Key listener for the delete dialog of SimpleAlbumActivity that logs every key event. When the
 * menu key is released, it clicks whichever view in the dialog has focus.
 */
package evnedex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.branomex.album.ui.SimpleAlbumActivity;

import albumconfig.AppConfigHolder;

public final class AlbumKeyListener implements DialogInterface.OnKeyListener {

    public final SimpleAlbumActivity activity;

    public AlbumKeyListener(SimpleAlbumActivity simpleAlbumActivity) {
        this.activity = simpleAlbumActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        AppConfigHolder.spec.logger.logD("AlbumActivity", "dialogInterface keyEvent = " + keyEvent);
        // Menu key released: click the focused view of the dialog
        if (keyEvent.getAction() != 1 || keyEvent.getKeyCode() != 82) {
            return false;
        }
        SimpleAlbumActivity simpleAlbumActivity = this.activity;
        Dialog dialog = simpleAlbumActivity.deleteDialog;
        // Without a dialog or a focused view in it, there is nothing to click.
        if (dialog == null || dialog.getCurrentFocus() == null) {
            return false;
        }
        simpleAlbumActivity.deleteDialog.getCurrentFocus().performClick();
        // It returns false even after the click, so the dialog's own key handling still runs.
        return false;
    }
}
