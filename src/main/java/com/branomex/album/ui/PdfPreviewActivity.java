/*
 * Shows a PDF in a vertically scrolling viewer; its path arrives as the "PDF_PATH" intent extra.
 * onCreate inflates the layout, sets a fixed title and wires the back icon. Only when the path is
 * non-empty and names an existing file does it open the file in the PDFView's configurator. All
 * options are set on the configurator before load() is called.
 */
package com.branomex.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.baselibrary.widget.ClickDispatchListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.branomex.album.R;
import com.branomex.album.internal.ui.base.BaseActivity;

import config.AppConfigHolder;

import java.io.File;


public class PdfPreviewActivity extends BaseActivity{
    /**
     * Index of the page shown first; pages count from zero, so the viewer opens on the first page.
     */
    public static final int DEFAULT_PAGE = 0;
    public PDFView pdfView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        pdfView = findViewById(R.id.pdf_view);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("\u751f\u6210\u5206\u6790\u62a5\u544a");

        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatchListener(this, 7));
        String path = getIntent().getStringExtra("PDF_PATH");
        AppConfigHolder.selectionSpec.logger.logD("PdfPreviewActivity", "initData: " + path);
        // A null or empty path, or a path with no file behind it, leaves the viewer empty and
        // shows no error.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                PDFView.Configurator config = pdfView.fromFile(file);
                config.enableSwipe(true);
                config.swipeHorizontal(false);
                config.enableDoubletap(true);
                config.defaultPage(DEFAULT_PAGE);
                config.enableAnnotationRendering(false);
                config.password(null);
                config.scrollHandle(null);
                config.enableAntialiasing(true);
                config.spacing(0);
                config.autoSpacing(false);
                // Each page is scaled to the view's width; with swipeHorizontal false, the pages
                // stack and scroll vertically.
                config.pageFitPolicy(FitPolicy.WIDTH);
                config.fitEachPage(false);
                config.pageSnap(false);
                config.pageFling(false);
                config.nightMode(false);
                // load() comes last so that it sees every option set above.
                config.load();
            }
        }
    }
}
