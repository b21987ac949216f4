/*
 * Base of the album's screens: applies the album theme the spec names, if any, before the screen
 * is created, and shows or hides the album's loading dialog.
 */
package com.branomex.album.internal.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


import app.clicks.LoadingDialog;
import spec.AppConfigHolder;
import thumbnail.PdfThumbnailLoader;

public abstract class BaseActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themeId = AppConfigHolder.selectionSpec.themeId;
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
    }

    /** Shows the loading dialog (one at a time). */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(new PdfThumbnailLoader(null), this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
