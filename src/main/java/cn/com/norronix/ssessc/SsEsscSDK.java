package cn.com.norronix.ssessc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.ssessc.callback.SdkCallBack;
import cn.com.norronix.ssessc.event.EventBus;
import cn.com.norronix.ssessc.event.Listener;
import cn.com.norronix.ssessc.model.Area;
import cn.com.norronix.ssessc.model.SdkConfig;
import cn.com.norronix.ssessc.model.VersionInfo;
import cn.com.norronix.ssessc.store.SimpleStore;
import cn.com.norronix.ssessc.tools.ActivityStack;
import cn.com.norronix.ssessc.tools.ApiClient;
import cn.com.norronix.ssessc.tools.SdkLog;
import cn.com.norronix.ssessc.tools.SsBiap;
import cn.com.norronix.ssessc.tools.SsEsscException;
import cn.com.norronix.ssessc.ui.FunctionActivity;
import cn.com.norronix.ssessc.ui.area.AreaSelectFragment;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static facade over EsscSDK, with one instance per process created by init. Methods that read the
 * config need init first, because getInstance() returns null before it.
 */
public class SsEsscSDK {
    public static final String TAG = "SsEsscSDK";

    private static SsEsscSDK instance;

    private SdkConfig mConfig;
    protected SimpleStore mAppTag;

    /**
     * debug selects the test host over production for EsscSDK.
     */
    private SsEsscSDK(boolean debug, Application app, String channelNo) {
        EsscSDK.init(app, debug ? "https://test-ssc.mohrss.gov.cn" : "https://ssc.mohrss.gov.cn");
        mAppTag = new SimpleStore();
        mConfig = SdkConfig.builder(app)
                .setDebug(debug)
                .setServiceUrl(channelNo)
                .build();
        mConfig.channelNo = channelNo;
    }

    /**
     * 清除版本信息
     */
    public static void clearVersion() {
        VersionInfo.load().clear();
    }

    /**
     * Finishes every activity in ActivityStack before closing EsscSDK.
     */
    public static void closeSDK() {
        ActivityStack.getInstance().finishAllActivities();
        EsscSDK.getInstance().closeSDK();
    }

    public static String getChannelNo() {
        SdkConfig config = getConfig();
        if (config != null) {
            return config.channelNo;
        }
        return "";
    }

    /**
     * Throws NullPointerException if called before init, because instance is still null. The null
     * checks in callers only cover a missing config.
     */
    public static SdkConfig getConfig() {
        return getInstance().mConfig;
    }

    public static String getVersionName() {
        return "2.0.1";
    }

    public static void init(Application app, String channelNo, String mainUrl, String id, String secret) {
        init(false, app, channelNo, mainUrl, id, secret);
    }

    /**
     * Only the first call has effect. Later calls with other arguments are ignored, and
     * ApiClient.init and checkVersion run only once.
     */
    public static void init(boolean debug, Application app, String channelNo, String mainUrl, String id, String secret) {
        if (instance == null) {
            synchronized (SsEsscSDK.class) {
                if (instance == null) {
                    instance = new SsEsscSDK(debug, app, channelNo);
                    ApiClient.init(mainUrl, id, secret);
                    ApiClient.checkVersion();
                }
            }
        }
    }

