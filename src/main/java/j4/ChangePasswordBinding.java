/*
 * View binding of the feedback centre (activity_feed_back_center): the e-mail and problem inputs, the
 * title bar, the add-picture button, the row of attached files (llImgList, also read as
 * imageContainer), the labels, the length counter and the submit button.
 */
package j4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.rootbaselibrary.widget.MarqueeTextView;

import q4.ToolbarBinding;

public final class ChangePasswordBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final EditText etEmailAddressInput;
    public final EditText etProblemInput;
    public final ToolbarBinding feedbackToolbar;
    public final View imgAddPic;
    public final LinearLayout llImgList;
    /** The same view as llImgList. */
    public final LinearLayout imageContainer;
    public final TextView tevContactEmail;
    public final TextView tvProblemDescription;
    public final TextView tvProblemLength;
    public final MarqueeTextView tvSubmit;
    public final TextView tvUploadImg;

    public ChangePasswordBinding(ConstraintLayout root, EditText etEmailAddressInput, EditText etProblemInput,
                                 ToolbarBinding feedbackToolbar, ImageView imgAddPic, LinearLayout llImgList,
                                 TextView tevContactEmail, TextView tvProblemDescription, TextView tvProblemLength,
                                 MarqueeTextView tvSubmit, TextView tvUploadImg) {
        this.root = root;
        this.etEmailAddressInput = etEmailAddressInput;
        this.etProblemInput = etProblemInput;
        this.feedbackToolbar = feedbackToolbar;
        this.imgAddPic = imgAddPic;
        this.llImgList = llImgList;
        this.imageContainer = llImgList;
        this.tevContactEmail = tevContactEmail;
        this.tvProblemDescription = tvProblemDescription;
        this.tvProblemLength = tvProblemLength;
        this.tvSubmit = tvSubmit;
        this.tvUploadImg = tvUploadImg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
