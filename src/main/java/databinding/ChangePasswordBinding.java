/*
 * View binding of the home page layout (activity_home_page): the root ConstraintLayout and the
 * views HomePageActivity reads, handed over by its getContentView once every required view is found.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperTextView;
import com.youth.banner.Banner;

public final class ChangePasswordBinding {

    public final ConstraintLayout root;

    public final Banner banner;

    public final Button btnStart;

    public final ImageView ivDeviceConnected;

    public final ImageView ivPlugAnim;

    public final ImageView ivPlugTip;

    public final TextView tvConnectTip;

    public final SuperTextView stvAlbum;

    public final SuperTextView stvContact;

    public final SuperTextView stvConnectState;

    public final SuperTextView stvSetting;

    /** The home page form: banner, start button, plug images, connect tip and the four rows. */
    public ChangePasswordBinding(ConstraintLayout root, Banner banner, Button btnStart, ImageView ivDeviceConnected,
                                 ImageView ivPlugAnim, ImageView ivPlugTip, TextView tvConnectTip,
                                 SuperTextView stvAlbum, SuperTextView stvContact, SuperTextView stvConnectState,
                                 SuperTextView stvSetting) {
        this.root = root;
        this.banner = banner;
        this.btnStart = btnStart;
        this.ivDeviceConnected = ivDeviceConnected;
        this.ivPlugAnim = ivPlugAnim;
        this.ivPlugTip = ivPlugTip;
        this.tvConnectTip = tvConnectTip;
        this.stvAlbum = stvAlbum;
        this.stvContact = stvContact;
        this.stvConnectState = stvConnectState;
        this.stvSetting = stvSetting;
    }
}
