/*
 * Lets the menu key confirm the temp delete dialog: on the key's release, it clicks whichever view
 * has focus in the activity's dialog.
 */
package com.branomex.album.internal.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PreviewKeyListener implements DialogInterface.OnKeyListener {

    public final PreviewClickListener owner;

    public PreviewKeyListener(PreviewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PreviewClickListener clickListener = owner;
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            BasePreviewActivity activity = (BasePreviewActivity) clickListener.host;
            if (activity.dialog != null && activity.dialog.getCurrentFocus() != null) {
                activity.dialog.getCurrentFocus().performClick();
            }
        }
        // Returns false so the dialog still handles every key itself, including the menu key.
        return false;
    }
}
