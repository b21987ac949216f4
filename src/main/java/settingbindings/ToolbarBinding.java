/*
 * View binding of the settings screens' title bar (include_setting_toolbar) as the image and language
 * settings hold it: the included root, checked to be the title bar by its title view.
 */
package settingbindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.common.baselibrary.R;

public final class ToolbarBinding implements ViewBinding {

    public final RelativeLayout toolbarLayout;

    private ToolbarBinding(RelativeLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    public static ToolbarBinding bind(View rootView) {
        if (rootView.findViewById(R.id.tvTitle) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tvTitle)));
        }
        return new ToolbarBinding((RelativeLayout) rootView);
    }

    @Override
    public RelativeLayout getRoot() {
        return toolbarLayout;
    }
}
