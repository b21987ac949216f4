/*
 * ARouter injector for OtherSettingActivity: inject casts the target and copies the boolean
 * "IS_P2_PRO" extra into isP2Pro.
 */
package com.dalvitro.settingmodule.other;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class OtherSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherSettingActivity substitute = (OtherSettingActivity)target;
    // The field's current value is the default, so a missing extra leaves isP2Pro unchanged.
    substitute.isP2Pro = substitute.getIntent().getBooleanExtra("IS_P2_PRO", substitute.isP2Pro);
  }
}
