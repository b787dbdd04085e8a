/*
 * Registers an account with a phone number, verification code and password. It shows progress
 * before the request and hides it when the request ends. The view receives the success flag, the
 * server message and an auth code.
 */
package cn.com.norronix.danyang.fragment.overt.presenter;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterPresenter extends IPresenter<RegisterPresenter.View> {

    public RegisterPresenter(View view) {
        super(view);
    }

    public void register(String phoneNo, String code, String password) {
        getView().showProgress(true);
        Rs.main().registerBypwd(phoneNo, code, password)
                .compose(getView().<Response<JsonElement>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // authCode is read only when the call succeeded and the body is non-null. In
                    // every other case the view receives an empty string rather than null.
                    String authCode = response.success && response.body != null
                            ? response.body.getAsJsonObject().get("authCode").getAsString() : "";
                    getView().onRegisterResult(response.success, response.message, authCode);
                });
    }

    public interface View extends IBaseView {
        void onRegisterResult(boolean success, String msg, String authCode);
    }
}
