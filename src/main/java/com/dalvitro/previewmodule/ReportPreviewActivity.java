/*
 * Shows a read-only preview of a thermal analysis report for one saved IJPEG image, with a PDF
 * action. getContentView inflates the layout and checks every required child view before it builds
 * the binding. initView sets up the head bar and the two lists. When an AnalysisStatus is present,
 * initView parses the image file's metadata and loads its tables, environment, gain and unit into
 * the shared ThermalManager instance. It then turns the stored measurements into condition items
 * and result sections. initData loads the image into the header view and attaches the PDF click
 * handler. ijpegPath and analysisStatus are filled from the launching intent by the companion
 * injector.
 */
package com.dalvitro.previewmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.BaseTempUtil;
import com.common.baselibrary.util.GlideUtils;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.rootbaselibrary.global.TempUnit;
import com.common.rootbaselibrary.global.ViewSource;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.energy.iruvc.ircmd.IRCMDType;
import com.energy.iruvc.ircmd.IRUtils;
import com.energy.reslibrary.R;
import com.dalvitro.ijpeglibrary.IJpegBean;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.CommonParams;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.previewmodule.base.ThermalManager;
import com.dalvitro.previewmodule.mode.AnalysisStatus;
import com.tencent.mmkv.MMKV;
import adapter.DeviceContentAdapter;
import app.common.CommonUtils2;
import databinding.ActivityReportPreviewBinding;
import databinding.HeadbarBinding;
import report.ReportItem;
import report.ReportSection;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报告预览页面
 */
@Route(path = "/usbir/ReportPreviewActivity")
public class ReportPreviewActivity extends BaseActivity {

    /**
     * Built only in getContentView. Every other method reads its views through this binding, so
     * getContentView must run before them.
     */
    public ActivityReportPreviewBinding binding;

    /**
     * Filled from the IJPEG_PATH intent extra. When analysisStatus is set, initView requires this
     * to be non-empty and to name an existing file, and throws otherwise.
     */
    public String ijpegPath;

    /**
     * Report options from the analysis_bean extra. When this is null, only the head bar, the empty
     * lists, the image and the PDF button are set up, and no file parsing happens.
     */
    public AnalysisStatus analysisStatus;

    public DeviceContentAdapter contentAdapter;
    public DeviceContentAdapter conditionsAdapter;
    /**
     * Result sections in display order: point, line, rect, then circle. initView appends to this
     * list and nothing clears it.
     */
    public final ArrayList<ReportSection> sections = new ArrayList<>();
    /**
     * Condition cells (temperature, distance, emissivity) shown in the four-column grid. They are
     * appended in initView.
     */
    public final ArrayList<ReportItem> conditions = new ArrayList<>();

    public ReportPreviewActivity() {
        ViewSource source = ViewSource.SENSOR;
        new HashMap<>();
    }

