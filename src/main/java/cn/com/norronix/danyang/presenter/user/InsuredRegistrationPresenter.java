/*
 * Loads an insured-registration record for the cached user's id card and the requested type, and
 * passes it to View.onLoadResult on the main thread.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.InsuredRegistration;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InsuredRegistrationPresenter extends IPresenter<InsuredRegistrationPresenter.View> {

    /**
     * Holds the type of the latest load and is public so callers can read it back.
     */
    public int type;

    public InsuredRegistrationPresenter(View view) {
        super(view);
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String msg, InsuredRegistration insuredRegistration);
    }

    public void load(int type) {
        this.type = type;
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        // The request runs on the io scheduler and delivers its result on the main thread.
        // doFinally clears progress once the stream ends or is disposed.
        Rs.user()
                .getInsuredRegistration(user.accessToken, user.idcard, type)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body));
    }
}
