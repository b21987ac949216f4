/*
 * Stand-in for AndroidPdfViewer's PDFView: the library draws pages with the native PDFium
 * renderer, which cannot load on the JVM. This plain view opens the document (a file or a content
 * uri), counts its pages with Apache PDFBox, and shows the current page number and the page
 * count as text. It keeps the library's public calls: fromFile / fromUri / fromAsset give a
 * Configurator whose options are recorded and whose load() opens the document (and tells the onLoad
 * listener the page count); jumpTo, getCurrentPage, getPageCount and recycle.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps only the page count and current page of one open document, with no rendering or gestures.
 * Loading runs on the calling thread, and the Configurator's display options are stored but never
 * read.
 */
public class PDFView extends FrameLayout {

    private final TextView pageText;
    private int pageCount;
    private int currentPage;
    private boolean recycled = true;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        pageText = new TextView(context);
        pageText.setTextColor(Color.BLACK);
        pageText.setGravity(Gravity.CENTER);
        addView(pageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    /** A document among the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /** Shows the given page (0-based), kept within the document. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        pageText.setText((currentPage + 1) + " / " + pageCount);
    }

    /** Drops the open document. */
    public void recycle() {
        recycled = true;
        pageCount = 0;
        currentPage = 0;
        pageText.setText("");
    }

    /**
     * Loads through PDFBox without the configurator's password, so an encrypted document fails
     * here, unlike the library, which hands the password to its renderer.
     */
    void open(InputStream in, int defaultPage) throws IOException {
        try (PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in))) {
            pageCount = document.getNumberOfPages();
        }
        recycled = false;
        jumpTo(defaultPage);
    }

    /** The options of one load, in the library's builder form. */
    public class Configurator {
        private final File file;
        private final Uri uri;
        private final String assetName;
        public OnLoadCompleteListener onLoadCompleteListener;
        private int defaultPage;
        public boolean enableSwipe = true;
        public boolean swipeHorizontal;
        public boolean enableDoubletap = true;
        public boolean annotationRendering;
        public String password;
        public ScrollHandle scrollHandle;
        public boolean antialiasing = true;
        public int spacing;
        public boolean autoSpacing;
        public FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        public boolean fitEachPage;
        public boolean pageSnap;
        public boolean pageFling;
        public boolean nightMode;

        private Configurator(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
            this.assetName = null;
        }

        private Configurator(String assetName) {
            this.file = null;
            this.uri = null;
            this.assetName = assetName;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /** Opens the document; one that cannot be read leaves the view empty. */
        public void load() {
            recycle();
            try (InputStream in = file != null ? new FileInputStream(file)
                    : assetName != null ? getContext().getAssets().open(assetName)
                    : getContext().getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    open(in, defaultPage);
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                }
            } catch (IOException | RuntimeException e) {
                recycle();
            }
        }
    }
}
