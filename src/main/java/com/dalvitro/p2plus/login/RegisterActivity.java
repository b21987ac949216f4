/*
 * Drives an account registration screen built on an ActivityRegisterBinding. getContentView checks
 * and binds the required views. initData attaches watchers to the email, password, confirm and code fields
 * and registers one shared RegisterClickListener on every clickable view. initView styles the
 * toolbar's right text, disables the send-code button and sets up the clickable policy text. The
 * static helpers take the activity as an argument and work on its public binding and flags.
 * updateRegisterButtons recomputes the send-code and register button states from the current field
 * text.
 */
package com.dalvitro.p2plus.login;

import app.common.CommonUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.SimpleSpan;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.p2plus.R;

import databinding.ActivityRegisterBinding;
import databinding.OtherDevicesBinding;

import java.util.HashMap;

import app.ui.listeners.RegisterClickListener;
import app.ui.listeners.RegisterTextWatcher;
import app.ui.listeners.SpanClickListener;

import views.ViewFinder;

/**
 * 注册页面
 */
@Route(path = "/app/RegisterActivity")
public class RegisterActivity extends BaseActivity {
    /**
     * Assigned only in getContentView and read without null checks everywhere else, so it must be
     * set before initData or initView runs.
     */
    public ActivityRegisterBinding binding;
    /**
     * The same binding under the name that CodeCountDownTimer and MultiModeApiCallback read.
     */
    public ActivityRegisterBinding mbinding;
    /**
     * Mirrors the send-code button's enabled state. updateRegisterButtons sets it to whether the
     * email text is non-empty, and initView sets it to false at the same moment it disables that
     * button.
     */
    public boolean passwordFilled;
    public boolean passwordVisible = false;
    /**
     * The visibility flag of the confirm field (passwordVisible is the password field's) and the
     * terms box. togglePasswordVisibility takes the wanted visibility as its isVisible argument
     * instead of reading the flags.
     */
    public boolean confirmVisible = false;
    public boolean agreementChecked = false;
    /**
     * Final, so the map instance is fixed for the activity's lifetime even though its entries can
     * change.
     */
    public final HashMap formValues = new HashMap<>();
    /**
     * One handler, built with this activity, is shared by all eight views registered in initData.
     */
    public final RegisterClickListener clickHandler = new RegisterClickListener(this);

    /**
     * Applies two separate gates. The send-code button needs only a non-empty email. The register
     * button needs email, code and password all non-empty; the confirm-password field is not
     * checked. For example, email "a@b" with an empty code enables send-code but leaves register
     * disabled.
     */
    public static void updateRegisterButtons(RegisterActivity activity) {
        String email = ((EditText) activity.binding.emailInput).getText().toString();
        String verificationCode = ((EditText) activity.binding.codeInput).getText().toString();
        String password = ((EditText) activity.binding.passwordInput).getText().toString();

        // 更新验证码和注册按钮的启用状态
        boolean isVerificationCodeReady = !TextUtils.isEmpty(email);
        ((MarqueeTextView) activity.binding.sendCodeButton).setEnabled(isVerificationCodeReady);
        // Updated together with the send-code button, so the flag and the button state never
        // differ after this call.
        activity.passwordFilled = isVerificationCodeReady;

        boolean isRegisterReady = !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(verificationCode)
                && !TextUtils.isEmpty(password);
        ((TextView) activity.binding.registerButton).setEnabled(isRegisterReady);
    }

