/*
 * Shows the About Us screen: one full-size picture chosen by the app language, under a toolbar
 * with a title and a back area that closes the screen. getContentView builds the binding that
 * initView and initData read later, so it must run first. If a required view is missing, it stops
 * with a NullPointerException that names that view.
 */
package com.dalvitro.settingmodule.help;

import app.common.CommonUtils2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.LanguageUtil;
import com.common.rootbaselibrary.global.LanguageSet;
import com.dalvitro.settingmodule.R;

import java.util.Objects;

import settingbindings.AboutUsBinding;
import settingbindings.ToolbarBinding;
import views.ViewFinder;

public class AboutUsActivity extends BaseActivity {
    public AboutUsBinding binding;

    @Override
    public final View getContentView() {
        // Inflated without a parent. The root is cast to RelativeLayout, so the layout's top
        // element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        // id always holds the id just looked up, so a failed lookup makes the exception below name
        // exactly the missing view.
        int id = R.id.imgAboutUs;
        ImageView imgAboutUs = (ImageView) ViewFinder.findChildViewById(view, id);
        if (imgAboutUs != null) {
            id = R.id.stHeadbar;
            View stHeadbar = ViewFinder.findChildViewById(view, id);
            if (stHeadbar != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(stHeadbar);
                RelativeLayout root = (RelativeLayout) view;
                binding = new AboutUsBinding(root, imgAboutUs, toolbarBinding, 1);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        String language = LanguageUtil.getCurrentLanguage();
        LogUtils.d(CommonUtils2.concat("language is ", language));
        // Objects.equals accepts a null language, which falls through to the English picture, as
        // does every language other than ZH.
        if (Objects.equals(language, LanguageSet.ZH.toString())) {
            RequestManager requestManager = Glide.with(this);
            Integer resourceId = R.drawable.about_us_zh;
            RequestBuilder builder = requestManager.as(Drawable.class);
            // The target view is looked up again through the bound image's id, so that id must be
            // set in the layout.
            builder.load(resourceId).into((ImageView) findViewById(binding.imgAboutUs.getId()));
        } else {
            RequestManager requestManager = Glide.with(this);
            Integer resourceId = R.drawable.about_us_en;
            RequestBuilder builder = requestManager.as(Drawable.class);
            builder.load(resourceId).into((ImageView) findViewById(binding.imgAboutUs.getId()));
        }
    }

    /**
     * The title comes from the about_us1 string, and tapping the toolbar's back area only finishes
     * the activity.
     */
    @Override
    public final void initView() {
        binding.stHeadbar.tvTitle.setText(getString(R.string.about_us1));
        ((LinearLayout) ((ToolbarBinding) binding.stHeadbar).llBack).setOnClickListener(v -> finish());
    }

    /**
     * Left empty: this screen applies no custom typeface.
     */
    @Override
    public final void updateFonts() {

    }

}
