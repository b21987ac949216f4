/*
 * Stand-in for AndroidPdfViewer's ScrollHandle (the library's native renderer cannot load on the
 * JVM): the optional page scroll handle the configurator accepts.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
