/*
 * Copies the serializable VIEW_SOURCE argument into UsbIRFragment.viewSource. The fragment must
 * carry an arguments bundle, because getArguments() is dereferenced without a null check.
 */
package com.dalvitro.previewmodule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.common.rootbaselibrary.global.ViewSource;
import com.alibaba.android.arouter.launcher.ARouter;

public class UsbIRFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UsbIRFragment substitute = (UsbIRFragment)target;
    substitute.viewSource = (ViewSource) substitute.getArguments().getSerializable("VIEW_SOURCE");
  }
}
