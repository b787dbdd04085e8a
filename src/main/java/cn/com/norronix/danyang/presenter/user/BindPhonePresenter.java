/*
 * Runs the flow that changes a user's bound phone. validSsn checks identity and returns a SerInfo
 * whose serial number becomes the ticket for the other two calls. getVerifyCode sends a code to
 * the new phone, and verifyCode submits the change. Every call except getVerifyCode uses the
 * access token of the User cached under "user2" in App. A successful change replaces that cached
 * User with a freshly fetched one. Results go to per-call listener interfaces on the main thread
 * rather than to the view.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.api.type.SerInfo;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 绑定手机号
 */
public class BindPhonePresenter extends IPresenter<IBaseView> {

    public BindPhonePresenter(IBaseView view) {
        super(view);
    }

    public interface OnValidSsnListener {
        void onValidResult(boolean success, String msg, SerInfo serInfo);
    }

    /**
     * Checks the name, id card and card number under the cached user's token. The listener
     * receives the result and the SerInfo body on the main thread.
     */
    public void validSsn(String userName, String idCard, String cardNo, OnValidSsnListener onValidSsnListener) {
        // The cached user is read on every call, so the latest stored token is used.
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        Rs.main().verfifyUserInfo(user.accessToken, userName, idCard, cardNo)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    getView().showProgress(false);
                })
                .subscribe(response -> {
                    onValidSsnListener.onValidResult(response.success, response.message, response.body);
                }, throwable -> onValidSsnListener.onValidResult(false, ErrorHandlers.message(throwable), null));
    }

    public interface OnVerifyCodeListener {
        void onSendResult(boolean success, String msg);

        void onValidResult(boolean success, String msg);
    }

    /**
     * Sends a code to the new phone. The ticket (SerInfo.serNum from validSsn) stands in for the
     * image code (sendType 5).
     */
    public void getVerifyCode(String ticket, String newPhone, OnVerifyCodeListener onVerifyCodeListener) {
        Rs.main().sendVerifyCode(5, newPhone, ticket, null)
                .compose(getView().<Response<JsonElement>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerifyCodeListener.onSendResult(response.success, response.message),
                        throwable -> onVerifyCodeListener.onSendResult(false, throwable.getMessage()));
    }

    /**
     * Sends the cached user's current phoneNo together with the ticket, the code and the new
     * phone. On success it chains a getUser call, so the listener is told only after the refreshed
     * profile has arrived.
     */
    public void verifyCode(String ticket, String newPhone, String code, OnVerifyCodeListener onVerifyCodeListener) {
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        Rs.main()
                .changeBindPhone(user.accessToken, user.phoneNo, ticket, code, newPhone)
                .flatMap(messageResponse -> {
                    if (messageResponse.success) {
                        return Rs.user().getUser(user.accessToken);
                    } else {
                        // Both flatMap branches must emit a Response of User. A failure therefore
                        // wraps messageResponse with an empty User, and the subscriber reads
                        // success and message from that wrapper.
                        return Observable.create(e -> {
                            e.onNext(new Response<>(messageResponse, new User()));
                            e.onComplete();
                        });
                    }
                })
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    getView().showProgress(false);
                })
                .subscribe(response -> {
                    // The tokens already in the cache are copied onto the fetched User before it
                    // replaces "user2". This way later calls that read user.accessToken from the
                    // cache keep the same tokens.
                    if (response.success && response.body != null) {
                        response.body.setToken(user.accessToken, user.refreshToken);
                        App.getInstance().setTag("user2", response.body);
                    }
                    // Here the listener may be null, and then the result is dropped after the
                    // cache is updated.
                    if (onVerifyCodeListener != null) {
                        onVerifyCodeListener.onValidResult(response.success, response.message);
                    }
                }, throwable -> {
                    if (onVerifyCodeListener != null) {
                        onVerifyCodeListener.onValidResult(false, ErrorHandlers.message(throwable));
                    }
                });
    }
}
