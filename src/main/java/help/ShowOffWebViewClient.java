/*
 * Web client of the document screen: the app's own documents (file:///android_asset/) and pages load in
 * the web view; a link of another kind (mail, phone, a store) is handed to the app that opens it, when
 * there is one.
 */
package help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.settingmodule.help.ShowOffActivity;

public final class ShowOffWebViewClient extends WebViewClient {

    public final ShowOffActivity activity;

    public ShowOffWebViewClient(ShowOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme();
        if ("file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException e) {
            LogUtils.e("no app opens " + url);
        }
        return true;
    }
}
