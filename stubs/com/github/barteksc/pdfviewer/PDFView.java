/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer; the viewer renders through
 * the native pdfium library, which is not served and does not load on the JVM). fromAsset(...)...load()
 * opens the PDF from the app's assets and shows its name and page count in place of the pages, or a
 * note when the asset cannot be read; recycle drops the document. The configurator's display options
 * are taken and not used. Only the members the built files call are here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    private final TextView pageView;
    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new TextView(context);
        pageView.setGravity(Gravity.CENTER);
        pageView.setTextColor(Color.DKGRAY);
        pageView.setBackgroundColor(Color.WHITE);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the configuration of a document read from the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Drops the document shown. */
    public void recycle() {
        document = null;
        pageView.setText(null);
    }

    private void load(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            document = out.toByteArray();
            Matcher pages = PAGE.matcher(new String(document, StandardCharsets.ISO_8859_1));
            int count = 0;
            while (pages.find()) {
                count++;
            }
            pageView.setText(assetName + "\n" + count + (count == 1 ? " page" : " pages"));
        } catch (IOException e) {
            document = null;
            pageView.setText("Cannot open " + assetName);
        }
    }

    /** The display options of a document; load shows it. */
    public class Configurator {

        private final String assetName;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubleTap(boolean enableDoubleTap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        /** The load-complete listener (none is passed here). */
        public Configurator onLoad(Object onLoadCompleteListener) {
            return this;
        }

        /** The scroll handle (none is passed here). */
        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            return this;
        }

        public void load() {
            PDFView.this.load(assetName);
        }
    }
}
