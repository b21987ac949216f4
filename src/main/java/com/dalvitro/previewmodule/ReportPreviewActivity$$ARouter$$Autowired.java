/*
 * Copies launch data into a ReportPreviewActivity. ijpegPath comes from the IJPEG_PATH extra, and
 * analysisStatus from the serializable analysis_bean extra. A serialization service is also
 * fetched through the navigator and stored on the injector.
 */
package com.dalvitro.previewmodule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.common.rootbaselibrary.global.ViewSource;
import com.dalvitro.previewmodule.mode.AnalysisStatus;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportPreviewActivity substitute = (ReportPreviewActivity)target;
    // When the intent has no extras bundle, or the key is absent, ijpegPath keeps its current
    // value.
    substitute.ijpegPath = substitute.getIntent().getExtras() == null ? substitute.ijpegPath : substitute.getIntent().getExtras().getString("IJPEG_PATH", substitute.ijpegPath);
    ViewSource viewSource = (ViewSource) substitute.getIntent().getSerializableExtra("VIEW_SOURCE");
    substitute.analysisStatus = (AnalysisStatus) substitute.getIntent().getSerializableExtra("analysis_bean");
  }
}
