/*
 * Fills NewPhoneFragment's serInfo from the "serInfo" parcelable in its arguments when ARouter
 * injects it.
 */
package cn.com.norronix.danyang.presenter.user.profile.bind;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewPhoneFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewPhoneFragment substitute = (NewPhoneFragment)target;
    // Relies on arguments being set beforehand, as startBindPhone does in BindPhoneFragment.
    substitute.serInfo = substitute.getArguments().getParcelable("serInfo");
  }
}
