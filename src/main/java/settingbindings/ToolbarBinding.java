/*
 * View binding of the settings screens' title bar (include_setting_toolbar): its root, the title and
 * the back area (some screens read the same views as toolbarLayout, titleView and backLayout). bind
 * looks them up below the included root and fails, naming the view, when one is missing.
 */
package settingbindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.common.baselibrary.R;
import com.common.rootbaselibrary.widget.MarqueeTextView;

public final class ToolbarBinding implements ViewBinding {

    public final RelativeLayout root;

    public final MarqueeTextView tvTitle;

    /** The back area (llForward). */
    public final LinearLayout llBack;

    /** The same views as root, tvTitle and llBack. */
    public final RelativeLayout toolbarLayout;
    public final MarqueeTextView titleView;
    public final LinearLayout backLayout;

    private ToolbarBinding(RelativeLayout root, MarqueeTextView tvTitle, LinearLayout llBack) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.llBack = llBack;
        this.toolbarLayout = root;
        this.titleView = tvTitle;
        this.backLayout = llBack;
    }

    public static ToolbarBinding bind(View rootView) {
        int id = R.id.tvTitle;
        MarqueeTextView tvTitle = rootView.findViewById(id);
        if (tvTitle != null) {
            id = R.id.llForward;
            LinearLayout llBack = rootView.findViewById(id);
            if (llBack != null) {
                return new ToolbarBinding((RelativeLayout) rootView, tvTitle, llBack);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
