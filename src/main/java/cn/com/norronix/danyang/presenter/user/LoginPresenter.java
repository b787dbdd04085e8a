/*
 * Deprecated presenter whose login method only turns on the view's progress indicator and sends no
 * request.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.Gson;

@Deprecated
public class LoginPresenter extends IPresenter<LoginPresenter.View> {

    public LoginPresenter(View view) {
        super(view);
    }

    Gson gson = new Gson();

    public interface View extends IBaseView {
        void onLoginResult(boolean success, String msg);
    }

    String accessToken;
    String refreshToken;

    public void login(String account, String password, String captcha) {
        getView().showProgress(true);
    }
}
