/*
 * Stand-in for SuperTextView (com.allen.library, not served here): a row view with a left icon and a
 * left text, and on the right a text, an icon and an optional switch. Only the members the built
 * files call are here. The layout attributes sLeftTextString, sLeftIconRes, sLeftTextColor,
 * sRightTextString, sRightTextColor, sRightIconRes and sRightViewType (switchBtn) give the starting
 * state.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.dalvitro.p2plus.R;

public class SuperTextView extends RelativeLayout {

    /** sRightViewType value of a row with a switch on the right. */
    private static final int RIGHT_VIEW_SWITCH = 1;

    private final ImageView leftIconView;

    /** The left text column. */
    public BaseTextView leftView;

    /** The right icon view, made when a right icon is first set. */
    public ImageView rightIconIV;

    /** Layout params of the right icon view. */
    public RelativeLayout.LayoutParams rightImgParams;

    /** End margin of the right icon, in px. */
    public int rightIconMarginRight;

    /** Told of every change of the switch. */
    public OnSwitchCheckedChangeListener switchCheckedChangeListener;

    private final AppCompatTextView rightTextView;
    private SwitchCompat switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        rightIconMarginRight = dp(4);

        leftIconView = new ImageView(context);
        leftIconView.setId(View.generateViewId());
        leftIconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.addRule(ALIGN_PARENT_START);
        iconParams.setMarginEnd(dp(10));
        addView(leftIconView, iconParams);

        leftView = new BaseTextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        textParams.addRule(END_OF, leftIconView.getId());
        addView(leftView, textParams);

        rightTextView = new AppCompatTextView(context);
        rightTextView.setId(View.generateViewId());
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(0xFF8E8E93);
        rightTextView.setSingleLine(true);

        int rightViewType = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            rightViewType = a.getInt(R.styleable.SuperTextView_sRightViewType, 0);
            if (rightViewType == RIGHT_VIEW_SWITCH) {
                addSwitch(context);
            }
            int icon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
            if (icon != 0) {
                setRightIcon(icon);
            }
            addRightText();
            String text = a.getString(R.styleable.SuperTextView_sLeftTextString);
            if (text != null) {
                setLeftString(text);
            }
            icon = a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0);
            if (icon != 0) {
                setLeftIcon(icon);
            }
            if (a.hasValue(R.styleable.SuperTextView_sLeftTextColor)) {
                leftView.getCenterTextView().setTextColor(a.getColorStateList(R.styleable.SuperTextView_sLeftTextColor));
            }
            String rightText = a.getString(R.styleable.SuperTextView_sRightTextString);
            if (rightText != null) {
                setRightString(rightText);
            }
            if (a.hasValue(R.styleable.SuperTextView_sRightTextColor)) {
                rightTextView.setTextColor(a.getColorStateList(R.styleable.SuperTextView_sRightTextColor));
            }
            a.recycle();
        } else {
            addRightText();
        }
    }

    /** Called when the row is clicked. */
    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    /** Called when the switch of the row changes. */
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /** The view that shows the left text. */
    public AppCompatTextView getLeftTextView() {
        return leftView.getCenterTextView();
    }

    /** Sets the left text. */
    public SuperTextView setLeftString(String text) {
        leftView.getCenterTextView().setText(text);
        return this;
    }

    /** Sets the left icon from a drawable or mipmap resource. */
    public SuperTextView setLeftIcon(int resId) {
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
        return this;
    }

    /** Makes a click on the row call the listener with this row. */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    /** Sets the right icon from a drawable, mipmap or colour resource. */
    public SuperTextView setRightIcon(int resId) {
        if (rightIconIV == null) {
            rightIconIV = new ImageView(getContext());
            rightIconIV.setId(View.generateViewId());
            rightIconIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightImgParams = new LayoutParams(dp(24), dp(24));
            rightImgParams.addRule(CENTER_VERTICAL);
            if (switchView != null) {
                rightImgParams.addRule(START_OF, switchView.getId());
            } else {
                rightImgParams.addRule(ALIGN_PARENT_END);
            }
            rightImgParams.setMargins(0, 0, rightIconMarginRight, 0);
            addView(rightIconIV, rightImgParams);
            if (rightTextView.getParent() != null) {
                LayoutParams textParams = (LayoutParams) rightTextView.getLayoutParams();
                textParams.removeRule(ALIGN_PARENT_END);
                textParams.addRule(START_OF, rightIconIV.getId());
                rightTextView.setLayoutParams(textParams);
            }
        }
        rightIconIV.setImageResource(resId);
        return this;
    }

    /** Sets the right text. */
    public SuperTextView setRightString(String text) {
        rightTextView.setText(text);
        return this;
    }

    /** Turns the switch on or off, telling switchCheckedChangeListener of a change. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        if (switchView != null) {
            switchView.setChecked(checked);
        }
        return this;
    }

    private void addSwitch(Context context) {
        switchView = new SwitchCompat(context);
        switchView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_END);
        addView(switchView, params);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchCheckedChangeListener != null) {
                switchCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    private void addRightText() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        if (rightIconIV != null) {
            params.addRule(START_OF, rightIconIV.getId());
        } else if (switchView != null) {
            params.addRule(START_OF, switchView.getId());
        } else {
            params.addRule(ALIGN_PARENT_END);
        }
        params.setMarginEnd(dp(6));
        addView(rightTextView, params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
