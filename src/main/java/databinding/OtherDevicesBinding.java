/*
 * View binding of the account screens' title bar (include_account_toolbar): its root, the back area
 * (goBack), the title (tvTitle) and the right text (help). bind looks them up below the toolbar's
 * root and fails, naming the view, when one is missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.p2plus.R;

public final class OtherDevicesBinding {

    public final RelativeLayout root;

    public final LinearLayout backLayout;

    public final MarqueeTextView titleText;

    public final MarqueeTextView rightText;

    private OtherDevicesBinding(RelativeLayout root, LinearLayout backLayout, MarqueeTextView titleText,
                                MarqueeTextView rightText) {
        this.root = root;
        this.backLayout = backLayout;
        this.titleText = titleText;
        this.rightText = rightText;
    }

    public static OtherDevicesBinding bind(View rootView) {
        int missingId = R.id.goBack;
        LinearLayout backLayout = rootView.findViewById(R.id.goBack);
        if (backLayout != null) {
            missingId = R.id.tvTitle;
            MarqueeTextView titleText = rootView.findViewById(R.id.tvTitle);
            if (titleText != null) {
                missingId = R.id.help;
                MarqueeTextView rightText = rootView.findViewById(R.id.help);
                if (rightText != null) {
                    return new OtherDevicesBinding((RelativeLayout) rootView, backLayout, titleText, rightText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
