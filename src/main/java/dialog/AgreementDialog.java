/*
 * The first-run dialog with the user agreement and privacy notice. It cannot be cancelled by back
 * or an outside touch; the agree and disagree buttons close it and tell the listener (set with
 * setAgreementListener, after show) which one was pressed.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvitro.p2plus.R;

public class AgreementDialog extends Dialog {

    /** What the dialog's owner does with the user's answer. */
    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    /** 0 is the first-run agreement, the only kind any caller asks for. */
    public final int kind;
    private AgreementListener agreementListener;

    public AgreementDialog(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_agreement_agree).setOnClickListener(v -> {
            dismiss();
            if (agreementListener != null) {
                agreementListener.onAgree();
            }
        });
        findViewById(R.id.tv_agreement_disagree).setOnClickListener(v -> {
            dismiss();
            if (agreementListener != null) {
                agreementListener.onDisagree();
            }
        });
    }

    public void setAgreementListener(AgreementListener listener) {
        this.agreementListener = listener;
    }
}
