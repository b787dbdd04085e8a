/*
 * Submits a new address for the logged-in user, read from the app-wide "user2" tag, and on success
 * writes the address back into that cached user so later readers of the tag see it. Progress is
 * shown before the call and hidden in doFinally whether the request succeeds or errors.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateAddressPresenter extends IPresenter<UpdateAddressPresenter.View> {

    public UpdateAddressPresenter(View view) {
        super(view);
    }

    public void submit(String address) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        Rs.main().updateAddress(user.accessToken, address)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response->{
                    if (response.success) {
                        // The cached user changes only after the server reports success; on a
                        // failed response or an error, whose text comes from ErrorHandlers, the
                        // stored address stays as it was.
                        user.address = address;
                        App.getInstance().setTag("user2", user);
                    }
                    getView().onSubmitResult(response.success, response.message);
                }, throwable -> getView().onSubmitResult(false, ErrorHandlers.message(throwable)));
    }

    public interface View extends IBaseView {
        void onSubmitResult(boolean success, String message);
    }
}