    /**
     * Reports an operation result taken from the EsscSDK JSON. Each field falls back to the
     * caller's value when absent. operateType uses actionType, or "S" plus sceneType when only
     * that is present, so sceneType "1" gives "S1".
     */
    private static void recordOperate(final String id, final String name, final String signNo, final String location, JSONObject o) {
        String sceneType = o.optString("sceneType", "");
        String eventType = o.optString("actionType", "");

        String userId = o.optString("userID", id);
        String userName = o.optString("userName", name);
        String signNo2 = o.optString("signNo", signNo);
        String signSeq = o.optString("signSeq", "");
        String signLevel = o.optString("signLevel", "");
        String aab031 = o.optString("aab301", "");
        String validDate = o.optString("validDate", "");
        String signDate = o.optString("signDate", "");
        String operateType = o.optString("actionType", TextUtils.isEmpty(sceneType) ? "" : "S" + sceneType);

        // A non-empty sign number from the result becomes the config appId. actionType "003" then
        // clears it, and because the clear runs second it wins over a signNo in the same result.
        if (!TextUtils.isEmpty(signNo2)) {
            SsEsscSDK.setSignNo(signNo2);
        }

        if ("003".equals(eventType)) {
            SsEsscSDK.setSignNo(null);
        }

        // 读取的是上面可能已更新的配置
        String appId = o.optString("signNo", TextUtils.isEmpty(signNo) ? getConfig().appId : signNo);

        // An empty or literal "null" userID falls back to the id passed in.
        final String realUserId = TextUtils.isEmpty(userId) || "null".equals(userId) ? id : userId;

        // The outcome of this report is ignored, errors included.
        ApiClient.notifyOnResult(realUserId, userName, signSeq, signLevel, appId, validDate, aab031, signDate, operateType, location, new ApiClient.Callback2<JSONObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject json) {
            }

            @Override
            public void onError(String code, SsEsscException e) {

            }
        });
    }

    public static void setBackIconColor(String color) {
        EsscSDK.getInstance().setBackIconColor(color);
    }


    //存储数据
    public static SimpleStore simpleStore() {
        return getInstance().mAppTag;
    }


    public static void setChannelNo(String channelNo) {
        SdkConfig config = getConfig();
        if (config != null) {
            config.channelNo = channelNo;
        }
    }

    public static void setLogDebug(boolean debug) {
        LogUtils.setDEBUG(debug);
    }

    public static void setSignNo(String appId) {
        SdkConfig config = getConfig();
        if (config != null) {
            config.appId = appId;
        }
    }

    public static void setTextColor(String color) {
        EsscSDK.getInstance().setTextColor(color);
    }

    public static void setTitleColor(String color) {
        EsscSDK.getInstance().setTitleColor(color);
    }

    public static void setTitleColor(String color, boolean showTitle) {
        EsscSDK.getInstance().setTitleColor(color, showTitle);
    }

    /**
     * Passes an empty channelNo, so this overload is only accepted when location equals the main
     * URL.
     */
    public static void startSdk(Activity act, String userId, String name, String location, String channelId, final SdkCallBack callBack) {
        startSdk(act, userId, name, location, channelId, "", callBack);
    }

    public static void startSdk(final Activity act, final String userId, final String name, final String location, String channelId, final String channelNo, final SdkCallBack callBack) {
        // Checks run in this order, and each one stops with onError: no init, no service address,
        // an important notice pending (code 505), and an independent service without channelNo.
        // location must not be null.
        if (getInstance() == null) {
            callBack.onError("500", new SsEsscException("500", "请先初始化电子社保卡服务"));
            return;
        }

        if (!ApiClient.initialized) {
            callBack.onError("500", new SsEsscException("500", "请先初始化您的服务地址"));
            return;
        }

        if (getConfig().notifyImportant()) {
            callBack.onError("505", new SsEsscException("505", getConfig().importantMessage));
            return;
        }
        if (!location.equals(SsBiap.getInstance().getMainUrl()) && TextUtils.isEmpty(channelNo)) {
            callBack.onError("500", new SsEsscException("500", "调用独立服务请传使用的功能说明"));
            return;
        }
        // onLoading(true) is sent once here. Every later path sends onLoading(false) before its
        // result or error.
        ApiClient.requestToken(userId, name, new ApiClient.Callback2<Void>() {
            @Override
            public void onStart() {
                callBack.onLoading(true);
            }

            @Override
            public void onError(String code, SsEsscException e) {
                callBack.onLoading(false);
                callBack.onError(code, e);
            }

            @Override
            public void onSuccess(Void result) {
                String t = SsBiap.getType(location);
                ApiClient.validateSign(t, channelId, new ApiClient.Callback2<ArrayList<Area>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String code, SsEsscException e) {
                        callBack.onLoading(false);
                        callBack.onError(code, e);
                    }

                    @Override
                    public void onSuccess(ArrayList<Area> areas) {
                        //回调回去
                        callBack.onLoading(false);

                        // No area means no sign number and an empty query. One area is used
                        // directly, and several let the user pick.
                        if (areas == null || areas.isEmpty()) {
                            startSdk2(act, userId, name, location, "", "", channelNo, callBack);
                        } else {
                            if (areas.size() == 1) {
                                //获取地区
                                Area area = areas.get(0);
                                startSdk2(act, userId, name, location, area.params, area.signNo, channelNo, callBack);
                            } else {
                                // Any open SDK screens are closed before the picker is shown.
                                closeSDK();
                                //用户选择
                                EventBus.getInstance().register("getArea", Area.class, new Listener<Area>() {
                                    @Override
                                    public void accept(Area area) {
                                        startSdk2(act, userId, name, location, area.params, area.signNo, channelNo, callBack);
                                        // Each listener calls clear() after it runs, whichever of
                                        // pick or close comes first.
                                        EventBus.getInstance().clear();
                                    }
                                });
                                //用户关闭
                                EventBus.getInstance().register("close", String.class, new Listener<String>() {
                                    @Override
                                    public void accept(String s) {
                                        // Closing the picker is reported as actionType "111", the
                                        // same value the private startSdk skips when recording.
                                        callBack.onResult("{\"actionType\":\"111\"}");
                                        EventBus.getInstance().clear();
                                    }
                                });

                                Intent args = FunctionActivity.createIntent(act, AreaSelectFragment.class);
                                args.putParcelableArrayListExtra("data", areas);
                                act.startActivity(args);
                            }
                        }
                    }
                });
            }
        });
    }

    private static SsEsscSDK getInstance() {
        return instance;
    }

    /**
     * Wraps EsscSDK.startSdk. channelNo here holds the sign number and useItem the caller's
     * channelNo, and both go to recordOperate as signNo and location.
     */
    private static void startSdk(Context context, final String id, final String name, final String location, String channelNo, final String useItem, final ESSCCallBack callback) {
        EsscSDK.getInstance().startSdk(context, location, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    // The caller gets the raw result before it is recorded, and also gets it when
                    // the text is not JSON, so it is delivered exactly once.
                    callback.onESSCResult(s);

                    // Results without actionType, or with "111", are not recorded.
                    if (o.has("actionType") && !"111".equals(o.optString("actionType"))) {
                        recordOperate(id, name, channelNo, useItem, o);
                    }
                } catch (JSONException e) {
                    SdkLog.logException(e);
                    callback.onESSCResult(s);
                }
            }
        });
    }

    private static void startSdk2(Activity act, String userId, String name, String location, String channelNo, final String channelId, final String key, final SdkCallBack callBack) {
        // Closes any earlier session before starting a new one.
        closeSDK();

        toSdk(act, userId, name, location, channelNo, channelId, key, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                callBack.onResult(s);
            }
        });
    }

    /**
     * channelNo holds the area params and becomes the query string: location "L" with params "p"
     * opens "L?p", and with no area it opens "L?".
     */
    private static void toSdk(Activity act, final String id, final String name, final String location, String channelNo, final String channelId, final String useItem, final ESSCCallBack callback) {
        startSdk(act, id, name, location + "?" + channelNo, channelId, useItem, callback);
    }

}
