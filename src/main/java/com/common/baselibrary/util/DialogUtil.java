/*
 * The app's small dialogs. showNoticeDialog asks the user to confirm something: a title, a text,
 * and cancel / OK buttons that close the dialog and then tell the listener which was chosen.
 * showHelpDialog explains the e-mail codes of the account screens. showEditLabelDialog asks for a
 * short text (a nickname): confirm hands the text to the listener and leaves the dialog open, so
 * the caller closes it once the text is taken.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.R;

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

    /** Explains where the codes of the account screens come from; one button closes it. */
    public static void showHelpDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.register_help)
                .setMessage(R.string.account_help_message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows title and an input holding content (at most maxLength characters). Cancel closes the
     * dialog and tells the listener; confirm passes the typed text to the listener and keeps the
     * dialog open. Returns the dialog.
     */
    public static Dialog showEditLabelDialog(Activity activity, String title, String content, int maxLength,
                                             OnEditDialogClickListener listener) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (content != null) {
            input.setText(content.length() > maxLength ? content.substring(0, maxLength) : content);
            input.setSelection(input.getText().length());
        }
        FrameLayout frame = new FrameLayout(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(frame)
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    d.dismiss();
                    listener.onCancelClickListener();
                })
                .setPositiveButton(R.string.confirm, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> listener.onSureClickListener(input.getText().toString()));
        return dialog;
    }

    public interface OnEditDialogClickListener {
        void onCancelClickListener();

        void onSureClickListener(String content);
    }

    /**
     * Asks how an edited thermal picture is saved: over the old file, as a new file, or not (cancel).
     * The dialog closes before the listener is told.
     */
    public static Dialog showIJpegEditSaveDialog(Activity activity, OnIJpegEditSaveDialogClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.ijpeg_edit_save_title)
                .setMessage(R.string.ijpeg_edit_save_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    d.dismiss();
                    listener.onCancelClickListener();
                })
                .setNeutralButton(R.string.ijpeg_edit_save_over, (d, which) -> {
                    d.dismiss();
                    listener.onOverOldClickListener();
                })
                .setPositiveButton(R.string.ijpeg_edit_save_new, (d, which) -> {
                    d.dismiss();
                    listener.onSaveNewClickListener();
                })
                .show();
    }

    public interface OnIJpegEditSaveDialogClickListener {
        void onCancelClickListener();

        void onOverOldClickListener();

        void onSaveNewClickListener();
    }
}
