/*
 * View binding of the account screens' title bar (include_account_toolbar): its root, the back area
 * (goBack), the title (tvTitle) and the right text (help). bind looks them up below the toolbar's
 * root and fails, naming the view, when one is missing. The question detail screen
 * (activity_detail_question_common) is bound by the same class: its root, its title bar and the answer
 * and question texts; the title bar fields are null there.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.p2plus.R;
import settingbindings.ToolbarBinding;


public final class OtherDevicesBinding {

    public final RelativeLayout root;

    public final LinearLayout backLayout;

    public final MarqueeTextView titleText;

    public final MarqueeTextView rightText;

    /** The question detail layout's root. */
    public final ConstraintLayout detailRoot;

    /** The question detail layout's title bar. */
    public final ToolbarBinding toolbar;

    public final TextView answerText;

    public final TextView questionText;

    public final int type;

    private OtherDevicesBinding(RelativeLayout root, LinearLayout backLayout, MarqueeTextView titleText,
                                MarqueeTextView rightText) {
        this.root = root;
        this.backLayout = backLayout;
        this.titleText = titleText;
        this.rightText = rightText;
        this.detailRoot = null;
        this.toolbar = null;
        this.answerText = null;
        this.questionText = null;
        this.type = 0;
    }

    /** The question detail layout. */
    public OtherDevicesBinding(ConstraintLayout detailRoot, ToolbarBinding toolbar, TextView answerText,
                               TextView questionText, int type) {
        this.detailRoot = detailRoot;
        this.toolbar = toolbar;
        this.answerText = answerText;
        this.questionText = questionText;
        this.type = type;
        this.root = null;
        this.backLayout = null;
        this.titleText = null;
        this.rightText = null;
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
