/*
 * View binding of the feedback centre (activity_feed_back_center): the e-mail and problem inputs, the
 * title bar, the add-picture button, the row of attached files (llImgList, also read as
 * imageContainer), the labels, the length counter and the submit button. The device detail screen
 * (activity_device_detail) is bound by the same class with its own constructor: the title bar, the
 * device images and name, the three lists, the connection row and the copy button.
 */
package settingbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.common.rootbaselibrary.widget.MarqueeTextView;


/**
 * One class stands for two layouts: each constructor fills its own layout's fields and sets every
 * field of the other layout to null, so code must know which constructor built the object before
 * reading a field.
 */
public final class FeedbackDeviceDetailBinding implements ViewBinding {

    /**
     * Declared as ViewGroup because the feedback root is a ConstraintLayout and the device detail
     * root is a LinearLayout.
     */
    public final ViewGroup root;
    public final EditText etEmailAddressInput;
    public final EditText etProblemInput;
    public final ToolbarBinding feedbackToolbar;
    /**
     * Declared as View although the feedback constructor takes an ImageView, so ImageView methods
     * need a cast.
     */
    public final View imgAddPic;
    public final LinearLayout llImgList;
    /** The same view as llImgList. */
    public final LinearLayout imageContainer;
    public final TextView tevContactEmail;
    public final TextView tvProblemDescription;
    public final TextView tvProblemLength;
    public final MarqueeTextView tvSubmit;
    public final TextView tvUploadImg;

    // device detail
    public final ToolbarBinding deviceDetailToolbar;
    public final ImageView ivDevice;
    public final ImageView ivDeviceDisconnectDown;
    public final ImageView ivDeviceDisconnectUp;
    public final TextView ivDeviceReName;
    public final RecyclerView rvDate;
    public final RecyclerView rvProduct;
    public final RecyclerView rvVersion;
    public final SuperTextView stConnectStatus;
    public final TextView tvCopy;

    /**
     * Builds the feedback centre binding; every device detail field is left null.
     */
    public FeedbackDeviceDetailBinding(ConstraintLayout root, EditText etEmailAddressInput, EditText etProblemInput,
                                       ToolbarBinding feedbackToolbar, ImageView imgAddPic, LinearLayout llImgList,
                                       TextView tevContactEmail, TextView tvProblemDescription, TextView tvProblemLength,
                                       MarqueeTextView tvSubmit, TextView tvUploadImg) {
        this.root = root;
        this.etEmailAddressInput = etEmailAddressInput;
        this.etProblemInput = etProblemInput;
        this.feedbackToolbar = feedbackToolbar;
        this.imgAddPic = imgAddPic;
        this.llImgList = llImgList;
        // Both names point to the one LinearLayout, so views added through either appear in the
        // same row.
        this.imageContainer = llImgList;
        this.tevContactEmail = tevContactEmail;
        this.tvProblemDescription = tvProblemDescription;
        this.tvProblemLength = tvProblemLength;
        this.tvSubmit = tvSubmit;
        this.tvUploadImg = tvUploadImg;
        // Device detail fields are null here; reading one on the feedback screen yields null, not
        // a view.
        this.deviceDetailToolbar = null;
        this.ivDevice = null;
        this.ivDeviceDisconnectDown = null;
        this.ivDeviceDisconnectUp = null;
        this.ivDeviceReName = null;
        this.rvDate = null;
        this.rvProduct = null;
        this.rvVersion = null;
        this.stConnectStatus = null;
        this.tvCopy = null;
    }

    /**
     * Builds the device detail binding with a LinearLayout root; every feedback field is left
     * null.
     */
    public FeedbackDeviceDetailBinding(LinearLayout root, ToolbarBinding deviceDetailToolbar, ImageView ivDevice,
                                       ImageView ivDeviceDisconnectDown, ImageView ivDeviceDisconnectUp, TextView ivDeviceReName,
                                       RecyclerView rvDate, RecyclerView rvProduct, RecyclerView rvVersion,
                                       SuperTextView stConnectStatus, TextView tvCopy) {
        this.root = root;
        this.deviceDetailToolbar = deviceDetailToolbar;
        this.ivDevice = ivDevice;
        this.ivDeviceDisconnectDown = ivDeviceDisconnectDown;
        this.ivDeviceDisconnectUp = ivDeviceDisconnectUp;
        this.ivDeviceReName = ivDeviceReName;
        this.rvDate = rvDate;
        this.rvProduct = rvProduct;
        this.rvVersion = rvVersion;
        this.stConnectStatus = stConnectStatus;
        this.tvCopy = tvCopy;
        // Feedback fields are null here, including both llImgList and imageContainer.
        this.etEmailAddressInput = null;
        this.etProblemInput = null;
        this.feedbackToolbar = null;
        this.imgAddPic = null;
        this.llImgList = null;
        this.imageContainer = null;
        this.tevContactEmail = null;
        this.tvProblemDescription = null;
        this.tvProblemLength = null;
        this.tvSubmit = null;
        this.tvUploadImg = null;
    }

    @Override
    public ViewGroup getRoot() {
        // Returns whichever root the constructor received, typed as ViewGroup for both layouts.
        return root;
    }
}
