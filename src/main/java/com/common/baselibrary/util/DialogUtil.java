/*
 * The app's small dialogs. showNoticeDialog asks the user to confirm something: a title, a text,
 * and cancel / OK buttons that close the dialog and then tell the listener which was chosen.
 */
package com.common.baselibrary.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    private DialogUtil() {
    }

    public static void showNoticeDialog(Activity activity, String title, String content,
                                        OnNoticeDialogClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                // one of the two buttons must answer, so back and outside taps do not close it
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onCancelClickListener();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSureClickListener();
                })
                .show();
    }

    public interface OnNoticeDialogClickListener {
        void onCancelClickListener();

        void onSureClickListener();
    }
}
