/*
 * The album's notice dialog.
 */
package com.branomex.album.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import com.branomex.album.R;
import com.branomex.album.listener.OnNoticeDialogClickListener;

public final class NoticeDialog {

    private NoticeDialog() {
    }

    /**
     * The album's notice dialog: an optional title, the content, cancel and confirm buttons
     * (colours -1 keep the theme's) reporting to the listener. Returns the dialog shown.
     */
    public static Dialog show(Activity activity, String title, String content, int cancelColor, int sureColor,
                              OnNoticeDialogClickListener listener) {
        // Each button calls the listener only when it is non-null, and the dialog closes on either
        // click.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancelClickListener();
                    }
                })
                .setPositiveButton(R.string.button_sure_default, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSureClickListener();
                    }
                });
        // A null title leaves the dialog without a title; an empty string is still set as the
        // title.
        if (title != null) {
            builder.setTitle(title);
        }
        // getButton returns the buttons only after the dialog is shown, so the colours are applied
        // after show().
        AlertDialog dialog = builder.show();
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button sure = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The null checks cover a dialog that has no such button, and the colour is set only when
        // a value other than -1 was passed.
        if (cancelColor != -1 && cancel != null) {
            cancel.setTextColor(cancelColor);
        }
        if (sureColor != -1 && sure != null) {
            sure.setTextColor(sureColor);
        }
        // The confirm button takes the initial focus, so a key press acts on it before cancel.
        if (sure != null) {
            sure.requestFocus();
        }
        return dialog;
    }
}
