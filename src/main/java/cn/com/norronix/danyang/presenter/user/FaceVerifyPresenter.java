/*
 * Sends a face photo, a name and an id number for verification. On success it reloads the web page
 * of the calling RsWebActivity. This is a plain class, not an IPresenter, and it keeps the view
 * and context passed to it.
 */
package cn.com.norronix.danyang.presenter.user;

import android.content.Context;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaceVerifyPresenter {

    IBaseView mView;
    Context mContext;

    public FaceVerifyPresenter(IBaseView view, Context context) {
        this.mView = view;
        mContext = context;
    }

    /**
     * callbackData is the photo string, and myName and myIdNumber are sent as name and certNum.
     */
    public void verify(String myName, String myIdNumber, String callbackData) {
        // 去掉换行
        Pattern npPattern = Pattern.compile("\\s*|\t|\r|\n");
        // replaceAll removes every space, tab and line break. For example, "ab\ncd e" becomes
        // "abcde".
        Matcher matcher = npPattern.matcher(callbackData);
        String photo = matcher.replaceAll("");
        mView.showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        Map<String, String> map = new HashMap<>();
        map.put("certNum", myIdNumber);
        map.put("name", myName);
        map.put("photo", photo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        Rs.user()
                .faceVerify(requestBody, user.accessToken)
                .compose(new AppTransformer<>(mView))
                .subscribe(response -> {
                    // The server message is shown as a toast whatever the outcome. The reload
                    // happens only when the view is an RsWebActivity whose mAgentWeb is non-null.
                    ToastUtils.showShort(response.message);
                    if (response.success) {
                        if (mView instanceof RsWebActivity) {
                            RsWebActivity rsWebActivity = (RsWebActivity) mView;
                            if (rsWebActivity.mAgentWeb != null) {
                                rsWebActivity.mAgentWeb.getUrlLoader().reload();
                            }
                        }
                    }
                });
    }
}
