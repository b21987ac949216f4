/*
 * The views of the live single-IR preview (layout fragment_usb_ir), looked up once for direct field
 * access.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.baselibrary.widget.BiaochiView;
import com.common.baselibrary.widget.LoadingView;
import com.dalvitro.previewmodule.R;
import com.dalvitro.previewmodule.TemperatureView;

/**
 * Each field is filled by a plain findViewById on the root, so a view whose id is absent from the
 * layout stays null. It only fails where it is first used, because no check here catches it.
 */
public final class FragmentUsbIrBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout llStateSwitch;
    public final TextView tvGainState;
    public final ImageView ivManFFC;
    public final FrameLayout flPreview;
    public final ImageView cameraView;
    public final TemperatureView temperatureView;
    public final TextView coverView;
    public final LoadingView loadingView;
    public final TextView tvMaxTemp;
    public final TextView tvMinTemp;
    public final BiaochiView biaochiView;
    /**
     * Typed as plain View, so code that needs the isotherm layout's own class has to cast it.
     */
    public final View isothermLayout;
    public final FrameLayout panelContainer;
    public final TextView tvPalette;
    public final TextView tvMeasure;
    public final ImageView ivCapture;
    public final ImageView ivRecord;
    public final TextView tvRecordTime;

    /**
     * findViewById's result is cast at each assignment, so a view whose class does not match its
     * field throws ClassCastException during construction. A missing view does not throw here.
     */
    private FragmentUsbIrBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.llStateSwitch = rootView.findViewById(R.id.llStateSwitch);
        this.tvGainState = rootView.findViewById(R.id.tvGainState);
        this.ivManFFC = rootView.findViewById(R.id.ivManFFC);
        this.flPreview = rootView.findViewById(R.id.flPreview);
        this.cameraView = rootView.findViewById(R.id.cameraView);
        this.temperatureView = rootView.findViewById(R.id.temperatureView);
        this.coverView = rootView.findViewById(R.id.coverView);
        this.loadingView = rootView.findViewById(R.id.loadingView);
        this.tvMaxTemp = rootView.findViewById(R.id.tvMaxTemp);
        this.tvMinTemp = rootView.findViewById(R.id.tvMinTemp);
        this.biaochiView = rootView.findViewById(R.id.biaochiView);
        this.isothermLayout = rootView.findViewById(R.id.isothermLayout);
        this.panelContainer = rootView.findViewById(R.id.panelContainer);
        this.tvPalette = rootView.findViewById(R.id.tvPalette);
        this.tvMeasure = rootView.findViewById(R.id.tvMeasure);
        this.ivCapture = rootView.findViewById(R.id.ivCapture);
        this.ivRecord = rootView.findViewById(R.id.ivRecord);
        this.tvRecordTime = rootView.findViewById(R.id.tvRecordTime);
    }

    public static FragmentUsbIrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is called with attach false even when attaching is asked for, because the
        // attached form returns parent, not the layout root that the ConstraintLayout cast needs.
        // parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_usb_ir, parent, false);
        // addView runs only when attachToParent is true, and in that case a null parent throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentUsbIrBinding((ConstraintLayout) root);
    }

    /**
     * Returns the root as inflated, attached to the parent or not depending on the flag passed to
     * inflate.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
