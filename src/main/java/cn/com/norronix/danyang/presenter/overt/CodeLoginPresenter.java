/*
 * Logs a user in with account and password through two chained requests: a token request, then a
 * user lookup with the returned access token. On success, the user, holding both tokens, is stored
 * in the application tags, set as the push alias, and recorded as the only entry of the saved
 * account list. The accessToken and refreshToken fields carry the tokens from the first request to
 * the subscriber, so they only mean something after a successful token response. Errors become one
 * of three kinds of message for the view.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.com.norronix.danyang.tool.ValidateUtils;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Set;

import org.json.JSONObject;

import retrofit2.HttpException;

public class CodeLoginPresenter extends IPresenter<CodeLoginPresenter.View> {

    /**
     * Client credentials sent with every token request, alongside the grant type "password".
     */
    private String clientId = "CLIENT_ID_PLACEHOLDER";
    private String clientSecret = "CLIENT_SECRET_PLACEHOLDER";

    String accessToken;
    String refreshToken;

    public CodeLoginPresenter(View view) {
        super(view);
    }

    public void login(final String account, String password) {

        getView().showProgress(true);

        // Whether the password counts as weak is recorded before the request, so the flag is set
        // even if login fails.
        App.isWeakPwd = ValidateUtils.weakPwd(password);
        Rs.user()
                .login(account, password, clientId, "password", clientSecret)
                .compose(getView().<JsonObject>bindToLifecycle())
                .flatMap(json -> {
                    JsonElement tempAccessToken = json.get("access_token");

                    // A token response with access_token missing or JSON null is turned into a
                    // failed Response carrying the server's message, so the subscriber handles it
                    // like a failed user lookup instead of as an error.
                    if (tempAccessToken == null || tempAccessToken.isJsonNull()) {
                        return Observable.create(emitter -> {
                            emitter.onNext(new Response<>(false, json.get("message").getAsString()));
                            emitter.onComplete();
                        });
                    }

                    accessToken = tempAccessToken.getAsString();
                    refreshToken = json.get("refresh_token").getAsString();
                    return Rs.user().getUser(accessToken);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    boolean hasGesturePassword = false;
                    if (response.success) {
                        User user = response.body;
                        user.setToken(accessToken, refreshToken);

                        App.getInstance().setTag("user2", user);
                        JPushInterface.setAlias(getView().context(), 1, user.userId);

                        // 存储登录账号到列表
                        Set<String> users = (Set<String>) App.getInstance().getTag("userList");
                        // The set is cleared before adding, so it holds only the latest account;
                        // this relies on a set already being stored under userList.
                        users.clear();
                        users.add(account);
                        App.getInstance().setTag("userList", users);

                        // 用户手势密码
                        hasGesturePassword = !((App) App.getInstance()).getGesturePasswords().isEmpty();
                    }
                    getView().onLoginResult(response.success, response.message, hasGesturePassword);
                }, throwable -> {
                    // Network errors are checked first. HTTP errors below 500 try to show the
                    // server's JSON message. Anything else, including an error body that fails to
                    // parse, falls through to the generic failure message.
                    if(ErrorHandlers.isNetWorkError(throwable)){
                        getView().onLoginResult(false, "网络请求异常，请稍后重试", false);
                        return;
                    }
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        if (exception.code() < 500) {
                            String errorBody = exception.response().errorBody().string();
                            try {
                                JSONObject json = new JSONObject(errorBody);
                                getView().onLoginResult(false, json.getString("message"), false);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    throwable.printStackTrace();
                    getView().onLoginResult(false, "登录失败，请稍后再试", false);

                });
    }

    public interface View extends IBaseView {
        void onLoginResult(boolean success, String message, boolean hasGesturePassword);
    }
}
