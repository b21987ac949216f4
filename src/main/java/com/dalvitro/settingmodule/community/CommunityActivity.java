/*
 * The community screen (/setting/CommunityActivity), opened from the settings hub: a header whose close
 * mark ends the screen (CommunityCloseListener), and an introduction whose link (CommunityLinkSpan)
 * hides the introduction and opens the community page, url, in the web view below it.
 */
package com.dalvitro.settingmodule.community;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.R;

import app.binding.DualViewBinding;
import app.common.CommonUtils2;
import app.community.CommunityCloseListener;
import app.community.CommunityLinkSpan;

@Route(path = "/setting/CommunityActivity")
public class CommunityActivity extends BaseActivity {

    /**
     * container: the root; headerView: the header bar; bodyView: the introduction; footerView: the
     * close mark; leftView: the web view; rightView: the introduction text with the link; rootGroup:
     * the area that holds the introduction and the web view.
     */
    public DualViewBinding binding;

    /** The community page the link opens. */
    public String url;

    @Override
    public View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_community, null, false);
        binding = new DualViewBinding((ViewGroup) view, view.findViewById(R.id.communityHeadbar),
                view.findViewById(R.id.rlCommunityIntro), view.findViewById(R.id.ivCommunityClose),
                view.findViewById(R.id.wvCommunity), view.findViewById(R.id.tvCommunityIntro),
                view.findViewById(R.id.flCommunityContent), 1);
        return view;
    }

    @Override
    public void initView() {
        url = getString(R.string.community_url);
        binding.footerView.setOnClickListener(new CommunityCloseListener(this));
        WebView webView = (WebView) binding.leftView;
        webView.setWebViewClient(new WebViewClient());
        String intro = getString(R.string.community_intro);
        String link = getString(R.string.community_link);
        SpannableString text = new SpannableString(intro + "\n" + link);
        text.setSpan(new CommunityLinkSpan(this), intro.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView introView = (TextView) binding.rightView;
        introView.setText(text);
        introView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface((TextView) binding.rightView);
    }
}
