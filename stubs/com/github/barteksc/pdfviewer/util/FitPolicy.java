/*
 * Stand-in for android-pdf-viewer's FitPolicy (com.github.barteksc.pdfviewer.util; the viewer needs the
 * native pdfium library, which is not served and does not load on the JVM): how pages fit the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
