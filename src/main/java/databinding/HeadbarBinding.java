/*
 * View binding of the head bar (include_headbar) of the analysis and report screens: the back area
 * (backLayout) and the title (titleView). bind looks them up below the head bar's root and fails,
 * naming the view, when one is missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.p2plus.R;

public final class HeadbarBinding {

    public final View root;
    public final LinearLayout backLayout;
    public final MarqueeTextView titleView;

    private HeadbarBinding(View root, LinearLayout backLayout, MarqueeTextView titleView) {
        this.root = root;
        this.backLayout = backLayout;
        this.titleView = titleView;
    }

    public static HeadbarBinding bind(View root) {
        return new HeadbarBinding(root, Bindings.require(root, R.id.backLayout), Bindings.require(root, R.id.titleView));
    }
}
