/*
 * Sends an unbind request built from an access token and a verification code, showing progress
 * first, and passes the server's success flag and message straight to its view.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

public class UnbindSsnPresenter extends IPresenter<UnbindSsnPresenter.View> {

    public UnbindSsnPresenter(View view) {
        super(view);
    }

    public void load(String verifyCode, String accessToken) {
        getView().showProgress(true);
        // Arguments go out token first and code second, the reverse of load's parameter order; the
        // stream is composed with an AppTransformer built on the view before subscribing.
        Rs.main().unbind(accessToken, verifyCode)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onResult(response.success, response.message);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onResult(boolean success, String message);
    }
}
