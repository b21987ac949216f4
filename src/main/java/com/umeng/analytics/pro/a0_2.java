/*
 * The app's own small string helpers, which the release build placed in this package: e joins a
 * number between two pieces, as in "(" + 42 + "%)"; r gives a title view the app's custom typeface.
 */
package com.umeng.analytics.pro;

import com.common.baselibrary.base.BaseApplication;
import com.common.rootbaselibrary.widget.MarqueeTextView;

public class a0_2 {

    public static String e(int n, String pre, String post) {
        return pre + n + post;
    }

    /** Sets BaseApplication's custom typeface on the view. */
    public static void r(MarqueeTextView textView) {
        textView.setTypeface(BaseApplication.getInstance().getCustomTypeface());
    }

    /** The two texts joined, as a value and its unit. */
    public static String h(String first, String second) {
        return first + second;
    }
}
