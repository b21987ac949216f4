/*
 * A click listener whose int kind chooses what a click does. Kind 17 is the guide's button: it moves
 * the pager to the next page, and on the last page it goes on to the agreement check.
 */
package app.clicks;

import android.view.View;

import com.dalvitro.p2plus.guide.GuideActivity;

public final class GuideNextClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public GuideNextClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 17: {
                GuideActivity activity = (GuideActivity) target;
                int lastPage = activity.views.pageLayout.fragments.size() - 1;
                if (activity.currentPage < lastPage) {
                    activity.views.pageLayout.setPageSelect(activity.currentPage + 1);
                } else {
                    activity.checkAgreement();
                }
                break;
            }
            default:
                break;
        }
    }
}
