/*
 * Asks for a whole number in a range: a dialog with a number input that starts with the given value.
 * OK accepts a number above min and at most max (for example -1 and 2 accept 0, 1 and 2): the
 * callback gets it and the dialog closes. Anything else leaves the dialog open with a note of the
 * range. Cancel closes it. The dialog can be shown again and keeps the last input.
 */
package com.common.baselibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.R;

public class TemperatureRangeDialog {

    /** Gets the accepted number. */
    public interface RangDialogCallBack {
        void onRangeConfirm(String value);
    }

    private final int min;
    private final int max;
    private final EditText input;
    private final TextView rangeNote;
    private final AlertDialog dialog;
    private RangDialogCallBack callBack;

    public TemperatureRangeDialog(Context context, String value, int min, int max) {
        this.min = min;
        this.max = max;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.setSingleLine(true);
        input.setText(value);
        input.setHint(context.getString(R.string.range_dialog_hint, min + 1, max));
        rangeNote = new TextView(context);
        rangeNote.setText(context.getString(R.string.range_dialog_out_of_range, min + 1, max));
        rangeNote.setTextColor(0xFFE53935);
        rangeNote.setVisibility(View.GONE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding / 2, padding, 0);
        box.addView(input);
        box.addView(rangeNote);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.range_dialog_title)
                .setView(box)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, null)
                .create();
        // OK is answered here, so that a number out of range keeps the dialog open
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> confirm()));
    }

    public void setRangDialogCallBack(RangDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        rangeNote.setVisibility(View.GONE);
        dialog.show();
    }

    /** Whether text is a whole number above min and at most max. */
    public boolean isInRange(String text) {
        try {
            int number = Integer.parseInt(text.trim());
            return number > min && number <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void confirm() {
        String text = input.getText().toString();
        if (!isInRange(text)) {
            rangeNote.setVisibility(View.VISIBLE);
            return;
        }
        if (callBack != null) {
            callBack.onRangeConfirm(String.valueOf(Integer.parseInt(text.trim())));
        }
        dialog.dismiss();
    }
}
