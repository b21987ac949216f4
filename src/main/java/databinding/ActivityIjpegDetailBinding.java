/*
 * View binding of the image detail screen (activity_ijpeg_detail): the title bar, the picture, the
 * file name with its rename button, and the size, resolution, time and path rows.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvitro.p2plus.R;

/**
 * Looks its views up inside the private constructor, so inflate only inflates the layout and hands
 * over the root.
 */
public final class ActivityIjpegDetailBinding {

    public final LinearLayout root;
    public final OtherDevicesBinding toolbar;
    public final ImageView ivImage;
    public final TextView tvFileName;
    public final ImageView ivRename;
    public final TextView tvFileSize;
    public final TextView tvResolution;
    public final TextView tvFileTime;
    public final TextView tvFilePath;

    /**
     * Each lookup goes through Bindings.require, so a view missing from the layout throws a
     * NullPointerException naming its id. A view of a different type from its field fails the
     * assignment with ClassCastException. The root cast fails the same way unless the layout's top
     * view is a LinearLayout.
     */
    private ActivityIjpegDetailBinding(View view) {
        root = (LinearLayout) view;
        toolbar = OtherDevicesBinding.bind(Bindings.require(view, R.id.toolbar));
        ivImage = Bindings.require(view, R.id.ivImage);
        tvFileName = Bindings.require(view, R.id.tvFileName);
        ivRename = Bindings.require(view, R.id.ivRename);
        tvFileSize = Bindings.require(view, R.id.tvFileSize);
        tvResolution = Bindings.require(view, R.id.tvResolution);
        tvFileTime = Bindings.require(view, R.id.tvFileTime);
        tvFilePath = Bindings.require(view, R.id.tvFilePath);
    }

    /**
     * Inflated without a parent, so the root is not attached and carries no layout params from its
     * XML.
     */
    public static ActivityIjpegDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityIjpegDetailBinding(inflater.inflate(R.layout.activity_ijpeg_detail, null, false));
    }
}
