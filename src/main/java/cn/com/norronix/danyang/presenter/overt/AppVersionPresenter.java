/*
 * Requests the app's version information and passes the response's success flag, message and body
 * unchanged to the view. The request is composed with the view's lifecycle binding, and its result
 * is observed on the Android main thread.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.AppVersion;
import cn.com.norronix.danyang.api.type.Response;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppVersionPresenter extends IPresenter<AppVersionPresenter.View> {

    public AppVersionPresenter(View view) {
        super(view);
    }

    public void load() {
        Rs.main()
                .getAppVersion()
                .compose(getView().<Response<AppVersion>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getView().onAppVersionResult(response.success, response.message, response.body);
                });
    }

    /**
     * Implemented by the screen that shows version results; it is called once for each response
     * that load() receives.
     */
    public interface View extends IBaseView {
        void onAppVersionResult(boolean success, String message, AppVersion appVersion);
    }
}
