/*
 * When RsWebActivity calls ARouter inject, copies the "url" intent extra into its url field; a
 * missing extra gives null.
 */
package cn.com.norronix.danyang.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RsWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RsWebActivity substitute = (RsWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
