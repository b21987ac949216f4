/*
 * View binding of two layouts in one class: the home page (activity_home_page: banner, start button,
 * plug images, connect tip and the rows HomePageActivity reads) and the login screen (activity_login:
 * the inputs, icons, toolbar and texts LoginActivity reads). Each constructor fills its own layout's
 * fields and leaves the other layout's null. MultiModeApiCallback reads the login views also as
 * etAccount, etPassword and tvLogin.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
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

    public final EditText accountInput;

    public final EditText passwordInput;

    /** The e-mail clear icon. */
    public final ImageView accountIcon;

    /** The password eye. */
    public final ImageView passwordIcon;

    public final ImageView rememberIcon;

    public final OtherDevicesBinding toolbar;

    public final TextView forgetPasswordText;

    public final TextView loginButton;

    public final TextView registerText;

    public final TextView agreementText;

    public final EditText etAccount;

    public final EditText etPassword;

    public final TextView tvLogin;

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
        this.accountInput = null;
        this.passwordInput = null;
        this.accountIcon = null;
        this.passwordIcon = null;
        this.rememberIcon = null;
        this.toolbar = null;
        this.forgetPasswordText = null;
        this.loginButton = null;
        this.registerText = null;
        this.agreementText = null;
        this.etAccount = null;
        this.etPassword = null;
        this.tvLogin = null;
    }

    /** The login form: account and password inputs, their icons, remember, toolbar and the four texts. */
    public ChangePasswordBinding(ConstraintLayout root, EditText accountInput, EditText passwordInput,
                                 ImageView accountIcon, ImageView passwordIcon, ImageView rememberIcon,
                                 OtherDevicesBinding toolbar, TextView forgetPasswordText, TextView loginButton,
                                 TextView registerText, TextView agreementText) {
        this.root = root;
        this.banner = null;
        this.btnStart = null;
        this.ivDeviceConnected = null;
        this.ivPlugAnim = null;
        this.ivPlugTip = null;
        this.tvConnectTip = null;
        this.stvAlbum = null;
        this.stvContact = null;
        this.stvConnectState = null;
        this.stvSetting = null;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.accountIcon = accountIcon;
        this.passwordIcon = passwordIcon;
        this.rememberIcon = rememberIcon;
        this.toolbar = toolbar;
        this.forgetPasswordText = forgetPasswordText;
        this.loginButton = loginButton;
        this.registerText = registerText;
        this.agreementText = agreementText;
        this.etAccount = accountInput;
        this.etPassword = passwordInput;
        this.tvLogin = loginButton;
    }
}
