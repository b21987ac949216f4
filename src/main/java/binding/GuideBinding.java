/*
 * Keeps the views of the guide screen (layout activity_guide) for direct field access; nothing is
 * inflated or looked up here: GuideActivity.getContentView finds the views and passes them in.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvitro.p2plus.guide.PageFrameLayout;

public final class GuideBinding {

    public final LinearLayout rootLayout;

    public final PageFrameLayout pageLayout;

    public final ImageView ivDot1;

    public final ImageView ivDot2;

    public final ImageView ivDot3;

    public final ImageView ivDot4;

    public final TextView tvTitle;

    public final TextView tvButton;

    public GuideBinding(LinearLayout rootLayout, PageFrameLayout pageLayout, ImageView ivDot1, ImageView ivDot2,
                        ImageView ivDot3, ImageView ivDot4, TextView tvTitle, TextView tvButton) {
        this.rootLayout = rootLayout;
        this.pageLayout = pageLayout;
        this.ivDot1 = ivDot1;
        this.ivDot2 = ivDot2;
        this.ivDot3 = ivDot3;
        this.ivDot4 = ivDot4;
        this.tvTitle = tvTitle;
        this.tvButton = tvButton;
    }

    public View getRoot() {
        return rootLayout;
    }
}
