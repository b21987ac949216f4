/*
 * Click listener that closes the CommunityActivity it holds: onNoDoubleClick calls finish on it,
 * so a tap ends that screen.
 */
package app.community;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.community.CommunityActivity;

public final class CommunityCloseListener extends BaseActivity.NoDoubleClickListener {

    public final CommunityActivity activity;

    public CommunityCloseListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
