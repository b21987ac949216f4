/*
 * The app's plain dialog type.
 */
package com.common.rootbaselibrary.util;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
