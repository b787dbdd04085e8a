/*
 * Handles an image code and a verification code. The constructor immediately requests an image
 * code, whose URL and token go to the view, and getVerifyCode later sends the mobile number
 * together with that token and the user's entry. Image-code results pass through AppTransformer,
 * while send results use the view's lifecycle binding and the main thread.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.com.norronix.danyang.api.type.Response;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerifyCodePresenter extends IPresenter<VerifyCodePresenter.View> {

    /**
     * These are the values for the type argument of getVerifyCode; RetentionPolicy.CLASS keeps the
     * annotation out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ICodeType {
        int REGISTER = 1;
        int LOGIN = 2;
        int FORGET_PWD = 3;
        int UNBIND = 4;
    }

    public VerifyCodePresenter(View view) {
        super(view);
        // The request starts during construction, so getView() must already return the view here.
        refreshImageCode();
    }

    public void refreshImageCode() {
        Rs.main()
                .getImgCode()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.success) {
                        String imgUrl = response.body.get("imgUrl").getAsString();
                        String codeToken = response.body.get("Code_Token").getAsString();
                        getView().onImageCodeResult(imgUrl, codeToken);
                    } else {
                        ToastUtils.showLong(response.message);
                    }
                });
    }

    public void getVerifyCode(int type, String mobileNumber, String codeToken, String code) {
        Rs.main()
                .sendVerifyCode(type, mobileNumber, codeToken, code)
                .compose(getView().<Response<JsonElement>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both branches report the result and show the message as a toast, so the
                    // debug flag does not change the outcome; errors report only the exception
                    // message, without a toast.
                    if (response.success && App.debug) {
                        getView().onSendResult(response.success, response.message);
                        ToastUtils.showLong(response.message);
                    } else {
                        getView().onSendResult(response.success, response.message);
                        ToastUtils.showLong(response.message);
                    }
                }, throwable -> {
                    getView().onSendResult(false, throwable.getMessage());
                });
    }

    public interface View extends IBaseView {
        void onSendResult(boolean success, String msg);

        void onImageCodeResult(String imgUrl, String codeToken);
    }
}
