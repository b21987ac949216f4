/*
 * Drives a sign-in screen. getContentView inflates the layout, checks every required child view
 * and wraps them in a ChangePasswordBinding; initView then attaches input watchers and one shared
 * click listener to that binding. Watchers on the account and password fields lead to the static
 * updateLoginButton, which enables the login button only when both fields are filled. The remember
 * state lives in rememberPassword and starts from the stored "remember_password" value, which also
 * fills in the account field. Every other member reads binding, so getContentView must have
 * returned successfully before they run.
 */
package com.dalvitro.p2plus.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.R;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.Base64Utils;
import com.common.baselibrary.util.MMKVUtil;

import app.common.CommonUtils2;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.LoginTextWatcher;

import databinding.ChangePasswordBinding;
import databinding.OtherDevicesBinding;

import views.ViewFinder;

/**
 * 登录页面
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity {
    /**
     * Assigned only in getContentView. It is null until that method succeeds, and every other
     * member reads it without a null check.
     */
    public ChangePasswordBinding binding;
    public boolean passwordVisible;
    /**
     * Mirrors the remember icon. Only updateRememberIcon changes it, so the flag and the image
     * shown always agree.
     */
    public boolean rememberPassword = false;

    /**
     * A single instance built with this activity is registered on every clickable view in
     * initView, including the toolbar's back area.
     */
    public final LoginClickListener clickHandler = new LoginClickListener(this);

    /**
     * Takes the activity explicitly, so any holder of a LoginActivity reference can refresh the
     * button. The button is enabled only when both the account text and the password text are
     * non-empty. For example, account "abc" with an empty password leaves it disabled, and
     * clearing either field later disables it again.
     */
    public static void updateLoginButton(LoginActivity activity) {
        String account = ((EditText) activity.binding.accountInput).getText().toString();
        String password = ((EditText) activity.binding.passwordInput).getText().toString();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            ((TextView) activity.binding.loginButton).setEnabled(true);
        } else {
            ((TextView) activity.binding.loginButton).setEnabled(false);
        }
    }

    @Override
    public final View getContentView() {
        // Inflated with no parent and attachToRoot false, so the view is not attached here. The
        // later cast to ConstraintLayout assumes this root type.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // 依次查找必需的子视图，缺失时报告其资源名
        int missingId = 2131296472;
        // missingId is set to each ID just before it is looked up. When a lookup returns null, the
        // nested ifs unwind with missingId still naming that view; for example, a null account
        // icon leaves the ID assigned just before its lookup. Some views are only checked for
        // presence and are never passed to the binding.
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131296472) != null) {
            missingId = 2131296608;
            EditText accountInput = (EditText) ViewFinder.findChildViewById(view, 2131296608);
            if (accountInput != null) {
                missingId = 2131296609;
                EditText passwordInput = (EditText) ViewFinder.findChildViewById(view, 2131296609);
                if (passwordInput != null) {
                    missingId = 2131296814;
                    ImageView accountIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296814);
                    if (accountIcon != null) {
                        missingId = 2131296824;
                        ImageView passwordIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296824);
                        if (passwordIcon != null) {
                            missingId = 2131296838;
                            ImageView rememberIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296838);
                            if (rememberIcon != null) {
                                missingId = 2131296917;
                                if ((LinearLayout) ViewFinder.findChildViewById(view, 2131296917) != null) {
                                    missingId = R.id.toolbar;
                                    View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbarView != null) {
                                        // The toolbar gets its own nested OtherDevicesBinding. Its
                                        // titleText and backLayout are used later in initView and
                                        // updateFonts.
                                        OtherDevicesBinding toolbarBinding = OtherDevicesBinding.bind(toolbarView);
                                        missingId = 2131297549;
                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297549) != null) {
                                            missingId = 2131297552;
                                            TextView forgetPasswordText =
                                                    (TextView) ViewFinder.findChildViewById(view, 2131297552);
                                            if (forgetPasswordText != null) {
                                                missingId = 2131297560;
                                                TextView loginButton =
                                                        (TextView) ViewFinder.findChildViewById(view, 2131297560);
                                                if (loginButton != null) {
                                                    missingId = 2131297590;
                                                    TextView registerText =
                                                            (TextView) ViewFinder.findChildViewById(view, 2131297590);
                                                    if (registerText != null) {
                                                        missingId = 2131297477;
                                                        TextView agreementText =
                                                                (TextView) ViewFinder.findChildViewById(view, 2131297477);
                                                        if (agreementText != null) {
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            // Reached only when every lookup succeeded. This is
                                                            // the single place binding is assigned, so a partly
                                                            // filled binding is never created.
                                                            binding = new ChangePasswordBinding(root, accountInput,
                                                                    passwordInput, accountIcon, passwordIcon,
                                                                    rememberIcon, toolbarBinding, forgetPasswordText,
                                                                    loginButton, registerText, agreementText);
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
                    }
                }
            }
        }
        // Shared exit for any failed lookup. getResourceName turns the recorded ID into a readable
        // resource name for the exception message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    /**
     * Stores the new state first, then picks the selected or unselected circular image from it.
     * Passing the current value again simply reapplies the same image.
     */
    public final void updateRememberIcon(boolean isSelected) {
        rememberPassword = isSelected;
        if (rememberPassword) {
            ((ImageView) binding.rememberIcon)
                    .setImageResource(com.dalvitro.p2plus.R.mipmap.icon_selelct_circular);
        } else {
            ((ImageView) binding.rememberIcon)
                    .setImageResource(com.dalvitro.p2plus.R.mipmap.icon_not_selelct_circular);
        }
    }

    /**
     * Sets the toolbar title, attaches the watchers, registers the shared click handler, then
     * restores the remembered account and password. Watcher index 0 goes on the account field and 1
     * on the password field.
     */
    @Override
    public final void initView() {
        binding.toolbar.titleText.setText(R.string.login);
        // 1. 统一设置输入框
        ((EditText) binding.passwordInput).addTextChangedListener(new LoginTextWatcher(this, 1));
        ((EditText) binding.accountInput).addTextChangedListener(new LoginTextWatcher(this, 0));
        // 2. 统一设置点击事件
        ((ImageView) binding.passwordIcon).setOnClickListener(clickHandler);
        binding.accountIcon.setOnClickListener(clickHandler);
        ((ImageView) binding.rememberIcon).setOnClickListener(clickHandler);
        ((TextView) binding.loginButton).setOnClickListener(clickHandler);
        ((LinearLayout) ((OtherDevicesBinding) binding.toolbar).backLayout).setOnClickListener(clickHandler);
        ((TextView) binding.registerText).setOnClickListener(clickHandler);
        binding.forgetPasswordText.setOnClickListener(clickHandler);
        // A non-empty stored value marks remember as selected and becomes the account text. An
        // empty or absent value shows the unselected icon and leaves the account field as
        // inflated. The watchers are attached above, so the setText call here also reaches the
        // account field's watcher.
        String accountId = MMKVUtil.getInstance().getBase64String("remember_password");
        if (TextUtils.isEmpty(accountId)) {
            updateRememberIcon(false);
        } else {
            updateRememberIcon(true);
            ((EditText) binding.accountInput).setText(accountId);
            ((EditText) binding.passwordInput).setText(Base64Utils.getFromBase64(
                    MMKVUtil.getInstance().getString("user_login_password", "")));
        }
    }

    /**
     * Passes four text views and the toolbar title to CommonUtils2.applyCustomTypeface. Every view
     * comes from binding, so this also depends on getContentView having run.
     */
    @Override
    public final void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.forgetPasswordText);
        CommonUtils2.applyCustomTypeface((TextView) binding.agreementText);
        CommonUtils2.applyCustomTypeface((TextView) binding.loginButton);
        CommonUtils2.applyCustomTypeface((TextView) binding.registerText);
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
    }

}
