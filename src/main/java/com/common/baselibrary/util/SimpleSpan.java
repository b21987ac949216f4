/*
 * Colours parts of a text view's text: getSnap returns the text with one part coloured, and
 * getClickSnap sets the text on the view with each given part coloured and clickable, telling the
 * listener which part was tapped.
 */
package com.common.baselibrary.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class SimpleSpan {

    private final TextView textView;
    private final int color;
    private final String text;

    public SimpleSpan(TextView textView, int color, String text) {
        this.textView = textView;
        this.color = color;
        this.text = text == null ? "" : text;
    }

    /** The text with the first occurrence of part in the colour; the text as is when part is not in it. */
    public SpannableString getSnap(String part) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(part)) {
            int start = text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Sets the text on the view with the first occurrence of each part coloured (no underline) and
     * clickable; a tap on a part calls listener.onClick(part). Returns the text set.
     */
    public SpannableString getClickSnap(OnSpanTextClick listener, String... parts) {
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            int start = text.indexOf(part);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new PartClickSpan(part, color, listener), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        return spannable;
    }

    public interface OnSpanTextClick {
        void onClick(String text);
    }

    /** A coloured clickable part without underline. */
    private static final class PartClickSpan extends ClickableSpan {
        private final String part;
        private final int color;
        private final OnSpanTextClick listener;

        PartClickSpan(String part, int color, OnSpanTextClick listener) {
            this.part = part;
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick(part);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
