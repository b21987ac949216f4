/*
 * ARouter injector for CommonQuestionDetailActivity: inject casts the target and copies the
 * Parcelable extra "common_question_ke" into its question field.
 */
package com.dalvitro.settingmodule.problem;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CommonQuestionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonQuestionDetailActivity substitute = (CommonQuestionDetailActivity)target;
    // The key must match the one CommonProblemActivity.openQuestionDetail uses; if the extra is
    // missing, getParcelableExtra returns null.
    substitute.question = substitute.getIntent().getParcelableExtra("common_question_ke");
  }
}
