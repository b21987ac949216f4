/*
 * View binding of the report preview (activity_report_preview): the picture, the logo, the bottom bar, the
 * condition and result lists, the scroll view, the head bar and the texts (analysis, headings, author,
 * name, the PDF button, time).
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so code that takes any ViewBinding can reach the screen's root through
 * getRoot. All the views come from the caller through the public constructor, with no lookup or
 * null check here.
 */
public final class ActivityReportPreviewBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView ivImage;
    public final ImageView ivLogo;
    public final LinearLayout llBottom;
    public final RecyclerView rvConditions;
    public final RecyclerView rvContent;
    public final NestedScrollView scroll;
    /**
     * A HeadbarBinding rather than a view, so its back area and title are reached through that
     * binding's own fields. The caller builds it and passes it in.
     */
    public final HeadbarBinding stHeadbar;
    public final TextView tvAnalysis;
    public final TextView tvAnalysisAndConclusion;
    public final TextView tvAuthor;
    public final TextView tvAuthorTitle;
    public final TextView tvConditions;
    public final TextView tvName;
    public final TextView tvPdf;
    public final TextView tvResult;
    public final TextView tvTimeTitle;
    /**
     * Stored as passed and not read anywhere in this class.
     */
    public final int kind;

    /**
     * The seventeen arguments before kind are positional, and nine of them are TextView, two
     * ImageView and two RecyclerView. Swapping two of the same type compiles and binds the wrong
     * view, so callers must keep this exact order.
     */
    public ActivityReportPreviewBinding(ConstraintLayout root, ImageView ivImage, ImageView ivLogo, LinearLayout llBottom,
                                   RecyclerView rvConditions, RecyclerView rvContent, NestedScrollView scroll,
                                   HeadbarBinding stHeadbar, TextView tvAnalysis, TextView tvAnalysisAndConclusion,
                                   TextView tvAuthor, TextView tvAuthorTitle, TextView tvConditions, TextView tvName,
                                   TextView tvPdf, TextView tvResult, TextView tvTimeTitle, int kind) {
        this.root = root;
        this.ivImage = ivImage;
        this.ivLogo = ivLogo;
        this.llBottom = llBottom;
        this.rvConditions = rvConditions;
        this.rvContent = rvContent;
        this.scroll = scroll;
        this.stHeadbar = stHeadbar;
        this.tvAnalysis = tvAnalysis;
        this.tvAnalysisAndConclusion = tvAnalysisAndConclusion;
        this.tvAuthor = tvAuthor;
        this.tvAuthorTitle = tvAuthorTitle;
        this.tvConditions = tvConditions;
        this.tvName = tvName;
        this.tvPdf = tvPdf;
        this.tvResult = tvResult;
        this.tvTimeTitle = tvTimeTitle;
        this.kind = kind;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout. Callers holding this class get the
     * root without a cast, while callers holding a ViewBinding still get a View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
