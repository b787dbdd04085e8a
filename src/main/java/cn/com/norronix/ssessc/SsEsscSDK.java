/*
 * Static facade over EsscSDK that keeps a single instance, created by init, holding an SdkConfig
 * and a SimpleStore. init sets the EsscSDK host, builds the config, and prepares ApiClient and its
 * version check. startSdk checks preconditions, requests a token, then validates the signature to
 * get a list of areas. It either launches straight away or opens an area-selection screen and
 * waits for EventBus events. Launches go through startSdkForArea, toSdk and the private startSdk.
 * These pass each EsscSDK result back and report results that carry an actionType other than "111"
 * through recordOperate. recordOperate also updates the config's appId.
 */
package cn.com.norronix.ssessc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.ssessc.callback.SdkCallBack;
import cn.com.norronix.ssessc.constants.SDKConstants;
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

public class SsEsscSDK {
    public static final String TAG = "SsEsscSDK";

    /**
     * Null until the first init call. getConfig and simpleStore read through it.
     */
    private static SsEsscSDK instance;

    private SdkConfig mConfig;
    protected SimpleStore mAppTag;

    /**
     * debug selects the test host over production for EsscSDK.
     */
    private SsEsscSDK(boolean debug, Application app, String channelNo) {
        EsscSDK.init(app, debug ? "https://test-ssc.mohrss.gov.cn" : "https://ssc.mohrss.gov.cn");
        mAppTag = new SimpleStore();
        // channelNo is given to the builder as its service URL and is also kept in the config's
        // channelNo field.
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

    public static void closeSDK() {
        // Activities tracked by ActivityStack are finished before EsscSDK is closed.
        ActivityStack.getInstance().finishAllActivities();
        EsscSDK.getInstance().closeSDK();
    }

    public static String getChannelNo() {
        SdkConfig config = getConfig();
        // Returns an empty string when the config is null.
        if (config != null) {
            return config.channelNo;
        }
        return "";
    }

    public static SdkConfig getConfig() {
        return getInstance().mConfig;
    }

    public static String getVersionName() {
        return SDKConstants.VERSION_NAME;
    }

    public static void init(Application app, String channelNo, String mainUrl, String id, String secret) {
        init(false, app, channelNo, mainUrl, id, secret);
    }

    public static void init(boolean debug, Application app, String channelNo, String mainUrl, String id, String secret) {
        // Double-checked creation: only the first init call takes effect, and later calls with
        // other arguments are ignored.
        if (instance == null) {
            synchronized (SsEsscSDK.class) {
                if (instance == null) {
                    instance = new SsEsscSDK(debug, app, channelNo);
                    // ApiClient is set up, and the version checked, only on the call that creates
                    // the instance.
                    ApiClient.init(mainUrl, id, secret);
                    ApiClient.checkVersion();
                }
            }
        }
    }

    private static void recordOperate(final String id, final String name, final String signNo, final String useItem, JSONObject o) {
        String sceneType = o.optString("sceneType", "");
        String actionType = o.optString("actionType", "");

        // Each field from the result falls back to the caller's value or to an empty string.
        // userId falls back to id, userName to name, and resultSignNo to signNo.
        String userId = o.optString("userID", id);
        String userName = o.optString("userName", name);
        String resultSignNo = o.optString("signNo", signNo);
        String signSeq = o.optString("signSeq", "");
        String signLevel = o.optString("signLevel", "");
        String aab301 = o.optString("aab301", "");
        String validDate = o.optString("validDate", "");
        String signDate = o.optString("signDate", "");
        // Uses actionType when present. Otherwise it uses "S" plus sceneType, so a sceneType of
        // "2" gives "S2", and an empty sceneType gives an empty string.
        String operateType = o.optString("actionType", TextUtils.isEmpty(sceneType) ? "" : "S" + sceneType);

        // A signNo in the result is stored as the config's appId. Action "003" then clears it, and
        // this runs after the store, so "003" always leaves it null.
        if (!TextUtils.isEmpty(resultSignNo)) {
            SsEsscSDK.setSignNo(resultSignNo);
        }

        if ("003".equals(actionType)) {
            SsEsscSDK.setSignNo(null);
        }

        // 读取的是上面可能已更新的配置
        String appId = o.optString("signNo", TextUtils.isEmpty(signNo) ? getConfig().appId : signNo);

        // A missing, empty or literal "null" user id from the result is replaced by the caller's
        // id.
        final String realUserId = TextUtils.isEmpty(userId) || "null".equals(userId) ? id : userId;

        // The report's outcome is not passed on, because all three callbacks are empty.
        ApiClient.notifyOnResult(realUserId, userName, signSeq, signLevel, appId, validDate, aab301, signDate, operateType, useItem, new ApiClient.Callback<JSONObject>() {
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

    /**
     * The value is stored as the config's appId, which recordOperate later uses as a fallback.
     */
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
     * Passes an empty useItem, so this overload is only accepted when location equals the main
     * URL.
     */
    public static void startSdk(Activity act, String userId, String name, String location, String signature, final SdkCallBack callBack) {
        startSdk(act, userId, name, location, signature, "", callBack);
    }

    public static void startSdk(final Activity act, final String userId, final String name, final String location, String signature, final String useItem, final SdkCallBack callBack) {
        // Checks run in this order, and each one stops with onError: no init, no service address,
        // an important notice pending (code 505), and an independent service without useItem.
        // location must not be null.
        if (getInstance() == null) {
            callBack.onError("500", new SsEsscException("500", SDKConstants.ERROR_PLEASE_INIT_SDK));
            return;
        }

        if (!ApiClient.initialized) {
            callBack.onError("500", new SsEsscException("500", SDKConstants.ERROR_PLEASE_INIT_ENDPOINT_URL));
            return;
        }

        if (getConfig().notifyImportant()) {
            callBack.onError("505", new SsEsscException("505", getConfig().importantMessage));
            return;
        }
        if (!location.equals(SsBiap.getInstance().getMainUrl()) && TextUtils.isEmpty(useItem)) {
            callBack.onError("500", new SsEsscException("500", SDKConstants.ERROR_PLEASE_SET_REMARK));
            return;
        }
        // onLoading(true) comes from the token request's start. Each error path, from either
        // request, turns loading off before forwarding the error.
        ApiClient.requestToken(userId, name, new ApiClient.Callback<Void>() {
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
                // The signature is checked against the service type derived from location. On
                // success it yields the areas the user may enter.
                ApiClient.validateSign(SsBiap.getType(location), signature, new ApiClient.Callback<ArrayList<Area>>() {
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

                        // No areas launches with empty area params and an empty signNo, and
                        // exactly one area launches with that area's params and signNo. More than
                        // one area asks the user to choose.
                        if (areas == null || areas.isEmpty()) {
                            startSdkForArea(act, userId, name, location, "", "", useItem, callBack);
                        } else {
                            if (areas.size() == 1) {
                                //获取地区
                                Area area = areas.get(0);
                                startSdkForArea(act, userId, name, location, area.params, area.signNo, useItem, callBack);
                            } else {
                                // Any open SDK screens are closed before the selection screen is
                                // shown.
                                closeSDK();
                                //用户选择
                                EventBus.getInstance().register("getArea", Area.class, new Listener<Area>() {
                                    @Override
                                    public void accept(Area area) {
                                        startSdkForArea(act, userId, name, location, area.params, area.signNo, useItem, callBack);
                                        EventBus.getInstance().clear();
                                    }
                                });
                                //用户关闭
                                EventBus.getInstance().register("close", String.class, new Listener<String>() {
                                    @Override
                                    public void accept(String s) {
                                        callBack.onResult("{\"actionType\":\"111\"}");
                                        EventBus.getInstance().clear();
                                    }
                                });

                                // The areas go to AreaSelectFragment, hosted in FunctionActivity,
                                // under the extra key "data".
                                Intent intent = FunctionActivity.createIntent(act, AreaSelectFragment.class);
                                intent.putParcelableArrayListExtra("data", areas);
                                act.startActivity(intent);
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
     * Wraps EsscSDK.startSdk. signNo and useItem go to recordOperate.
     */
    private static void startSdk(Context context, final String id, final String name, final String location, String signNo, final String useItem, final ESSCCallBack callback) {
        // location already carries the area query string added by toSdk.
        EsscSDK.getInstance().startSdk(context, location, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    // The raw result is always forwarded to the caller before any recording, so a
                    // failure inside recordOperate cannot stop delivery.
                    callback.onESSCResult(s);

                    // Results without an actionType, or with "111" (the same code the closed area
                    // screen reports), are not recorded.
                    if (o.has("actionType") && !"111".equals(o.optString("actionType"))) {
                        recordOperate(id, name, signNo, useItem, o);
                    }
                } catch (JSONException e) {
                    SdkLog.logException(e);
                    // Text that is not valid JSON is logged and still forwarded unchanged.
                    callback.onESSCResult(s);
                }
            }
        });
    }

    private static void startSdkForArea(Activity act, String userId, String name, String location, String areaParams, final String signNo, final String useItem, final SdkCallBack callBack) {
        // Each launch first closes any running SDK session and its activities, so only one session
        // is open at a time.
        closeSDK();

        toSdk(act, userId, name, location, areaParams, signNo, useItem, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                callBack.onResult(s);
            }
        });
    }

    /**
     * areaParams becomes the query string: location "L" with params "p"
     * opens "L?p", and with no area it opens "L?".
     */
    private static void toSdk(Activity act, final String id, final String name, final String location, String areaParams, final String signNo, final String useItem, final ESSCCallBack callback) {
        startSdk(act, id, name, location + "?" + areaParams, signNo, useItem, callback);
    }

}
