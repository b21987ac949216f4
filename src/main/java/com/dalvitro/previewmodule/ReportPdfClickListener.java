/*
 * The report preview's PDF button: writes the report as it is shown into a PDF of the gallery folder
 * (REPORT_<time>.pdf) and opens it in the album's PDF viewer (extra PDF_PATH). The PDF holds the name,
 * the author and time when shown, the picture, the condition cells, the result cells of
 * the point, line, rectangle and circle sections, and the analysis text. It is written with PDFBox in
 * its standard Helvetica font; characters that font cannot write become "?".
 */
package com.dalvitro.previewmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.ui.PdfPreviewActivity;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.dalvitro.previewmodule.mode.AnalysisStatus;
import com.energy.reslibrary.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import report.ReportItem;
import report.ReportSection;

/**
 * Each click writes a new report file from the activity's state at that moment; the listener keeps
 * nothing between clicks but the activity.
 */
public class ReportPdfClickListener implements View.OnClickListener {

    /**
     * Margin in PDF points, used as the left edge of all content, the gap below the page top, and
     * the lowest y a line or picture may reach.
     */
    private static final float MARGIN = 50;
    /**
     * The picture is always drawn this many points high; its width follows the bitmap's aspect
     * ratio.
     */
    private static final float IMAGE_HEIGHT = 240;

    public final ReportPreviewActivity activity;

    public ReportPdfClickListener(ReportPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh gallery file is made on every click, so earlier reports are kept.
        File file = File2Gallery.newGalleryFile("REPORT_", ".pdf");
        try {
            write(file);
        } catch (IOException e) {
            LogUtils.e("cannot write the report " + file + ": " + e);
            // The half-written file is removed, and the early return skips publishing it and
            // opening the viewer.
            file.delete();
            AppUtil.showCenterToast(R.string.save_fail);
            return;
        }
        // The file is published to the gallery before the PDF viewer opens it by its absolute
        // path.
        File2Gallery.published(activity, file.getAbsolutePath(), "application/pdf");
        activity.startActivity(new Intent(activity, PdfPreviewActivity.class).putExtra("PDF_PATH", file.getAbsolutePath()));
    }

    private void write(File file) throws IOException {
        // With no status, the title, author, time and analysis are left out; the picture,
        // conditions and results are still written.
        AnalysisStatus status = activity.analysisStatus;
        try (PDDocument document = new PDDocument()) {
            Writer out = new Writer(document);
            if (status != null) {
                out.line(status.name, 18);
                if (status.isShowAuthor && !TextUtils.isEmpty(status.authorName)) {
                    out.line(activity.getString(R.string.report_author) + ": " + status.authorName, 11);
                }
                if (status.isShowTime) {
                    out.line(status.time, 11);
                }
            }
            // A null or undecodable picture path draws nothing and takes no space; a path to a
            // missing file throws, which fails the whole report in onClick.
            out.image(activity.ijpegPath);
            out.line(activity.getString(R.string.report_conditions), 14);
            for (ReportItem item : activity.conditions) {
                out.line(item.title + ": " + item.value, 11);
            }
            out.line(activity.getString(R.string.report_result), 14);
            for (ReportSection section : activity.sections) {
                for (ReportItem item : section.items()) {
                    out.line(item.title + ": " + item.value, 11);
                }
            }
            if (status != null) {
                out.line(activity.getString(R.string.report_analysis), 14);
                // line() draws one line and never wraps, so each line of the analysis text gets
                // its own PDF line.
                for (String text : String.valueOf(status.content).split("\n")) {
                    out.line(text, 11);
                }
            }
            // Closes the last page's content stream, which must be done before document.save.
            out.close();
            document.save(file);
        }
    }

    /** Writes lines of text and the picture from the top of A4 pages down, starting a page when one is full. */
    private static final class Writer {
        private final PDDocument document;
        /**
         * A standard PDF font, not embedded, so it can only write the characters its encoding has;
         * writable() filters the rest.
         */
        private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        private PDPageContentStream stream;
        /**
         * Baseline of the last thing drawn, in points from the page bottom; it only goes down
         * until room() starts a new page.
         */
        private float y;

        Writer(PDDocument document) {
            this.document = document;
        }

        /**
         * Starts a page when none is open yet or when the height would go below the bottom margin.
         * On A4 (about 842 points high) y starts near 792, and a size 11 line needs 17.6 points.
         */
        private void room(float height) throws IOException {
            if (stream == null || y - height < MARGIN) {
                close();
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                stream = new PDPageContentStream(document, page);
                y = page.getMediaBox().getHeight() - MARGIN;
            }
        }

        void line(String text, float size) throws IOException {
            // Each line takes 1.6 times its font size, so an 18-point title uses 28.8 points and
            // its baseline sits at the bottom of that slot.
            room(size * 1.6f);
            y -= size * 1.6f;
            stream.beginText();
            stream.setFont(font, size);
            stream.newLineAtOffset(MARGIN, y);
            stream.showText(writable(text == null ? "" : text));
            stream.endText();
        }

        void image(String path) throws IOException {
            // A null path gives an empty array, which decodeByteArray cannot decode, so the method
            // returns early.
            byte[] picture = path == null ? new byte[0] : Files.readAllBytes(new File(path).toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 90 so that any picture Android can decode can go
            // through JPEGFactory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            PDImageXObject image = JPEGFactory.createFromByteArray(document, jpeg.toByteArray());
            // Example: a 320 x 240 bitmap gives 240 * 320 / 240 = 320 points wide.
            float width = IMAGE_HEIGHT * bitmap.getWidth() / bitmap.getHeight();
            // The picture's height plus an 8-point gap below the text above.
            room(IMAGE_HEIGHT + 8);
            y -= IMAGE_HEIGHT + 8;
            stream.drawImage(image, MARGIN, y, width, IMAGE_HEIGHT);
        }

        private String writable(String text) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                // Tests one character at a time: if the font cannot encode it, that character
                // becomes '?' and the rest of the text is still written.
                String c = text.substring(i, i + 1);
                try {
                    font.encode(c);
                    out.append(c);
                } catch (IllegalArgumentException | IOException e) {
                    out.append('?');
                }
            }
            return out.toString();
        }

        /**
         * Called by room() before each new page and once at the end; room() then replaces the
         * closed stream at once.
         */
        void close() throws IOException {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