    @Override
    public final View getContentView() {
        // Inflated without a parent. The root must be a ConstraintLayout, because it is cast to
        // one just before the binding is built.
        View rootView = getLayoutInflater().inflate(com.dalvitro.previewmodule.R.layout.activity_report_preview, null, false);
        int id;
        // Labeled block. Each missing view breaks out with id still holding that view's id, which
        // reaches the throw below. When all views are found, the method returns from inside the
        // block.
        missingId:
        {
            id = com.dalvitro.previewmodule.R.id.iv_image;
            ImageView ivImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.iv_logo;
            ImageView ivLogo = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            // Required by the layout but not kept in the binding
            id = com.dalvitro.previewmodule.R.id.llAnalysis;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }
            // Like llAnalysis, llConditions and llResult are only checked for presence and are not
            // passed into the binding.
            id = com.dalvitro.previewmodule.R.id.llConditions;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.llResult;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.rv_conditions;
            RecyclerView rvConditions = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (rvConditions == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.scroll;
            NestedScrollView scroll = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.stHeadbar;
            View stHeadbar = ViewFinder.findChildViewById(rootView, id);
            if (stHeadbar == null) {
                break missingId;
            }
            // The head bar is an included layout, so it gets its own binding. Its title and back
            // views are reached through this nested binding.
            HeadbarBinding headbarBinding = HeadbarBinding.bind(stHeadbar);
            id = com.dalvitro.previewmodule.R.id.tv_analysis;
            TextView tvAnalysis = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvAnalysis == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tvAnalysisAndConclusion;
            TextView tvAnalysisAndConclusion = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvAnalysisAndConclusion == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tv_author;
            TextView tvAuthor = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tv_author_title;
            TextView tvAuthorTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvAuthorTitle == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tvConditions;
            TextView tvConditions = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvConditions == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tv_name;
            TextView tvName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tv_pdf;
            TextView tvPdf = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvPdf == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tvResult;
            TextView tvResult = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            id = com.dalvitro.previewmodule.R.id.tv_time_title;
            TextView tvTimeTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTimeTitle == null) {
                break missingId;
            }
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Arguments follow the binding constructor's parameter order. Swapping two views of
            // the same type would compile but wire the wrong widgets.
            binding = new ActivityReportPreviewBinding(root, ivImage, ivLogo, llBottom,
                    rvConditions, rvContent, scroll, headbarBinding, tvAnalysis, tvAnalysisAndConclusion,
                    tvAuthor, tvAuthorTitle, tvConditions, tvName, tvPdf,
                    tvResult, tvTimeTitle, 0);
            return root;
        }
        // The message names the resource that was not found, for example the full resource name of
        // tv_pdf. The view is looked up from the id left by the last break.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The image loads from ijpegPath whether or not analysisStatus is present.
        GlideUtils.loadImage(this, ijpegPath, (ImageView) binding.ivImage);
        ((TextView) binding.tvPdf).setOnClickListener(new ReportPdfClickListener(this));
    }

    @Override
    public final void initView() {
        ((MarqueeTextView) ((HeadbarBinding) binding.stHeadbar).titleView).setText(R.string.report_preview);
        ((LinearLayout) ((HeadbarBinding) binding.stHeadbar).backLayout).setOnClickListener(v -> finish());
        // ReportContent
        ((RecyclerView) binding.rvContent).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The result list uses the item_temp_data row layout and stacks sections vertically.
        contentAdapter = new DeviceContentAdapter(com.dalvitro.previewmodule.R.layout.item_temp_data, 0);
        ((RecyclerView) binding.rvContent).setAdapter(contentAdapter);
        // ReportConditions
        ((RecyclerView) binding.rvConditions).setLayoutManager(new GridLayoutManager(this, 4));
        // The conditions adapter is created with its default constructor and fills the four-column
        // grid.
        conditionsAdapter = new DeviceContentAdapter();
        ((RecyclerView) binding.rvConditions).setAdapter(conditionsAdapter);

        // All file parsing and list building happens only when report options were passed in.
        if (analysisStatus != null) {
            MMKV.defaultMMKV();
            if (mContext == null) {
                throw new RuntimeException("Param mContext cannot be null or empty.");
            }
            // Preconditions for parsing: the path is non-empty and the file exists. Any failure
            // throws a RuntimeException out of initView.
            if (ijpegPath == null || TextUtils.isEmpty(ijpegPath)) {
                throw new RuntimeException("Param inPath cannot be null or empty.");
            }
            if (!new File(ijpegPath).exists()) {
                throw new RuntimeException("File does not exist.");
            }
            // The five-byte buffer receives the file's header tag. Its string form selects which
            // bean type the parsed metadata is read as.
            byte[] byteArray0210 = new byte[IJpegUtils.TAG_LENGTH];
            IJpegUtils.unPackIJpegWithoutImg(ijpegPath, byteArray0210);
            IJpegBean0210 iJpegBean;
            String magic = new String(byteArray0210);
            // New-format files already parse to IJpegBean0210. Older files parse to IJpegBean and
            // are converted with rebuildIjpegBean, so the rest of the method works with a single
            // type.
            if (MyIJpegUtils.getInstance().isNewIjpeg(magic)) {
                iJpegBean = (IJpegBean0210) IJpegUtils.unPackIJpegWithoutImg(ijpegPath, byteArray0210);
            } else {
                IJpegBean iJpegBeanOld = (IJpegBean) IJpegUtils.unPackIJpegWithoutImg(ijpegPath, byteArray0210);
                iJpegBean = MyIJpegUtils.getInstance().rebuildIjpegBean(iJpegBeanOld);
            }
            LogUtils.d("generateWordByIJPEGPath iJpegBean =  " + iJpegBean.toString());
            // The P2 flag is stored on the shared manager. The same check below decides whether a
            // correction value is computed.
            if (MyIJpegUtils.isP2Image(iJpegBean)) {
                ThermalManager.getInstance().setP2Image(true);
            } else {
                ThermalManager.getInstance().setP2Image(false);
            }
            // Dist_Tbl
            int[] iJPEGDistTbl = iJpegBean.getDist_table();
            // Each int is narrowed to a byte by a cast, so values outside -128..127 wrap around.
            // For example, 200 becomes -56.
            byte[] byteDistTbl = new byte[iJPEGDistTbl.length];
            for (int i = 0; i < iJPEGDistTbl.length; i++) {
                byteDistTbl[i] = (byte) iJPEGDistTbl[i];
            }
            // NUC_T_Tbl
            int[] iJPEGNucTTbl = iJpegBean.getNuc_t_table();
            // Each int is narrowed to a short by a cast. Values outside the short range wrap
            // around, so 70000 becomes 4464 (70000 − 65536).
            short[] shortNucTTbl = new short[iJPEGNucTTbl.length];
            for (int i = 0; i < iJPEGNucTTbl.length; i++) {
                shortNucTTbl[i] = (short) iJPEGNucTTbl[i];
            }
            float iJPEGEms = iJpegBean.getEms();
            float iJPEGAirTemp = iJpegBean.getEnv_temp();
            float iJPEGDis = iJpegBean.getDist();
            float iJPEGHum = iJpegBean.getHum();
            // Marks the shared manager's data as coming from a file rather than a live sensor. The
            // tables, environment and gain that follow are written into the same instance.
            ThermalManager.getInstance().sourceType = ViewSource.IJPEG;
            ThermalManager.getInstance().setTables(byteDistTbl, byteDistTbl, 0L);
            ThermalManager.getInstance().setEnvironment(iJPEGEms, iJPEGAirTemp, iJPEGAirTemp, iJPEGDis, iJPEGHum);
            ThermalManager.getInstance().setGainState(iJpegBean.getGain_state());
            // Maps the stored unit code. It becomes Celsius or Fahrenheit when it matches those
            // codes, and Kelvin for any other value. The initial Celsius value is always
            // overwritten.
            short iJPEGUnit = iJpegBean.getTemp_unit();
            String unit1 = TempUnit.UNITC.toString();
            if (iJPEGUnit == CommonParams.TempUnit.UNIT_C.getValue()) {
                unit1 = TempUnit.UNITC.toString();
            } else if (iJPEGUnit == CommonParams.TempUnit.UNIT_F.getValue()) {
                unit1 = TempUnit.UNITF.toString();
            } else {
                unit1 = TempUnit.UNITK.toString();
            }
            // The unit symbol and bean are kept on the manager, which formatTemp calls below can
            // use.
            ThermalManager.getInstance().unitSymbol = unit1;
            ThermalManager.getInstance().ijpegBean = iJpegBean;
            // Treats the stored ambient temperature as Celsius and converts it to the file's unit.
            // The unit label comes from the matching helper.
            String correctTemp = BaseTempUtil.dealTempWithUnit(TempUnit.UNITC.toString(), String.valueOf(iJpegBean.getEnv_temp()), unit1);
            String currentUnit = BaseTempUtil.getTempUnitString(unit1);
            if (MyIJpegUtils.isP2Image(iJpegBean)) {
                // A factory gain status of 0 selects high gain. Any other value selects low gain.
                com.energy.iruvc.utils.CommonParams.GainStatus factGainStatus = iJpegBean.getFact_status_gain() == 0 ? com.energy.iruvc.utils.CommonParams.GainStatus.HIGH_GAIN : com.energy.iruvc.utils.CommonParams.GainStatus.LOW_GAIN;
                // Computed only for P2 images. For other images, correctionInfo keeps whatever
                // value the shared manager already held.
                long temperatureCorrectionTempCalInfo = IRUtils.getTemperatureCorrectionTempCalInfo(IRCMDType.USB_IR_256_384, com.energy.iruvc.utils.CommonParams.GainMode.GAIN_MODE_HIGH_LOW, factGainStatus, shortNucTTbl, shortNucTTbl, iJpegBean.getFact_def_ems(), iJpegBean.getFact_def_tau(), iJpegBean.getFact_def_tau(), iJpegBean.getFact_def_tu());
                ThermalManager.getInstance().correctionInfo = temperatureCorrectionTempCalInfo;
            }
            // Condition cells are added in a fixed order, each one only if its flag is set. With
            // only distance and emissivity enabled, the grid shows two cells.
            if (analysisStatus.isShowTemp) {
                conditions.add(createItem(CommonUtils2.concatTwo(correctTemp, currentUnit), getString(R.string.correction_temperature)));
            }
            if (analysisStatus.isShowDis) {
                // Float values are turned into text by string concatenation, so a distance of 1.5
                // shows as "1.5".
                conditions.add(createItem(iJpegBean.getDist() + "", getString(R.string.distance)));
            }
            if (analysisStatus.isShowEms) {
                conditions.add(createItem(iJpegBean.getEms() + "", getString(R.string.Emissivity)));
            }
            conditionsAdapter.setItems(conditions);
            // ReportResult
            ArrayList<TempMeasure0210> measure0210List = iJpegBean.getTemp_measure_list();
            ArrayList<TempMeasure0210> pMeasureList = new ArrayList<>();
            ArrayList<TempMeasure0210> lMeasureList = new ArrayList<>();
            ArrayList<TempMeasure0210> rMeasureList = new ArrayList<>();
            ArrayList<TempMeasure0210> cMeasureList = new ArrayList<>();
            for (TempMeasure0210 tempMeasure : measure0210List) {
                short type = tempMeasure.getType();
                if (type == TempMeasure0210.TYPE_POINT) {
                    pMeasureList.add(tempMeasure);
                } else if (type == TempMeasure0210.TYPE_LINE) {
                    lMeasureList.add(tempMeasure);
                } else if (type == TempMeasure0210.TYPE_RECT) {
                    rMeasureList.add(tempMeasure);
                } else if (type == TempMeasure0210.TYPE_CIRCLE) {
                    cMeasureList.add(tempMeasure);
                }
            }
            // Three fixed slots for P1, P2 and P3. Each label lands at its own index whatever
            // order the file lists them in.
            ArrayList<ReportItem> pReportItems = new ArrayList<>();
            for (int index = 0; index < 3; index++) {
                pReportItems.add(new ReportItem());
            }
            ReportSection pReportSection = new ReportSection();
            pReportSection.type = 0;
            for (TempMeasure0210 p : pMeasureList) {
                String label = p.getLabel();
                String max_temp = ThermalManager.getInstance().formatTemp(p.getMax_temp());
                // Matching is by label prefix. A label starting with "P3" fills slot 2 and
                // overwrites any earlier P3 entry.
                if (label.startsWith("P1")) {
                    pReportItems.set(0, createItem(max_temp, "P1"));
                } else if (label.startsWith("P2")) {
                    pReportItems.set(1, createItem(max_temp, "P2"));
                } else if (label.startsWith("P3")) {
                    pReportItems.set(2, createItem(max_temp, "P3"));
                }
            }
            LogUtils.d("当前数据是==========0：：" + pReportItems.size());
            // Drops the slots never filled, as for the other sections; a file with P2 alone shows P2.
            pReportItems = filterNonEmpty(pReportItems);
            if (!pReportItems.isEmpty()) {
                pReportSection.pItems = pReportItems;
                sections.add(pReportSection);
            }
            ArrayList<ReportItem> lReportItems = new ArrayList<>();
            // Nine slots, three per line label in the order average, max, min. L1 fills slots 0 to
            // 2.
            for (int index = 0; index < 9; index++) {
                lReportItems.add(new ReportItem());
            }
            ReportSection lReportSection = new ReportSection();
            lReportSection.type = 1;
            for (TempMeasure0210 l : lMeasureList) {
                String label = l.getLabel();
                String max_temp = ThermalManager.getInstance().formatTemp(l.getMax_temp());
                String min_temp = ThermalManager.getInstance().formatTemp(l.getMin_temp());
                String max_avg = ThermalManager.getInstance().formatTemp(l.getAvg_temp());
                if (label.startsWith("L1")) {
                    lReportItems.set(0, createItem(max_avg, getString(R.string.avg_temp, "L1")));
                    lReportItems.set(1, createItem(max_temp, getString(R.string.max_temp, "L1")));
                    lReportItems.set(2, createItem(min_temp, getString(R.string.min_temp, "L1")));
                } else if (label.startsWith("L2")) {
                    lReportItems.set(3, createItem(max_avg, getString(R.string.avg_temp, "L2")));
                    lReportItems.set(4, createItem(max_temp, getString(R.string.max_temp, "L2")));
                    lReportItems.set(5, createItem(min_temp, getString(R.string.min_temp, "L2")));
                } else if (label.startsWith("L3")) {
                    lReportItems.set(6, createItem(max_avg, getString(R.string.avg_temp, "L3")));
                    lReportItems.set(7, createItem(max_temp, getString(R.string.max_temp, "L3")));
                    lReportItems.set(8, createItem(min_temp, getString(R.string.min_temp, "L3")));
                }
            }
            // Drops the placeholders that were never replaced. The line section is added only if
            // at least one item remains.
            ArrayList<ReportItem> nonEmptyItems = filterNonEmpty(lReportItems);
            LogUtils.d("当前数据是==========1：：" + nonEmptyItems.size());
            if (!nonEmptyItems.isEmpty()) {
                lReportSection.lItems = nonEmptyItems;
                sections.add(lReportSection);
            }
            ArrayList<ReportItem> rReportItems = new ArrayList<>();
            // Same nine-slot layout as for lines. R1 fills slots 0–2, R2 fills 3–5 and R3 fills
            // 6–8, each as average, max, min.
            for (int index = 0; index < 9; index++) {
                rReportItems.add(new ReportItem());
            }
            ReportSection rReportSection = new ReportSection();
            rReportSection.type = 2;
            for (TempMeasure0210 r : rMeasureList) {
                String label = r.getLabel();
                String max_temp = ThermalManager.getInstance().formatTemp(r.getMax_temp());
                String min_temp = ThermalManager.getInstance().formatTemp(r.getMin_temp());
                String max_avg = ThermalManager.getInstance().formatTemp(r.getAvg_temp());
                // Example: a measurement labeled "R2" writes its average, max and min into slots
                // 3, 4 and 5.
                if (label.startsWith("R1")) {
                    rReportItems.set(0, createItem(max_avg, getString(R.string.avg_temp, "R1")));
                    rReportItems.set(1, createItem(max_temp, getString(R.string.max_temp, "R1")));
                    rReportItems.set(2, createItem(min_temp, getString(R.string.min_temp, "R1")));
                } else if (label.startsWith("R2")) {
                    rReportItems.set(3, createItem(max_avg, getString(R.string.avg_temp, "R2")));
                    rReportItems.set(4, createItem(max_temp, getString(R.string.max_temp, "R2")));
                    rReportItems.set(5, createItem(min_temp, getString(R.string.min_temp, "R2")));
                } else if (label.startsWith("R3")) {
                    rReportItems.set(6, createItem(max_avg, getString(R.string.avg_temp, "R3")));
                    rReportItems.set(7, createItem(max_temp, getString(R.string.max_temp, "R3")));
                    rReportItems.set(8, createItem(min_temp, getString(R.string.min_temp, "R3")));
                }
            }
            // Keeps only filled slots in order. A file with only R3 gives a three-item list:
            // average, max, min.
            ArrayList<ReportItem> nonEmptyItems1 = filterNonEmpty(rReportItems);
            LogUtils.d("当前数据是==========2：：" + nonEmptyItems1.size());
            if (!nonEmptyItems1.isEmpty()) {
                rReportSection.rItems = nonEmptyItems1;
                sections.add(rReportSection);
            }
            ArrayList<ReportItem> cReportItems = new ArrayList<>();
            // Same nine-slot layout for C1 to C3.
            for (int index = 0; index < 9; index++) {
                cReportItems.add(new ReportItem());
            }
            ReportSection cReportSection = new ReportSection();
            cReportSection.type = 3;
            for (TempMeasure0210 c : cMeasureList) {
                String label = c.getLabel();
                String max_temp = ThermalManager.getInstance().formatTemp(c.getMax_temp());
                String min_temp = ThermalManager.getInstance().formatTemp(c.getMin_temp());
                String max_avg = ThermalManager.getInstance().formatTemp(c.getAvg_temp());
                if (label.startsWith("C1")) {
                    cReportItems.set(0, createItem(max_avg, getString(R.string.avg_temp, "C1")));
                    cReportItems.set(1, createItem(max_temp, getString(R.string.max_temp, "C1")));
                    cReportItems.set(2, createItem(min_temp, getString(R.string.min_temp, "C1")));
                } else if (label.startsWith("C2")) {
                    cReportItems.set(3, createItem(max_avg, getString(R.string.avg_temp, "C2")));
                    cReportItems.set(4, createItem(max_temp, getString(R.string.max_temp, "C2")));
                    cReportItems.set(5, createItem(min_temp, getString(R.string.min_temp, "C2")));
                } else if (label.startsWith("C3")) {
                    cReportItems.set(6, createItem(max_avg, getString(R.string.avg_temp, "C3")));
                    cReportItems.set(7, createItem(max_temp, getString(R.string.max_temp, "C3")));
                    cReportItems.set(8, createItem(min_temp, getString(R.string.min_temp, "C3")));
                }
            }
            // The circle section is appended last, and only when at least one slot was filled.
            ArrayList<ReportItem> nonEmptyItems2 = filterNonEmpty(cReportItems);
            if (!nonEmptyItems2.isEmpty()) {
                cReportSection.cItems = nonEmptyItems2;
                sections.add(cReportSection);
            }
            // Each section carries its type (0 to 3) next to the list field of the same letter, so
            // types and lists stay paired.
            contentAdapter.setItems(sections);
        }

        // Header fields are filled after the lists, using the same options object.
        if (analysisStatus != null) {
            ((TextView) binding.tvName).setText(analysisStatus.name);
            // The author row is visible only when authorization is enabled and an author name is
            // non-empty. The text is set either way.
            if (analysisStatus.isShowAuthor) {
                ((TextView) binding.tvAuthor).setVisibility(TextUtils.isEmpty(analysisStatus.authorName) ? View.GONE : View.VISIBLE);
                ((TextView) binding.tvAuthorTitle).setVisibility(TextUtils.isEmpty(analysisStatus.authorName) ? View.GONE : View.VISIBLE);
            } else {
                ((TextView) binding.tvAuthor).setVisibility(View.GONE);
                ((TextView) binding.tvAuthorTitle).setVisibility(View.GONE);
            }
            ((TextView) binding.tvAuthor).setText(analysisStatus.authorName);
            // The time flag only toggles visibility. The time text is written in both cases.
            if (analysisStatus.isShowTime) {
                ((TextView) binding.tvTimeTitle).setVisibility(View.VISIBLE);
            } else {
                ((TextView) binding.tvTimeTitle).setVisibility(View.GONE);
            }
            ((TextView) binding.tvTimeTitle).setText(analysisStatus.time);
            ((TextView) binding.tvAnalysis).setText(analysisStatus.content);
            binding.ivLogo.setVisibility(analysisStatus.isShowLogo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns a new list of the items whose title is non-empty, keeping their order and leaving
     * the input unchanged. For example, [A, blank, B] gives [A, B].
     */
    public static ArrayList<ReportItem> filterNonEmpty(ArrayList<ReportItem> list) {
        ArrayList<ReportItem> result = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            if (!TextUtils.isEmpty(list.get(index).title)) {
                result.add(list.get(index));
            }
        }
        return result;
    }

    /**
     * Arguments come value first, then title. Placeholder items made with the no-argument
     * constructor are the ones filterNonEmpty later removes.
     */
    public static ReportItem createItem(String value, String title) {
        ReportItem reportItem = new ReportItem();
        reportItem.value = value;
        reportItem.title = title;
        return reportItem;
    }

    @Override
    public final void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.stHeadbar.titleView);
        // Applies the custom typeface to each text view in the binding, so it relies on
        // getContentView having run.
        CommonUtils2.applyCustomTypeface((TextView) binding.tvName);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvAuthorTitle);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvAuthor);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvTimeTitle);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvConditions);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvResult);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvAnalysisAndConclusion);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvAnalysis);
        CommonUtils2.applyCustomTypeface((TextView) binding.tvPdf);
    }

}
