/*
 * The app's own multi-kind callback (the release build merged several into one class; the int kind
 * picks the behaviour). Kind 9 answers the guide's agreement dialog: agreeing records
 * IS_AGREE_STATEMENT and enters the home page; disagreeing records nothing and closes the guide
 * together with the home page waiting behind it, so the app is left without entering it.
 */
package callback;

import com.dalvitro.p2plus.guide.GuideActivity;

import dialog.AgreementDialog;

public final class CallbackWrapper implements AgreementDialog.AgreementListener {

    public final Object target;
    public final int kind;

    public CallbackWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAgree() {
        if (kind == 9) {
            GuideActivity activity = (GuideActivity) target;
            activity.mmkv.encode("IS_AGREE_STATEMENT", true);
            activity.enterHome();
        }
    }

    @Override
    public void onDisagree() {
        if (kind == 9) {
            ((GuideActivity) target).finishAffinity();
        }
    }
}
