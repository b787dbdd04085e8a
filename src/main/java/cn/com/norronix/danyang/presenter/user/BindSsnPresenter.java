/*
 * Binds a social security card to the cached user, with a retry path that uses a face photo. The
 * three-argument bind sends the card data. On success it fetches and caches the refreshed User. On
 * a FACE_001 failure it shows a dialog whose button starts liveness detection, and a usable photo
 * then calls the four-argument bind. The card values are kept in fields by the first bind so the
 * detection callback can reuse them. Both paths report through View.onBindResult, and withPhoto
 * tells which path produced the result.
 */
package cn.com.norronix.danyang.presenter.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.com.norronix.danyang.api.type.User;
import cn.com.sydadex.hllivenessdetection.HLLivenessDetectionManager;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionParameter;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionResult;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindSsnPresenter extends IPresenter<BindSsnPresenter.View> {

    /**
     * Built on the first FACE_001 failure and shown again on later ones. Its message text is set
     * only when it is built.
     */
    private Dialog dialog;
    /**
     * These three fields are set by the three-argument bind and read by the liveness callback.
     * They hold the values from the latest such call.
     */
    private String idCard;
    private String bankNo;
    private String cardNo;

    public BindSsnPresenter(View view) {
        super(view);
    }

    /**
     * The parameters are stored before the request, so a face retry sends the same card data.
     */
    public void bind(String cardNo, String idCard, String bankNo) {
        this.cardNo = cardNo;
        this.idCard = idCard;
        this.bankNo = bankNo;
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        Rs.main()
                .bindSsnCard(user.accessToken,cardNo, idCard, bankNo)
                .compose(new AppTransformer<>(getView()))
                .flatMap(response -> {
                    if (response.success) {
                        return Rs.user().getUser(user.accessToken);
                    } else {
                        return Observable.create(e -> {
                            e.onNext(response);
                            e.onComplete();
                        });
                    }
                })
                .subscribe(response -> {
                    if(response.success) {
                        // On success the body is the User returned by getUser, which the cast
                        // relies on. The old tokens are copied onto it before it replaces "user2".
                        User updatedUser = (User) response.body;
                        updatedUser.setToken(user.accessToken, user.refreshToken);
                        App.getInstance().setTag("user2", updatedUser);
                    } else if("FACE_001".equals(response.code)) {
                        createDialog(response.message);
                        return;
                    }
                    getView().onBindResult(response.success, response.message, false);
                });
    }

    /**
     * Sends the card data as JSON, together with the cached user's name and the liveness photo.
     * The token is passed as a separate argument. This overload does not store the card values and
     * has no FACE_001 branch, so a retry cannot open the dialog again.
     */
    public void bind(String cardNo, String idCard, String bankNo, String photo) {
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        Map<String, String> map = new HashMap<>();
        map.put("bankNo", bankNo);
        map.put("cardNo", cardNo);
        map.put("certNum", idCard);
        map.put("name", user.name);
        map.put("photo", photo);
        // The JSON keys are bankNo, cardNo, certNum, name and photo, serialised by Gson from the
        // map.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        Rs.main()
                .bindSsnCard(requestBody, user.accessToken)
                .compose(new AppTransformer<>(getView()))
                .flatMap(response -> {
                    if (response.success) {
                        return Rs.user().getUser(user.accessToken);
                    } else {
                        return Observable.create(e -> {
                            e.onNext(response);
                            e.onComplete();
                        });
                    }
                })
                .subscribe(response -> {
                    if(response.success) {
                        User updatedUser = (User) response.body;
                        updatedUser.setToken(user.accessToken, user.refreshToken);
                        App.getInstance().setTag("user2", updatedUser);
                    }
                    getView().onBindResult(response.success, response.message, true);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onBindResult(boolean success, String msg, boolean withPhoto);
    }

    private void createDialog(String message) {
        if (dialog == null) {
            Activity context = getView().context();
            User user = (User) App.getInstance().getTag("user2");
            AlertDialog.Builder builder = new AlertDialog.Builder(getView().context());
            @SuppressLint("InflateParams")
            android.view.View view = LayoutInflater.from(getView().context()).inflate(R.layout.dialog_change_phone, null, false);
            TextView contentText = (TextView) view.findViewById(R.id.contentTv);
            TextView userNameTv = (TextView) view.findViewById(R.id.registerPhoneTv);
            // The dialog shows the cached user's userName through the format string.
            userNameTv.setText(getView().context().getString(R.string.format_register_phone, user.userName));
            contentText.setText(message);
            view.findViewById(R.id.closeIv).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.submitBtn).setOnClickListener(v -> {
                // The dialog is dismissed before detection starts. The detection callback uses the
                // Activity captured when the dialog was built.
                dialog.dismiss();
                HLLivenessDetectionParameter parameter = new HLLivenessDetectionParameter();
                parameter.setModelType(1);
                HLLivenessDetectionManager.getInstance().startLivenessDetect(context, parameter, (HLLivenessDetectionResult livenessDetectionResult) -> {
                    // Only COMPLETE is handled. Any other result code leaves the switch without
                    // action.
                    switch (livenessDetectionResult.resultCode) {
                        case COMPLETE:
                            String photo = livenessDetectionResult.detectionString;
                            // An empty photo, or one shorter than 20 characters, counts as a
                            // failed capture and only shows a toast. For example, a 19-character
                            // string is rejected and a 20-character one is sent.
                            if (!TextUtils.isEmpty(photo) && photo.length() >= 20) {
                                bind(cardNo, idCard, bankNo, photo);
                            } else {
                                ToastUtils.showShort("人脸信息采集失败");
                            }
                            break;
                    }

                });

            });
            builder.setView(view);
            dialog = builder.create();
        }
        dialog.show();
    }
}
