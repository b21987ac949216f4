/*
 * The analysis screen of one thermal picture (extra IJPEG_PATH): the user names the report, gives its
 * author, picks its time with the time picker (SelectTimeClickListener; the chosen time comes back in
 * onDateSet), writes the analysis and chooses what the report shows. The preview button opens the
 * report preview (/usbir/ReportPreviewActivity) with the picture's path and these choices
 * (analysis_bean, an AnalysisStatus).
 */
package com.dalvitro.previewmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.common.CommonUtils2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.previewmodule.R;
import com.dalvitro.previewmodule.mode.AnalysisStatus;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import databinding.HeadbarBinding;

public class IJpegAnalysisActivity extends BaseActivity implements OnDateSetListener {

    /**
     * The same pattern formats the default time and each picked time, so the report's time text
     * always has one shape; Locale.ROOT keeps that text the same whatever the device language.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Null when the IJPEG_PATH extra is missing; the report is then opened with a null path and
     * the name field starts empty.
     */
    public String ijpegPath;
    public HeadbarBinding headbar;
    public EditText etReportName;
    public EditText etAuthor;
    public TextView tvTime;
    public EditText etAnalysis;
    public CheckBox cbShowAuthor;
    public CheckBox cbShowTime;
    public CheckBox cbShowLogo;
    public CheckBox cbShowTemp;
    public CheckBox cbShowDistance;
    public CheckBox cbShowEmissivity;

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_ijpeg_analysis, null, false);
    }

    @Override
    public void initView() {
        headbar = HeadbarBinding.bind(findViewById(R.id.stHeadbar));
        headbar.titleView.setText(R.string.analysis_title);
        headbar.backLayout.setOnClickListener(v -> finish());
        etReportName = findViewById(R.id.etReportName);
        etAuthor = findViewById(R.id.etAuthor);
        tvTime = findViewById(R.id.tvTime);
        etAnalysis = findViewById(R.id.etAnalysis);
        cbShowAuthor = findViewById(R.id.cbShowAuthor);
        cbShowTime = findViewById(R.id.cbShowTime);
        cbShowLogo = findViewById(R.id.cbShowLogo);
        cbShowTemp = findViewById(R.id.cbShowTemp);
        cbShowDistance = findViewById(R.id.cbShowDistance);
        cbShowEmissivity = findViewById(R.id.cbShowEmissivity);
        tvTime.setOnClickListener(new SelectTimeClickListener(this));
        findViewById(R.id.tvPreview).setOnClickListener(v -> openReport());
    }

    /**
     * Reads the name and time views bound in initView, so initView must have run before this.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ijpegPath = getIntent().getStringExtra("IJPEG_PATH");
        // With no path the name is the empty string, which the dot check below leaves as it is.
        String name = ijpegPath == null ? "" : new File(ijpegPath).getName();
        int dot = name.lastIndexOf('.');
        // Strips only the last extension: "IR_001.jpg" gives "IR_001", "a.b.jpg" gives "a.b"; a
        // leading dot (dot 0, ".jpg") or no dot (-1) keeps the whole name.
        etReportName.setText(dot > 0 ? name.substring(0, dot) : name);
        // Starts at the current time, so a report has a time even when the picker is never used.
        tvTime.setText(formatTime(System.currentTimeMillis()));
    }

    @Override
    public void updateFonts() {
        // Only the title gets the custom typeface, and it needs headbar to be bound already.
        CommonUtils2.applyCustomTypeface(headbar.titleView);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The shown text, not the millis, is what the report later receives as its time.
        tvTime.setText(formatTime(millseconds));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date(millis));
    }

    /** The report preview of the picture with what the user filled in. */
    public void openReport() {
        // Everything is read from the views at click time, so later edits show up in the next
        // preview; empty fields pass through as empty strings.
        AnalysisStatus status = new AnalysisStatus();
        status.name = etReportName.getText().toString();
        status.authorName = etAuthor.getText().toString();
        status.time = tvTime.getText().toString();
        status.content = etAnalysis.getText().toString();
        status.isShowAuthor = cbShowAuthor.isChecked();
        status.isShowTime = cbShowTime.isChecked();
        status.isShowLogo = cbShowLogo.isChecked();
        status.isShowTemp = cbShowTemp.isChecked();
        status.isShowDis = cbShowDistance.isChecked();
        status.isShowEms = cbShowEmissivity.isChecked();
        // ARouter opens the preview from this activity's context, and the status object travels in
        // the intent as a Serializable.
        ARouter.getInstance().build("/usbir/ReportPreviewActivity")
                .withString("IJPEG_PATH", ijpegPath)
                .withSerializable("analysis_bean", status)
                .navigation(this);
    }
}
