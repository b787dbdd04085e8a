/*
 * Bridge object whose public methods a WebView page calls from JavaScript to navigate, close the
 * page, share downloaded files, report app details, run liveness-based face verification, start
 * Alipay or WeChat payments, and open the Biap authentication pages. WebView calls these methods
 * off the UI thread, so most of them wrap their work in an empty Observable observed on the main
 * thread and run it in doFinally, often bound to the hosting activity's lifecycle. Payment and
 * Biap results go back through the current RsWebActivity: Alipay calls a named JavaScript
 * function, and the Biap route is started for a result with request code 111.
 */
package cn.com.norronix.danyang.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider4Util;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.api.type.PayInfo;
import cn.com.norronix.danyang.presenter.overt.FilePresenter;
import cn.com.norronix.danyang.presenter.user.FaceVerifyPresenter;
import cn.com.sydadex.hllivenessdetection.HLLivenessDetectionManager;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionParameter;
import cn.com.sydadex.hllivenessdetection.Model.HLLivenessDetectionResult;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.AppUtils;
import cn.dalnedex.android.library.tool.FileUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import essclib.pingan.ai.request.biap.Biap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * webView方法注册类
 */
public class AndroidInterface {

    /**
     * Hosting activity, used as the context, the navigation origin, the lifecycle source for
     * bridge subscriptions and the view for face verification.
     */
    BaseActivity mActivity;

    /**
     * Downloads files for shareFile; it is created once per bridge from the same activity.
     */
    FilePresenter presenter;

    public AndroidInterface(BaseActivity activity) {
        mActivity = activity;

        presenter = new FilePresenter(activity);
    }

