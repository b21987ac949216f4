/*
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) TimePickerDialog: a
 * dialog fragment with the platform's date and time pickers set to the configured current time and
 * range (pickerParams), a cancel button and a confirm button that hands the set time to pickerParams.callBack.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import pickerconfig.TimePickerParams;

public class TimePickerDialog extends DialogFragment {

    /** The configuration; set before show. */
    public TimePickerParams pickerParams;
    public DatePicker datePicker;
    public TimePicker timePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(pickerParams.currentCalendar.millis);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(pickerParams.minCalendar.millis);
        datePicker.setMaxDate(pickerParams.maxCalendar.millis);
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(current.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(context)
                .setTitle(pickerParams.titleString)
                .setView(layout)
                .setNegativeButton(pickerParams.cancelString, null)
                .setPositiveButton(pickerParams.sureString, (dialog, which) -> pickerParams.callBack.onDateSet(this, getCurrentMillis()))
                .create();
    }

    /** The time the pickers show, to the minute. */
    public long getCurrentMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        return calendar.getTimeInMillis();
    }
}
