/*
 * Drives a forgotten-login-password flow in two calls. checkVerifyCode sends the phone number and
 * code, and on success gives the view the serNum from the response. loginpwdForget then sends the
 * phone number, the new password and that serNum to reset the password. Both requests are bound to
 * the view's lifecycle and deliver on the main thread. Both hide the progress indicator when they
 * end, and both turn a transport error into a false result with a message from ErrorHandlers.
 */
package cn.com.norronix.danyang.fragment.overt.presenter;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ForgetLoginpwdPresenter extends IPresenter<ForgetLoginpwdPresenter.View> {

    public ForgetLoginpwdPresenter(View view) {
        super(view);
    }

    public void checkVerifyCode(String phoneNo, String code) {
        Rs.main().checkVerifycode(phoneNo, code)
                .compose(getView().<Response<JsonElement>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // On success the second argument is the body's serNum field, not a message. If
                    // the body is not a JSON object, or serNum is absent, the read throws inside
                    // the consumer. RxJava then routes that to the error consumer, so the view
                    // gets false.
                    if (response.success)
                        getView().onCheckVerifyCodeResult(response.success,
                                response.body.getAsJsonObject().get("serNum").getAsString());
                    else
                        getView().onCheckVerifyCodeResult(response.success, response.message);
                }, throwable -> getView().onCheckVerifyCodeResult(false, ErrorHandlers.message(throwable)));
    }

    public void loginpwdForget(String phoneNo, String password, String serNum) {
        Rs.main().resetLoginPwd(phoneNo, password, serNum)
                .compose(getView().<Response<JsonElement>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    getView().onLoginpwdForgetResult(response.success, response.message);
                }, throwable -> getView().onLoginpwdForgetResult(false, ErrorHandlers.message(throwable)));
    }

    public interface View extends IBaseView {
        void onCheckVerifyCodeResult(boolean success, String msg);

        void onLoginpwdForgetResult(boolean success, String msg);
    }
}
