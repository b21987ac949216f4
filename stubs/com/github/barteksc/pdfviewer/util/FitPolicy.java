/*
 * Stand-in for AndroidPdfViewer's FitPolicy (the viewer's native PDFium renderer cannot load on
 * the JVM, so the library is not used): how a page is scaled into the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
