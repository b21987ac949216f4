/*
 * Robolectric test of the common-problem list: it shows eight questions, and tapping a question's
 * icon opens a detail screen with that question and its answer.
 */
package com.dalvitro.settingmodule.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.SettingScreens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemTest {

  @Test
  public void theListShowsTheQuestionsAndAQuestionOpensWithItsAnswer() throws Exception {
    CommonProblemActivity problems = (CommonProblemActivity) SettingScreens.tap(SettingScreens.openHub().binding.stCommonProblem);
    List<String> texts = Screens.visibleTexts(problems.getWindow().getDecorView());
    assertTrue(texts.contains(problems.getString(R.string.question_1)));
    assertTrue(texts.contains(problems.getString(R.string.question_8)));
    // One icon for each of the eight questions, question_1 to question_8.
    assertEquals(8, problems.questionIcons.size());

    // The third question's icon should open the detail screen with question_3 and answer_3.
    CommonQuestionDetailActivity detail = (CommonQuestionDetailActivity) SettingScreens.tap(problems.findViewById(R.id.ivCommonQuestion3));
    assertEquals(problems.getString(R.string.question_3), detail.binding.questionText.getText().toString());
    assertEquals(problems.getString(R.string.answer_3), detail.binding.answerText.getText().toString());
  }
}
