/*
 * Shows one common question and its answer, reached through the route
 * "/setting/CommonQuestionDetailActivity". getContentView checks that the toolbar and both text
 * views exist and builds OtherDevicesBinding. The question field is filled by the ARouter injector
 * from the "common_question_ke" extra that CommonProblemActivity sends, and initData copies its
 * question and answer into the binding's text views.
 */
package com.dalvitro.settingmodule.problem;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.rootbaselibrary.bean.CommonQuestionUIBean;
import com.dalvitro.settingmodule.R;

import databinding.OtherDevicesBinding;

import settingbindings.ToolbarBinding;
import views.ViewFinder;

@Route(path = "/setting/CommonQuestionDetailActivity")
public class CommonQuestionDetailActivity extends BaseActivity {

    public OtherDevicesBinding binding;

    /**
     * Set by the injector; it is null if the launching intent carries no "common_question_ke"
     * extra.
     */
    public CommonQuestionUIBean question;

    @Override
    public final View getContentView() {
        // Inflated with no parent and attachToRoot false, so the returned root is attached by the
        // caller.
        View view = getLayoutInflater().inflate(R.layout.activity_detail_question_common, null, false);
        int id;
        // Every required child view must exist; otherwise the first missing id is reported.
        missingId:
        {
            id = R.id.commonQuestionDetailToolbar;
            View toolbarView = ViewFinder.findChildViewById(view, id);
            if (toolbarView == null) break missingId;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = R.id.tvCommonDetailAnswer;
            TextView tvCommonDetailAnswer = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvCommonDetailAnswer == null) break missingId;
            id = R.id.tvCommonDetailQuestion;
            TextView tvCommonDetailQuestion = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvCommonDetailQuestion == null) break missingId;
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new OtherDevicesBinding(root, toolbarBinding, tvCommonDetailAnswer, tvCommonDetailQuestion, 1);
            return root;
        }
        // Reached only through a break, so id names the first view that was not found.
        String s = "Missing required view with ID: "
                .concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final View findToolbarById() {
        // Gives the base class the included toolbar's root, which setToolbarTitle in initView
        // works with.
        return (RelativeLayout) ((ToolbarBinding) binding.toolbar).root;
    }

    /**
     * Needs both binding and question set first. If the extra was missing, question is null and
     * this throws NullPointerException.
     */
    @Override
    public final void initData(Bundle savedInstanceState) {
        ((TextView) binding.questionText).setText(question.question);
        ((TextView) binding.answerText).setText(question.answer);

    }


    @Override
    public final void initView() {
       setToolbarTitle(getString(R.string.common_question));
    }

    @Override
    public final void updateFonts() {

    }

}
