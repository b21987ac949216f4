/*
 * Click on the app version row of the version information screen. The row only shows the version; a
 * tap is logged and changes nothing.
 */
package help;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;

public final class VersionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        LogUtils.d("app version row tapped");
    }
}
