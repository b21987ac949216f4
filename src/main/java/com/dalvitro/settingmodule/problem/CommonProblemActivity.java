/*
 * Shows a fixed list of eight common questions and opens one in the detail screen. getContentView
 * checks that all eight rows, icons, texts, the question field, seven divider lines and the
 * toolbar exist, but keeps only the root and toolbar in ProblemBinding. initView walks the view
 * tree and collects tagged icons and marquee texts. initData then builds the eight question/answer
 * pairs, uses each view's numeric tag to pick its pair, and attaches PositionClickListener to each
 * icon. initData depends on initView having filled the two view lists first; if it ran before
 * initView, both loops would find nothing.
 */
package com.dalvitro.settingmodule.problem;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.PositionClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.rootbaselibrary.bean.CommonQuestionUIBean;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.settingmodule.R;

import databinding.ProblemBinding;

import java.util.ArrayList;

import settingbindings.ToolbarBinding;
import views.ViewFinder;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/setting/CommonProblemActivity")
public class CommonProblemActivity extends BaseActivity {

    public ProblemBinding binding;

    /**
     * Index n-1 holds question n, matching the 1-based view tags. Running initData again would
     * append eight more entries, but tag lookups would still hit the first eight.
     */
    public final ArrayList<CommonQuestionUIBean> questions = new ArrayList<>();
    /**
     * questionIcons and questionTexts are filled by collectTaggedViews during initView and read in
     * initData.
     */
    public final ArrayList<ImageView> questionIcons = new ArrayList<>();
    public final ArrayList<MarqueeTextView> questionTexts = new ArrayList<>();

    /**
     * position is 1-based, like the view tags, hence position - 1. For example, position 3 gives
     * questions.get(2), the question_3/answer_3 pair. A position of 0 or above the list size
     * throws IndexOutOfBoundsException.
     */
    public static void openQuestionDetail(CommonProblemActivity activity, int position) {
        Log.e(activity.TAG, "abc onclick " + position);
        ARouter.getInstance();
        // The key "common_question_ke" must match the one CommonQuestionDetailActivity's injector
        // reads. The cast needs CommonQuestionUIBean to be Parcelable, otherwise
        // ClassCastException is thrown.
        ARouter.getInstance().build("/setting/CommonQuestionDetailActivity")
                .withParcelable("common_question_ke", (Parcelable) activity.questions.get(position - 1)).navigation();
    }

    @Override
    public final View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_common_problem, null, false);
        int id;
        // Every required child view must exist; otherwise the first missing id is reported.
        missingId:
        {
            // The row containers, icons, texts and lines below are only checked for presence; the
            // binding keeps only the root and the toolbar.
            id = R.id.clCommon1;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon2;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon3;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon4;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon5;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon6;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon7;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.clCommon8;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.commonQuestionToolbar;
            View toolbarView = ViewFinder.findChildViewById(view, id);
            if (toolbarView == null) break missingId;
            // The toolbar is an included layout, so it gets its own ToolbarBinding.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = R.id.ivCommonQuestion1;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion2;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion3;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion4;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion5;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion6;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion7;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivCommonQuestion8;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.questionField;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion1;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion2;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion3;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion4;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion5;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion6;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion7;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCommonQuestion8;
            if ((MarqueeTextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine1;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine2;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine3;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine4;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine5;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine6;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewLine7;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            // Casting assumes the layout's root is a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ProblemBinding(root, toolbarBinding, 2);
            return root;
        }
        // Reached only through a break, so id names the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View findToolbarById() {
        return (RelativeLayout) ((ToolbarBinding) binding.toolbar).root;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Add order is the mapping from tags to content: a view tagged n shows the nth pair added
        // here.
        questions.add(new CommonQuestionUIBean(getString(R.string.question_1), getString(R.string.answer_1)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_2), getString(R.string.answer_2)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_3), getString(R.string.answer_3)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_4), getString(R.string.answer_4)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_5), getString(R.string.answer_5)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_6), getString(R.string.answer_6)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_7), getString(R.string.answer_7)));
        questions.add(new CommonQuestionUIBean(getString(R.string.question_8), getString(R.string.answer_8)));
        Log.e(TAG, "textView onclick 222222222");
        for (MarqueeTextView questionText : questionTexts) {
            Log.e(TAG, "textView onclick 555555555");

            // The tag must be a decimal string from 1 to 8. For example, tag "4" selects index 3
            // and shows question_4's text. A tag that is not a number throws
            // NumberFormatException, and one out of range throws IndexOutOfBoundsException.
            questionText.setText(questions.get(Integer.parseInt(questionText.getTag().toString()) - 1).question);
        }


        for (ImageView view : questionIcons) {
            Log.e(TAG, "textView onclick 33333333333");
            // The icon's tag is parsed the same way and passed with this activity and 1 to
            // PositionClickListener. Every tagged ImageView the walk found, wherever it sits, must
            // carry a numeric tag.
            int position = Integer.parseInt(view.getTag().toString());
            Log.e(TAG, "textView onclick " + position);

            view.setOnClickListener(new PositionClickListener(this, position, 1));
        }
    }


    @Override
    public final void initView() {
        Log.e(TAG, "textView onclick 1111111");
        setToolbarTitle(getString(R.string.common_question));
        // The walk starts at the root. Icons go into the list passed in, while marquee texts are
        // always written straight into questionTexts.
        collectTaggedViews((ConstraintLayout) binding.root, questionIcons);

    }

    @Override
    public final void updateFonts() {

    }


    /**
     * Depth-first walk. A tagged ImageView or MarqueeTextView is collected and not searched
     * further, an untagged one is skipped, and a ViewGroup is searched child by child. Collection
     * order does not matter, because each view's tag, not its position, picks its question.
     */
    public final void collectTaggedViews(View view, ArrayList<ImageView> imageViews) {
        if (view instanceof ImageView && view.getTag() != null) {
            imageViews.add((ImageView) view);
        } else if (view instanceof MarqueeTextView && view.getTag() != null) {
            questionTexts.add((MarqueeTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTaggedViews(group.getChildAt(i), imageViews);
            }
        }
    }
}
