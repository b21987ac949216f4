/*
 * Shows a fixed feedback page from activity_feedback, and a tap anywhere on its header bar closes
 * the screen. getContentView checks that both the header bar and tv_content exist, but only the
 * header bar is kept in the binding.
 */
package com.dalvitro.settingmodule.help;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.R;

import settingbindings.HomeLayoutBinding;
import views.ViewFinder;

@Route(path = "/setting/FeedBackActivity")
public class FeedBackActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {
    public HomeLayoutBinding binding;

    @Override
    public final View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        int id = R.id.stHeadbar;
        RelativeLayout stHeadbar = (RelativeLayout) ViewFinder.findChildViewById(view, id);
        if (stHeadbar != null) {
            // tv_content is only checked for presence, and its text is whatever the layout
            // supplies.
            id = R.id.tv_content;
            if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new HomeLayoutBinding(root, stHeadbar, 1);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The whole header bar is the click target, not just a back icon.
        binding.stHeadbar.setOnClickListener(v -> finish());
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

    }

    @Override
    public final void updateFonts() {

    }

    /**
     * Nothing in this class registers itself with a SuperTextView, so this callback has no work to
     * do.
     */
    @Override
    public final void onClickListener(SuperTextView superTextView) {

    }
}
