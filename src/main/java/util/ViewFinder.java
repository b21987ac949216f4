/*
 * View lookup of generated bindings, and the album's confirm dialog (same as x0.ViewFinder's
 * notice dialog).
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.branomex.album.listener.OnNoticeDialogClickListener;

public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static Dialog showConfirmDialog(Activity activity, String title, String content, int cancelColor,
                                           int sureColor, OnNoticeDialogClickListener listener) {
        return x0.ViewFinder.showNoticeDialog(activity, title, content, cancelColor, sureColor, listener);
    }
}
