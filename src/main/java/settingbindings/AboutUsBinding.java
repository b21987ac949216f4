/*
 * View binding of the About us screen (activity_about_us): the picture and the title bar. type tells
 * which layout of the merged binding it is; About us uses 1.
 */
package settingbindings;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AboutUsBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ImageView imgAboutUs;
    public final ToolbarBinding stHeadbar;
    public final int type;

    public AboutUsBinding(RelativeLayout root, ImageView imgAboutUs, ToolbarBinding stHeadbar, int type) {
        this.root = root;
        this.imgAboutUs = imgAboutUs;
        this.stHeadbar = stHeadbar;
        this.type = type;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
