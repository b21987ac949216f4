/*
 * Clickable text span for the community screen that, when tapped, loads the activity's url into
 * its WebView and hides the body layout.
 */
package app.community;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dalvitro.settingmodule.community.CommunityActivity;

public final class CommunityLinkSpan extends ClickableSpan {

    public final CommunityActivity activity;

    public CommunityLinkSpan(CommunityActivity activity) {
        this.activity = activity;
    }

    /**
     * Binding and url are read at click time; leftView must be a WebView and bodyView a
     * RelativeLayout, or the casts throw.
     */
    @Override
    public void onClick(View view) {
        ((WebView) activity.binding.leftView).loadUrl(activity.url);
        ((RelativeLayout) activity.binding.bodyView).setVisibility(View.GONE);
    }

    /**
     * Keeps the parent's link styling but drops the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
