/*
 * The views of the thermal picture edit screen (layout activity_ijpeg_edit): back and save, the
 * picture (fusionView) with the measurement layer over it, the ruler and the bottom navigation's
 * container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.baselibrary.widget.BiaochiView;
import com.dalvitro.previewmodule.R;
import com.dalvitro.previewmodule.TemperatureView;

/**
 * Looks its views up with plain findViewById instead of Bindings.require, so nothing here checks
 * that they exist.
 */
public final class ActivityIjpegEditBinding {

    public final LinearLayout rootView;
    public final ImageView ivEditBack;
    public final TextView tvEditSave;
    public final ImageView fusionView;
    public final TemperatureView temperatureView;
    public final BiaochiView temProgressbar;
    public final FrameLayout flEditNavigation;

    /**
     * A missing id leaves its field null without any error, and the failure shows up later at the
     * first use of that field. A view of the wrong type still throws ClassCastException here,
     * because findViewById's result is cast to the field's type on assignment.
     */
    private ActivityIjpegEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivEditBack = rootView.findViewById(R.id.ivEditBack);
        this.tvEditSave = rootView.findViewById(R.id.tvEditSave);
        this.fusionView = rootView.findViewById(R.id.fusionView);
        this.temperatureView = rootView.findViewById(R.id.temperatureView);
        this.temProgressbar = rootView.findViewById(R.id.temProgressbar);
        this.flEditNavigation = rootView.findViewById(R.id.flEditNavigation);
    }

    /**
     * Inflated detached with no parent. The cast fails unless the layout's top view is a
     * LinearLayout.
     */
    public static ActivityIjpegEditBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_ijpeg_edit, null, false);
        return new ActivityIjpegEditBinding((LinearLayout) root);
    }

    /**
     * Returns the same LinearLayout that inflate produced. inflate does not attach it, so the
     * caller has to.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
