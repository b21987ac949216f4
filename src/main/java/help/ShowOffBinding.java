/*
 * View binding of the document screen (activity_showoff): the PDF view, the title bar and the web view.
 * type tells which layout of the merged binding it is; the document screen uses 3.
 */
package help;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import settingbindings.ToolbarBinding;


public final class ShowOffBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final PDFView pdfView;
    public final ToolbarBinding stHeadbar;
    public final WebView wvCommon;
    public final int type;

    public ShowOffBinding(ConstraintLayout root, PDFView pdfView, ToolbarBinding stHeadbar, WebView wvCommon,
                               int type) {
        this.root = root;
        this.pdfView = pdfView;
        this.stHeadbar = stHeadbar;
        this.wvCommon = wvCommon;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
