/*
 * Input watcher of the feedback centre, by kind: kind 0 the e-mail input, kind 1 the problem input,
 * whose length it shows as "n/500". After either changes, submit is enabled only while both inputs
 * hold text.
 */
package feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.help.FeedBackCenterActivity;

public final class FeedbackTextWatcher implements TextWatcher {

    /** The most characters a problem description takes (the input's maxLength). */
    public static final int MAX_PROBLEM_LENGTH = 500;

    public final FeedBackCenterActivity activity;
    public final int kind;

    public FeedbackTextWatcher(FeedBackCenterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 1) {
            activity.binding.tvProblemLength.setText(
                    activity.getString(R.string.feedback_problem_length, s.length(), MAX_PROBLEM_LENGTH));
        }
        boolean filled = ((EditText) activity.binding.etEmailAddressInput).getText().toString().trim().length() > 0
                && ((EditText) activity.binding.etProblemInput).getText().toString().trim().length() > 0;
        activity.binding.tvSubmit.setEnabled(filled);
        activity.binding.tvSubmit.setAlpha(filled ? 1f : 0.5f);
    }
}