    /**
     * Chooses the eye icon and the transformation from isVisible alone.
     * HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod masks
     * them, and the matching icon is set in each branch.
     */
    public static void togglePasswordVisibility(RegisterActivity activity, boolean isVisible,
                                                EditText passwordEditText, ImageView visibilityIcon) {
        if (isVisible) {
            // 显示明文
            visibilityIcon.setImageResource(R.mipmap.icon_opne_eye);
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏明文
            visibilityIcon.setImageResource(R.mipmap.icon_close_eyes);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 将光标移动到文本末尾
        String text = passwordEditText.getText().toString();
        // The cursor is placed after the last character once the transformation changes. For
        // example, a six-character password gets selection index 6, so typing continues at the
        // end.
        passwordEditText.setSelection(text.length());
    }

    @Override
    public final View getContentView() {
        // Inflated without a parent. The root is cast to ConstraintLayout only once every required
        // child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_register, null, false);
        // 依次查找必需的子视图，缺失时报告其资源名
        int missingId = 2131296601;
        // The lookup chain starts directly with the code input, with no outer container check. As
        // in the other screens, missingId is set before each lookup so a null result reports that
        // exact view.
        EditText codeInput = (EditText) ViewFinder.findChildViewById(view, 2131296601);
        if (codeInput != null) {
            missingId = 2131296607;
            EditText confirmPasswordInput = (EditText) ViewFinder.findChildViewById(view, 2131296607);
            if (confirmPasswordInput != null) {
                missingId = 2131296608;
                EditText emailInput = (EditText) ViewFinder.findChildViewById(view, 2131296608);
                if (emailInput != null) {
                    missingId = 2131296609;
                    EditText passwordInput = (EditText) ViewFinder.findChildViewById(view, 2131296609);
                    if (passwordInput != null) {
                        missingId = 2131296814;
                        ImageView emailClearIcon = (ImageView) ViewFinder.findChildViewById(view, 2131296814);
                        if (emailClearIcon != null) {
                            missingId = 2131296824;
                            ImageView passwordEye = (ImageView) ViewFinder.findChildViewById(view, 2131296824);
                            if (passwordEye != null) {
                                missingId = 2131296833;
                                ImageView confirmPasswordEye =
                                        (ImageView) ViewFinder.findChildViewById(view, 2131296833);
                                if (confirmPasswordEye != null) {
                                    missingId = 2131296837;
                                    ImageView termsCheck =
                                            (ImageView) ViewFinder.findChildViewById(view, 2131296837);
                                    if (termsCheck != null) {
                                        missingId = 2131296917;
                                        if ((LinearLayout) ViewFinder.findChildViewById(view, 2131296917) != null) {
                                            missingId = com.common.baselibrary.R.id.toolbar;
                                            View toolbarView = ViewFinder.findChildViewById(view,
                                                    com.common.baselibrary.R.id.toolbar);
                                            if (toolbarView != null) {
                                                // The toolbar gets a nested OtherDevicesBinding. Its
                                                // titleText, rightText and backLayout are used in
                                                // initData, initView and updateFonts.
                                                OtherDevicesBinding toolbarBinding =
                                                        OtherDevicesBinding.bind(toolbarView);
                                                missingId = 2131297519;
                                                TextView policyText =
                                                        (TextView) ViewFinder.findChildViewById(view, 2131297519);
                                                if (policyText != null) {
                                                    missingId = 2131297590;
                                                    TextView registerButton =
                                                            (TextView) ViewFinder.findChildViewById(view, 2131297590);
                                                    if (registerButton != null) {
                                                        missingId = 2131297599;
                                                        MarqueeTextView sendCodeButton = (MarqueeTextView) ViewFinder
                                                                .findChildViewById(view, 2131297599);
                                                        if (sendCodeButton != null) {
                                                            missingId = 2131297609;
                                                            // The last view only needs to exist. It is not
                                                            // passed to the binding.
                                                            if ((TextView) ViewFinder.findChildViewById(view,
                                                                    2131297609) != null) {
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                // binding is assigned only here, with a trailing 0
                                                                // passed straight to the constructor.
                                                                binding = new ActivityRegisterBinding(root, codeInput,
                                                                        confirmPasswordInput, emailInput,
                                                                        passwordInput, emailClearIcon, passwordEye,
                                                                        confirmPasswordEye, termsCheck,
                                                                        toolbarBinding, policyText, registerButton,
                                                                        sendCodeButton, 0);
                                                                mbinding = binding;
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
        }
        // Every failed lookup ends here. The recorded ID is turned into its resource name for the
        // exception message, and binding stays unset.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Watcher indices 0, 1, 2 and 3 go to the email, password, confirm-password and code fields. The same handler is then set on eight views, including the
     * toolbar's back area and right text.
     */
    @Override
    public final void initData(Bundle savedInstanceState) {
        ((EditText) binding.emailInput).addTextChangedListener(new RegisterTextWatcher(this, 0));
        ((EditText) binding.passwordInput).addTextChangedListener(new RegisterTextWatcher(this, 1));
        ((EditText) binding.confirmPasswordInput).addTextChangedListener(new RegisterTextWatcher(this, 2));
        ((EditText) binding.codeInput).addTextChangedListener(new RegisterTextWatcher(this, 3));

        // 统一设置所有点击事件
        binding.passwordEye.setOnClickListener(clickHandler);
        binding.confirmPasswordEye.setOnClickListener(clickHandler);
        binding.emailClearIcon.setOnClickListener(clickHandler);
        binding.termsCheck.setOnClickListener(clickHandler);
        ((TextView) binding.registerButton).setOnClickListener(clickHandler);
        ((LinearLayout) ((OtherDevicesBinding) binding.toolbar).backLayout).setOnClickListener(clickHandler);
        ((MarqueeTextView) binding.sendCodeButton).setOnClickListener(clickHandler);
        ((MarqueeTextView) ((OtherDevicesBinding) binding.toolbar).rightText).setOnClickListener(clickHandler);
    }

    @Override
    public final void initView() {
        // Fetched once and reused for the title, the right text's label, background, color and
        // visibility.
        OtherDevicesBinding toolbar = (OtherDevicesBinding) binding.toolbar;
        toolbar.titleText.setText(R.string.register);
        toolbar.rightText.setText(getString(R.string.register_help));
        ((MarqueeTextView) toolbar.rightText)
                .setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_forward_bg, null));
        ((MarqueeTextView) toolbar.rightText)
                .setTextColor(ContextCompat.getColor(mContext, R.color.usbir_top_text_color));
        ((MarqueeTextView) toolbar.rightText).setVisibility(View.VISIBLE);
        ((MarqueeTextView) binding.sendCodeButton).setEnabled(false);
        // Starts false together with the send-code button disabled just above. Both stay that way
        // until updateRegisterButtons recomputes them from the email text.
        passwordFilled = false;

        // The two link labels are fetched separately. The same strings are then inserted into the
        // policy sentence and passed on as the parts to make clickable.
        String userService = getString(R.string.user_service_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);

        // The formatted sentence contains both labels word for word. That sentence is the text
        // SimpleSpan applies to policyText with color_0082ff.
        String spanText = getString(R.string.register_policy, userService, privacyPolicy);
        SimpleSpan span = new SimpleSpan((TextView) binding.policyText,
                ContextCompat.getColor(this, R.color.color_0082ff), spanText);
        // getClickSnap receives a SpanClickListener built from the same two labels, plus the
        // labels themselves as the target substrings.
        span.getClickSnap(
                new SpanClickListener(userService, privacyPolicy),
                userService, privacyPolicy
        );
    }

    /**
     * Gives the toolbar title to CommonUtils2.applyCustomTypeface and passes the register button and policy text to
     * CommonUtils2.applyCustomTypeface. It reads binding, so getContentView must already have
     * succeeded.
     */
    @Override
    public final void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
        CommonUtils2.applyCustomTypeface((TextView) binding.registerButton);
        CommonUtils2.applyCustomTypeface((TextView) binding.policyText);
    }
}
