/*
 * Completes a third-party login from an auth code passed in the arguments. onViewCreated sends the
 * code to CodeLoginPresenter. On success, onLoginResult restarts the main flow: it goes to card
 * binding or to the navigation page, depending on the logged-in user, then closes itself.
 */
package cn.com.norronix.danyang.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.overt.CodeLoginPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = MainPage.POvert.URI_JS_LOGIN)
public class JSZHLoginFragment extends BaseFragment implements CodeLoginPresenter.View {
    CodeLoginPresenter presenter = new CodeLoginPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_js_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same composed string is used for both login arguments. For authCode "abc" each is
        // "thirdparty~abc~JiangsuUsercenter", and a missing code gives
        // "thirdparty~null~JiangsuUsercenter".
        String authCode = getArguments().getString("authCode");
        presenter.login("thirdparty~" + authCode + "~JiangsuUsercenter", "thirdparty~" + authCode + "~JiangsuUsercenter");
    }

    @Override
    public void onLoginResult(boolean suc, String msg, boolean hasGesturePassword) {
        if (suc) {
            // Any running MainActivity is finished before the next page opens.
            if (ActivitiesManager.getInstance().isExist(MainActivity.class)) {
                ActivitiesManager.getInstance().finishActivity(MainActivity.class);
            }

            User user = (User) App.getInstance().getTag("user2");
            // Reads the user stored under "user2" after login. A user without a bound card goes to
            // the bindSsn fragment route, and any other user goes to the navigation page.
            if (!user.isBindCard()) {//未绑卡
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bindSsn")).navigation(getActivity());
            } else {//已绑卡
                ARouter.getInstance().build("/public/navigation").navigation(getActivity());
            }

            onBackPressed();
        }
        // The presenter's message is shown on failure as well as on success.
        ToastUtils.showLong(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
