/*
 * Runtime settings for the SDK. The builder sets only the service URL, context and debug flag; the
 * other public fields start at defaults or are assigned directly later. Two separate tokens are
 * held: accessToken, which RequestParams adds to requests and clearAccessToken drops, and token,
 * which onSessionInvalid drops. notifyImportant shows a pending important message and tells the
 * caller whether to stop.
 */
package cn.com.norronix.ssessc.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norronix.ssessc.callback.ActionCallback;
import cn.com.norronix.ssessc.callback.ErrorHandler;
import cn.com.norronix.ssessc.tools.DefaultCallbacks;
import cn.com.norronix.ssessc.tools.MessageUtil;
import cn.com.norronix.ssessc.tools.SdkLog;

public class SdkConfig {

    public boolean debug;
    public String appId;
    public String serviceUrl;
    public String importantMessage;
    public boolean blockOnImportant;
    public Context context;
    public ActionCallback infoCallback;
    public String accessToken;
    public String channelNo;
    public String token;
    public boolean testEnvironment;
    public boolean versionCheckFlag;
    public String versionCheckMessage;
    public ErrorHandler errorHandler;

    private SdkConfig(Builder builder) {
        serviceUrl = builder.serviceUrl;
        context = builder.context;
        debug = builder.debug;
        // Both callbacks start as the DefaultCallbacks versions, so neither is null after build.
        infoCallback = DefaultCallbacks.actionCallback();
        errorHandler = DefaultCallbacks.errorHandler();
        // The test-environment flag always starts equal to the debug flag.
        testEnvironment = debug;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * 如果显示了重要信息并且需要终止继续运行，则返回true
     */
    public boolean notifyImportant() {
        // Needs both a context and a non-empty message; if either is missing, nothing is shown and
        // the result is false, even when blockOnImportant is set.
        if (context != null && !TextUtils.isEmpty(importantMessage)) {
            SdkLog.logSystemError("重要信息:" + importantMessage);
            MessageUtil.showMessage(context, importantMessage);
            return blockOnImportant;
        }
        return false;
    }

    public void clearAccessToken(){
        accessToken = null;
    }

    /**
     * Called on the request thread after an HTTP 401; the next requestToken fetches a new token.
     */
    public void onSessionInvalid() {
        token = null;
    }

    /**
     * Each build call makes a new SdkConfig from the builder's current values.
     */
    public static class Builder {

        private boolean debug;
        private String serviceUrl;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setServiceUrl(String url) {
            serviceUrl = url;

            return this;
        }

        public Builder setDebug(boolean value) {
            debug = value;

            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }

    }
}
