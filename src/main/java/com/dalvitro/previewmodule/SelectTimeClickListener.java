/*
 * Builds and shows a date-and-time picker when a view is clicked, relying on the base listener to
 * drop repeated clicks. Every picker setting is read from the analysis activity at click time, and
 * that activity also serves as the picker's callback. The selectable range starts at the moment of
 * the click.
 */
package com.dalvitro.previewmodule;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.common.baselibrary.base.BaseActivity;
import com.energy.reslibrary.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import pickerconfig.TimePickerParams;
import pickertime.MillisTimestamp;

/**
 * content : 选择查询时间点击事件
 */
public final class SelectTimeClickListener extends BaseActivity.NoDoubleClickListener
{
    /**
     * The activity that supplies the strings, colours and fragment manager, and that receives the
     * chosen time.
     */
    public final IJpegAnalysisActivity activity;

    public SelectTimeClickListener(IJpegAnalysisActivity thisActivity)
    {
        activity = thisActivity;
    }

    /**
     * A fresh parameter object and dialog are built on every click, so the range is always
     * relative to that click.
     */
    @Override
    public void onNoDoubleClick(View v)
    {
        IJpegAnalysisActivity thisActivity = activity;
        //显示时间选择器
        TimePickerParams builder = new TimePickerParams();
        builder.callBack = thisActivity;
        builder.cancelString = thisActivity.getString(R.string.cancel);
        builder.sureString = thisActivity.getString(R.string.reset_ok);
        builder.titleString = thisActivity.getString(R.string.select_time);
        builder.yearText = thisActivity.getString(R.string.year);
        builder.monthText = thisActivity.getString(R.string.Month);
        builder.dayText = thisActivity.getString(R.string.Day);
        builder.hourText = thisActivity.getString(R.string.Hour);
        builder.minuteText = thisActivity.getString(R.string.Minute);
        builder.cyclic = true;
        // The minimum and the initial selection both equal the current time, so past times cannot
        // be chosen.
        builder.minCalendar = new MillisTimestamp(System.currentTimeMillis());
        // 315360000000 ms is 3650 days × 86400000 ms, so the range is ten 365-day years and
        // ignores leap days.
        builder.maxCalendar = new MillisTimestamp(System.currentTimeMillis() + 315360000000L); //10年
        builder.currentCalendar = new MillisTimestamp(System.currentTimeMillis());
        builder.themeColor = thisActivity.getResources().getColor(R.color.dialog_bg);
        builder.type = Type.ALL;
        builder.wheelNormalColor = thisActivity.getResources().getColor(R.color.color_B6B6B6);
        builder.wheelSelectedColor = thisActivity.getResources().getColor(R.color.color333333);
        // Wheel text size is a fixed 12, whatever the display density.
        builder.wheelTextSize = 12;

        TimePickerDialog dialog = new TimePickerDialog();
        // The dialog reads its whole configuration from this field, so it must be set before show.
        dialog.pickerParams = builder;
        FragmentManager fragmentManager = thisActivity.getSupportFragmentManager();
        // The dialog is shown through the activity's support fragment manager under the tag "all".
        dialog.show(fragmentManager, "all");
    }
}
