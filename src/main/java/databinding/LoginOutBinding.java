/*
 * View binding of the account write-off screen (activity_login_out): the code input, the title bar,
 * the hint, the send-code text (also tvGetCode) and the write-off text. The other-settings screen (activity_other_setting) is bound by the same class: the language
 * field, the title bar, the list, the current language and the setting name; the fields of the
 * other layout are null.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import settingbindings.ToolbarBinding;

public final class LoginOutBinding {

    public final ConstraintLayout root;

    public final EditText codeInput;

    /** The title bar's binding: OtherDevicesBinding (write-off) or ToolbarBinding (other settings). */
    public final Object toolbar;

    public final TextView hintText;

    public final TextView sendCodeText;

    public final TextView writeOffText;

    /** The send-code text (CodeCountDownTimer). */
    public final TextView tvGetCode;

    public final int type;

    public final ConstraintLayout languageField;

    public final RecyclerView recyclerView;

    public final TextView currentLanguage;

    public final TextView settingName;

    public LoginOutBinding(ConstraintLayout root, EditText codeInput, OtherDevicesBinding toolbar, TextView hintText,
                           TextView sendCodeText, TextView writeOffText, int type) {
        this.root = root;
        this.codeInput = codeInput;
        this.toolbar = toolbar;
        this.hintText = hintText;
        this.sendCodeText = sendCodeText;
        this.writeOffText = writeOffText;
        this.tvGetCode = sendCodeText;
        this.type = type;
        this.languageField = null;
        this.recyclerView = null;
        this.currentLanguage = null;
        this.settingName = null;
    }

    /** The other-settings layout. */
    public LoginOutBinding(ConstraintLayout root, ConstraintLayout languageField, ToolbarBinding toolbar,
                           RecyclerView recyclerView, TextView currentLanguage, TextView settingName) {
        this.root = root;
        this.languageField = languageField;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.currentLanguage = currentLanguage;
        this.settingName = settingName;
        this.codeInput = null;
        this.hintText = null;
        this.sendCodeText = null;
        this.writeOffText = null;
        this.tvGetCode = null;
        this.type = 1;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
