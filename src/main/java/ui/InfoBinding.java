/*
 * The album screens' top bar (include top_bar): its root and the album-folder selector view
 * (tv_path), which the grid reads as pathLayout and the key-driven list as pathView.
 */
package ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.branomex.album.R;

public class InfoBinding implements ViewBinding {
    public final View root;
    public final View pathLayout;
    public final View pathView;

    protected InfoBinding(View root) {
        this.root = root;
        this.pathLayout = root.findViewById(R.id.tv_path);
        this.pathView = pathLayout;
        if (pathLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.tv_path)));
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
