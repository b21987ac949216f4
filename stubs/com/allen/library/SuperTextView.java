/*
 * Stand-in for SuperTextView (com.allen.library, not served here): a row view with a left icon and a
 * left text. Only the members the built files call are here: getLeftTextView, m (set the left text)
 * and l (set the left icon). The layout attributes sLeftTextString and sLeftIconRes give the
 * starting text and icon.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvitro.p2plus.R;

public class SuperTextView extends RelativeLayout {

    private final ImageView leftIconView;
    private final TextView leftTextView;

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

        leftIconView = new ImageView(context);
        leftIconView.setId(View.generateViewId());
        leftIconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.addRule(ALIGN_PARENT_START);
        iconParams.setMarginEnd(dp(10));
        addView(leftIconView, iconParams);

        leftTextView = new TextView(context);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setTextColor(0xFF1A1A1A);
        leftTextView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        textParams.addRule(END_OF, leftIconView.getId());
        addView(leftTextView, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            String text = a.getString(R.styleable.SuperTextView_sLeftTextString);
            if (text != null) {
                m(text);
            }
            int icon = a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0);
            if (icon != 0) {
                l(icon);
            }
            a.recycle();
        }
    }

    /** The view that shows the left text. */
    public TextView getLeftTextView() {
        return leftTextView;
    }

    /** Sets the left text (setLeftString in the library). */
    public SuperTextView m(String text) {
        leftTextView.setText(text);
        return this;
    }

    /** Sets the left icon from a drawable or mipmap resource (setLeftIcon in the library). */
    public SuperTextView l(int resId) {
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
