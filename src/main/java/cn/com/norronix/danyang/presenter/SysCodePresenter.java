/*
 * Fetches a code list for one known key. Any other key returns at once, with no progress and no
 * callback. A progress indicator is shown before the request and hidden in doFinally. Any
 * response, including one with success false, goes to onLoadResult. A thrown error goes only to
 * the errorView supplied by the caller.
 */
package cn.com.norronix.danyang.presenter;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.multitype.model.SysCode;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IErrorView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import retrofit2.HttpException;

/**
 * Loads the code list named by key. needOpen is handed back unchanged, so the view knows whether
 * to open the picker. Request failures go to errorView.
 */
public class SysCodePresenter extends IPresenter<SysCodePresenter.View> {

    /**
     * The only key with a request behind it.
     */
    public static final String KEY_INJURED_DECLARE = "injuredDeclare";

    public SysCodePresenter(View view) {
        super(view);
    }

    public void load(String key, boolean needOpen, IErrorView errorView) {
        // The access token and ID card number are taken from the user stored under the app tag.
        User user = (User) App.getInstance().getTag("user2");
        Observable<Response<ArrayList<SysCode>>> request;
        if (KEY_INJURED_DECLARE.equals(key)) {
            request = Rs.main().getInjuredProjects(user.accessToken, user.idcard);
        } else {
            // An unknown key leaves everything untouched: no request, no progress, no callback.
            return;
        }
        // Shown before subscribing so the whole request is covered.
        getView().showProgress(true);
        // doFinally hides the progress after success, after an error, and after lifecycle
        // disposal. On an error, an HTTP 500 gives code 500 with the service text, while an
        // IOException gives -1 with the network text.
        request.compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onLoadResult(response.success, needOpen, response.message, response.body),
                        throwable -> errorView.onErrorResult(
                                throwable instanceof HttpException ? ((HttpException) throwable).code() : -1,
                                ErrorHandlers.isNetWorkError(throwable) ? "网络请求异常，请稍后重试" : "服务异常，请稍后重试"));
    }

    public interface View extends IBaseView {
        /**
         * needOpen is the value passed to load, unchanged.
         */
        void onLoadResult(boolean success, boolean needOpen, String msg, ArrayList<SysCode> datas);
    }
}
