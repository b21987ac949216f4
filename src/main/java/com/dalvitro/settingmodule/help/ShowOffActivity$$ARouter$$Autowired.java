/*
 * Copies a ShowOffActivity's intent extras into its fields under the keys IS_P2_PRO, IS_P2_D,
 * SHOW_OFF_PAGE and show_Url_path.
 */
package com.dalvitro.settingmodule.help;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.common.rootbaselibrary.global.ShowOffState;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShowOffActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    ShowOffActivity substitute = (ShowOffActivity)target;
    // A missing boolean extra keeps the field's current value, which is false by default.
    substitute.isP2Pro = substitute.getIntent().getBooleanExtra("IS_P2_PRO", substitute.isP2Pro);
    substitute.isP2D = substitute.getIntent().getBooleanExtra("IS_P2_D", substitute.isP2D);
    // There is no fallback here: an absent extra sets showOffPage to null, and a value of another
    // type fails the cast.
    substitute.showOffPage = (ShowOffState)substitute.getIntent().getSerializableExtra("SHOW_OFF_PAGE");
    // getExtras() is checked first because a null Bundle cannot be asked for a string; a missing
    // key keeps the existing value.
    substitute.showUrlPath = substitute.getIntent().getExtras() == null ? substitute.showUrlPath : substitute.getIntent().getExtras().getString("show_Url_path", substitute.showUrlPath);
  }
}
