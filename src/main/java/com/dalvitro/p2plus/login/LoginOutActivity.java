/*
 * Drives an account cancellation screen. getContentView inflates the layout, checks each required
 * child view and builds a LoginOutBinding, which the other overrides then read. initData loads the
 * stored user record and builds a hint in which the account string is given to SimpleSpan together
 * with a highlight color. initView sets the title and gives the back area, the send-code text and
 * the write-off text a separate listener each. loginData is filled from storage only when the
 * stored JSON string is non-empty, and it stays null otherwise.
 */
package com.dalvitro.p2plus.login;

import app.common.CommonUtils2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.util.MMKVUtil;
import com.common.baselibrary.util.SimpleSpan;
import com.dalvitro.p2plus.R;

import databinding.LoginOutBinding;
import databinding.OtherDevicesBinding;

import app.ui.listeners.CloseClickListener;
import app.ui.listeners.SendCodeClickListener;
import app.ui.listeners.WriteOffClickListener;

import views.ViewFinder;

/**
 * 注销账号页面
 */
@Route(path = "/app/LoginOutActivity")
public class LoginOutActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // 视图绑定
    public LoginOutBinding binding;

    // 数据模型
    public LoginData loginData;

    @Override
    public final View getContentView() {
        // Inflated without a parent. The root is cast to ConstraintLayout only after every lookup
        // has succeeded.
        View view = getLayoutInflater().inflate(R.layout.activity_login_out, null, false);
        // 依次查找必需的子视图，缺失时报告其资源名
        int missingId = 2131296465;
        // missingId is updated before each lookup, so a null result leaves it holding the ID of
        // the view that was not found. Several of these views only need to exist and are not kept
        // in the binding.
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131296465) != null) {
            missingId = 2131296548;
            if (ViewFinder.findChildViewById(view, 2131296548) != null) {
                missingId = 2131296601;
                EditText codeInput = (EditText) ViewFinder.findChildViewById(view, 2131296601);
                if (codeInput != null) {
                    missingId = 2131296921;
                    if ((LinearLayout) ViewFinder.findChildViewById(view, 2131296921) != null) {
                        missingId = 2131297285;
                        View toolbarView = ViewFinder.findChildViewById(view, 2131297285);
                        if (toolbarView != null) {
                            // The toolbar is bound separately, and its titleText and backLayout
                            // are used in initView and updateFonts.
                            OtherDevicesBinding toolbarBinding = OtherDevicesBinding.bind(toolbarView);
                            missingId = 2131297580;
                            TextView hintText = (TextView) ViewFinder.findChildViewById(view, 2131297580);
                            if (hintText != null) {
                                missingId = 2131297599;
                                TextView sendCodeText = (TextView) ViewFinder.findChildViewById(view, 2131297599);
                                if (sendCodeText != null) {
                                    missingId = 2131297609;
                                    TextView writeOffText = (TextView) ViewFinder.findChildViewById(view, 2131297609);
                                    if (writeOffText != null) {
                                        missingId = 2131297501;
                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297501) != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // The trailing 0 goes straight into the binding
                                            // constructor. binding is assigned only here, so every
                                            // later member depends on this line having run.
                                            binding = new LoginOutBinding(root, codeInput, toolbarBinding, hintText,
                                                    sendCodeText, writeOffText, 0);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. The recorded ID is turned into its resource name for the
        // exception message, so no binding is created.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The raw JSON string is checked first. The parsed user object is requested only when that
        // string is non-empty, and it may still be null, which leaves the hint text as inflated.
        String jsonString = MMKVUtil.getInstance().getJsonString("user_info_key");
        if (!TextUtils.isEmpty(jsonString)) {
            loginData = MMKVUtil.getInstance().getUserInfo();
            if (loginData != null) {
                // 构建并显示用户信息
                String currentUserId = loginData.userAccount;
                // The account string is formatted into a string resource. The same account string
                // is then given to getSnap, and SimpleSpan also receives the target view,
                // color_0082ff and the full formatted text. For example, account "u1" yields text
                // containing "u1", and that same "u1" is what getSnap receives.
                String welcomeText = getString(R.string.write_off_account_hint, currentUserId);

                SimpleSpan span = new SimpleSpan((TextView) binding.hintText,
                        ContextCompat.getColor(this, R.color.color_0082ff),
                        welcomeText
                );
                SpannableString spannableString = span.getSnap(currentUserId);
                ((TextView) binding.hintText).setText(spannableString);
            }
        }
    }

    /**
     * Each clickable view gets its own listener instance built with this activity, rather than one
     * shared handler.
     */
    @Override
    public final void initView() {
        // 1. 设置标题
        ((OtherDevicesBinding) binding.toolbar).titleText.setText(R.string.write_off_account);

        // 2. 统一设置点击事件
        ((LinearLayout) ((OtherDevicesBinding) binding.toolbar).backLayout)
                .setOnClickListener(new CloseClickListener(this));
        binding.sendCodeText.setOnClickListener(new SendCodeClickListener(this));
        ((TextView) binding.writeOffText).setOnClickListener(new WriteOffClickListener(this));
    }

    /**
     * Gives the toolbar title to CommonUtils2.applyCustomTypeface and passes the send-code and write-off texts to
     * CommonUtils2.applyCustomTypeface. It reads binding, so getContentView must already have
     * succeeded.
     */
    @Override
    public final void updateFonts() {
        CommonUtils2.applyCustomTypeface(((OtherDevicesBinding) binding.toolbar).titleText);
        CommonUtils2.applyCustomTypeface(binding.sendCodeText);
        CommonUtils2.applyCustomTypeface((TextView) binding.writeOffText);
    }
}
