/*
 * Wraps Apache POI's XWPFDocument so a Word document can be loaded from an input stream.
 */
package app.docx;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

public final class WordDocument extends XWPFDocument {

    public WordDocument(InputStream in) throws IOException {
        super(in);
    }
}
