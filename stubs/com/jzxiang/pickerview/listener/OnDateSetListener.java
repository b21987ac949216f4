/*
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) OnDateSetListener:
 * told the time the user confirmed in a TimePickerDialog, in milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