    @JavascriptInterface
    public void newHtml(String url) {
        // An empty Observable completes at once, and its completion is observed on the main
        // thread, so the route opened in doFinally runs there; url goes to ARouter as a URI route
        // and is not loaded in this WebView.
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation(mActivity);
        }).subscribe();
    }


    @JavascriptInterface
    public void close() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            ActivitiesManager.getInstance().finishActivity(mActivity);
        }).subscribe();
    }

    @JavascriptInterface
    public void toLogin() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            // Opens the login route first and then finishes this page, so the login screen takes
            // the web page's place.
            ARouter.getInstance()
                    .build(RouteUtil.builderWithFragment("/overt/login"))
                    .navigation(mActivity);
            ActivitiesManager.getInstance().finishActivity(mActivity);
        }).subscribe();
    }

    @JavascriptInterface
    public boolean openOtherApp(String url) {
        // Returns to JavaScript at once: true only when some installed activity can handle the
        // URL, otherwise false and nothing starts. The start is posted to the main thread and,
        // unlike the other calls, is not tied to the activity lifecycle.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            Observable.empty().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                mActivity.startActivity(intent);
            }).subscribe();
            return true;
        } else {
            return false;
        }
    }

    /***
     * 分享文件
     * @param url 需要分享的url地址
     */
    @JavascriptInterface
    public void shareFile(String url) {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).compose(mActivity.bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                    // presenter.download reports success, a message and the file; only a
                    // successful call with a non-null file is shared, and any other outcome shows
                    // the message as a toast.
                    presenter.download(url, (success, message, pdf) -> {
                        if (success && pdf != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Content URI from the FileProvider helper; the read-grant flag set
                            // below lets the receiving app open it.
                            Uri uri = FileProvider4Util.getUriForFile(pdf);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType(FileUtils.getMimeType(pdf.getAbsolutePath()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mActivity.startActivity(Intent.createChooser(intent, "分享文件"));
                        } else {
                            ToastUtils.showLong(message);
                        }
                    });
                }).subscribe();
    }

    @JavascriptInterface
    public String getAppInfo() {
        StringBuilder builder = new StringBuilder();
        // Builds the JSON object by hand with name (the app label), versionName and versionCode,
        // each emitted as a quoted string, for example versionCode 12 comes back as "12".
        builder.append("{\n")
                .append("    \"name\": \"")
                .append(mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()))
                .append("\",\n")
                .append("    \"versionName\": \"")
                .append(AppUtils.getAppVersionName(App.debug))
                .append("\",\n")
                .append("    \"versionCode\": \"")
                .append(AppUtils.getAppVersionCode())
                .append("\"\n")
                .append("}");
        return builder.toString();
    }


    @JavascriptInterface
    public void faceVerify(String str) {
        HLLivenessDetectionParameter parameter = new HLLivenessDetectionParameter();
        parameter.setModelType(1);

        HLLivenessDetectionManager.getInstance().startLivenessDetect(mActivity, parameter, (HLLivenessDetectionResult result) -> {
            // Only the COMPLETE result is handled; every other result code is ignored and the page
            // gets no feedback.
            switch (result.resultCode) {
                case COMPLETE:
                    String encryption = result.detectionString;
                    // A detection string that is empty or shorter than 20 characters counts as a
                    // failed capture and is only toasted.
                    if (TextUtils.isEmpty(encryption)
                            || encryption.length() < 20) {
                        ToastUtils.showShort("人脸信息采集失败");
                    } else {

                        // The JSON argument is checked only after capture, so empty text or an
                        // empty object ends silently after the user has already done the
                        // detection.
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }

                        Map<String, String> map = new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
                        }.getType());

                        if (map == null || map.isEmpty()) {
                            return;
                        }

                        // Verifies with the argument's name and certnum fields plus the detection
                        // string; a missing key arrives as null.
                        new FaceVerifyPresenter(mActivity, mActivity)
                                .verify(map.get("name"), map.get("certnum"), encryption);
                    }
                    break;
            }
        });

    }

    @JavascriptInterface
    public void pay(String str) {
        // Expects JSON with payType, orderInfo and acceptMethod; empty text or an empty object is
        // ignored.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
        }.getType());

        if (map == null || map.isEmpty()) {
            return;
        }

        if ("alipay".equals(map.get("payType"))) {
            // payV2 waits for the Alipay flow to end, so it runs on the io scheduler and its
            // result map is delivered on the main thread.
            Observable.create(emitter -> {
                PayTask alipay = new PayTask(mActivity);
                emitter.onNext(alipay.payV2(map.get("orderInfo").toString(), true));
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The result goes to whichever activity is current when payment finishes;
                        // if that activity is not an RsWebActivity, the result is dropped.
                        Activity activity = ActivitiesManager.getInstance().currentActivity();
                        if (activity instanceof RsWebActivity) {

                            Map<String, String> resultMap = (Map<String, String>) o;

                            Map<String, String> resultParams = new HashMap<>();
                            // resultStatus 9000 maps to code "1" and anything else to "0"; for
                            // example resultStatus "6001" with memo M yields
                            // {"code":"0","message":M}, passed as JSON to the JavaScript function
                            // named by acceptMethod.
                            resultParams.put("code", "9000".equals(resultMap.get("resultStatus")) ? "1" : "0");
                            resultParams.put("message", resultMap.get("memo"));

                            ((RsWebActivity) activity).mAgentWeb.getJsAccessEntrace()
                                    .quickCallJs(map.get("acceptMethod").toString(), new Gson().toJson(resultParams));
                        }
                    }, throwable -> {
                        ToastUtils.showLong(throwable.getMessage());
                    });
        } else {
            // Any payType other than alipay takes the WeChat path; orderInfo, which Gson parsed
            // into a generic map, is serialized again and read back as PayInfo.
            Gson gson = new Gson();
            PayInfo info = gson.fromJson(gson.toJson(map.get("orderInfo")), PayInfo.class);

            // appId and acceptMethod are kept in static App fields, because sendReq only hands the
            // request to WeChat and whatever receives the payment result later has to find them
            // there.
            App.wxId = info.appId;
            App.acceptMethod = map.get("acceptMethod").toString();

            // The 1 ms timer only moves the WeChat calls onto the main thread.
            Observable.timer(1, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The API is created and registered with the order's own appId on every
                        // payment, and then the request is filled field by field from PayInfo,
                        // with packageX going into packageValue.
                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, info.appId);
                        api.registerApp(info.appId);

                        PayReq payReq = new PayReq();
                        payReq.appId = info.appId;
                        payReq.partnerId = info.partnerId;
                        payReq.prepayId = info.prepayId;
                        payReq.packageValue = info.packageX;
                        payReq.nonceStr = info.nonceStr;
                        payReq.timeStamp = info.timeStamp;
                        payReq.sign = info.sign;

                        api.sendReq(payReq);
                    });
        }
    }

    @JavascriptInterface
    public void openSbkMMRZ(String str) {
        // Expects a JSON object of strings that has at least a type field; empty text or an empty
        // object is ignored.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        Map<String, String> map = new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
        }.getType());

        if (map == null || map.isEmpty()) {
            return;
        }

        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                    // The main authentication URL is the default and stays in place for a type
                    // that matches none of the four cases.
                    String url = Biap.getInstance().getMainUrl();

                    // The whole argument map is stored on the hosting page before the type check,
                    // so it is kept even when navigation is skipped.
                    if (mActivity instanceof RsWebActivity) {
                        ((RsWebActivity) mActivity).params = map;
                    }

                    String type = map.get("type");
                    // A missing or empty type ends here without navigating.
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    switch (type) {
                        case "mainAuth":
                            url = Biap.getInstance().getMainUrl();
                            break;
                        case "smsAuth":
                            url = Biap.getInstance().getSmsValidate();
                            break;
                        case "pwdAuth":
                            url = Biap.getInstance().getPwdValidate();
                            break;
                        case "faceAuth":
                            url = Biap.getInstance().getFaceValidate();
                            break;
                    }

                    // Starts the Biap page for a result with request code 111 from the current
                    // activity, which need not be this bridge's own activity.
                    ARouter.getInstance()
                            .build(RouteUtil.builderWithFragment("/user/goToEssc"))
                            .withString("url", url)
                            .navigation(ActivitiesManager.getInstance().currentActivity(), 111);
                }).subscribe();
    }
}
