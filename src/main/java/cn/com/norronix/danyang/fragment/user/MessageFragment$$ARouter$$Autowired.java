/*
 * Fills MessageFragment's title and type fields from the fragment's arguments Bundle when ARouter
 * injects it. type is read with no default, so a missing key stores 0 until the fragment reads it
 * again.
 */
package cn.com.norronix.danyang.fragment.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageFragment substitute = (MessageFragment)target;
    substitute. title = substitute.getArguments().getString("title");
    substitute. type = substitute.getArguments().getInt("type");
  }
}
