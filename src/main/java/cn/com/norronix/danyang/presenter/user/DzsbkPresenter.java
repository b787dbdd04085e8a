/*
 * Fetches a signing token for an SsEssc page and saves sign data back to the server. load picks
 * one of two token requests by comparing the given url with Biap's main url. Both paths read
 * "token" and an optional "channel_no" from the JSON body, pass the channel to SsEsscSDK, and give
 * the token to View.onSignResult. The user field is read at construction and again on each load,
 * and saveSign uses it.
 */
package cn.com.norronix.danyang.presenter.user;

import android.text.TextUtils;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.ssessc.SsEsscSDK;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import essclib.pingan.ai.request.biap.Biap;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DzsbkPresenter extends IPresenter<DzsbkPresenter.View> {

    /**
     * Set from "user2" in the constructor and refreshed by load. saveSign reads whichever value
     * was stored last.
     */
    User user;

    public DzsbkPresenter(View view) {
        super(view);
        user = (User) App.getInstance().getTag("user2");
    }

    public interface View extends IBaseView.IFragmentView {
        void onSignResult(boolean success, String msg, String sign);

        void onSaveResult(boolean success, String msg);
    }

    public void load(String url) {
        getView().showProgress(true);
        user = (User) App.getInstance().getTag("user2");
        // An empty url, or one equal to getMainUrl(), goes straight to getSign. Any other url
        // first fetches the DZSBK info, then exchanges its signNo through getSign2.
        if (!TextUtils.isEmpty(url) && !Biap.getInstance().getMainUrl().equals(url)) {
            Rs.user().getDZSBKInfo(user.accessToken)
                    .compose(new AppTransformer<>(getView()))
                    .flatMap(messageResponse -> Rs.user().getSign2(user.accessToken,
                            messageResponse.body.signNo, "02", "321100"))
                    .compose(new AppTransformer<>(getView()))
                    .subscribe(response -> {
                        // Defaults to an empty string, so the view receives "" when the body or
                        // the token is missing.
                        String sign = "";
                        if (response.body != null) {
                            // Gson's JsonObject.get returns null for a missing key, and this check
                            // keeps getAsString from being called on null.
                            if (response.body.get("token") != null) {
                                sign = response.body.get("token").getAsString();
                            }
                            if (response.body.has("channel_no")) {
                                SsEsscSDK.setChannelNo(response.body.get("channel_no").getAsString());
                            }
                        }
                        getView().onSignResult(response.success, response.message, sign);
                    });
        } else {
            Rs.user().getSign(user.accessToken)
                    .compose(new AppTransformer<>(getView()))
                    .subscribe(response -> {
                        String sign = "";
                        if (response.body != null) {
                            if (response.body.get("token") != null) {
                                sign = response.body.get("token").getAsString();
                            }
                            if (response.body.has("channel_no")) {
                                SsEsscSDK.setChannelNo(response.body.get("channel_no").getAsString());
                            }
                        }
                        getView().onSignResult(response.success, response.message, sign);
                    });
        }
    }

    /**
     * Writes the user's id, name and token into the caller's own map. The request is subscribed on
     * the io scheduler and its response is not used.
     */
    public void saveSign(Map<String, String> signMap) {
        signMap.put("userID", user.userId);
        signMap.put("userName", user.name);
        signMap.put("access_token", user.accessToken);
        Rs.user().saveSign(signMap)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
