/*
 * The views of the edit screen's bottom navigation (layout fragment_navigation_edit_dual): the panel
 * container and the picture-in-picture (fusion), palette, measurement and ruler buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.common.rootbaselibrary.widget.CheckableImageView;
import com.dalvitro.previewmodule.R;

/**
 * Looks its views up with plain findViewById, so an id missing from the layout leaves its field
 * null instead of failing here.
 */
public final class FragmentNavigationEditDualBinding {

    public final LinearLayout rootView;
    public final FrameLayout fragmentContainer;
    public final CheckableImageView imgPictureInPicture;
    public final CheckableImageView imgFakeColor;
    public final CheckableImageView imgPro;
    public final CheckableImageView cbImgRuler;

    private FragmentNavigationEditDualBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
        this.imgPictureInPicture = rootView.findViewById(R.id.imgPictureInPicture);
        this.imgFakeColor = rootView.findViewById(R.id.imgFakeColor);
        this.imgPro = rootView.findViewById(R.id.imgPro);
        this.cbImgRuler = rootView.findViewById(R.id.cbImgRuler);
    }

    public static FragmentNavigationEditDualBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below. Inflating with true
        // would return parent rather than the layout's root, and the LinearLayout cast would then
        // fail. Passing parent still lets its type turn the root's layout_ attributes into layout
        // params.
        View root = inflater.inflate(R.layout.fragment_navigation_edit_dual, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentNavigationEditDualBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
