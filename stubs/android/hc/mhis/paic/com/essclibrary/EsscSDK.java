// Stand-in for the PingAn ESSC SDK (hc.mhis.paic.com.essclibrary): keeps the base url and the
// screen colours, opens EsscActivity on a url and hands its results to the callback on the main
// thread.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {
    private static EsscSDK instance;
    private String baseUrl = "https://ssc.mohrss.gov.cn";
    private String titleColor = "#3F51B5", textColor = "#FFFFFF", backIconColor = "";
    private boolean showTitle = true;
    private ESSCCallBack callBack;
    EsscActivity screen;

    public static synchronized EsscSDK getInstance() {
        if (instance == null)
            instance = new EsscSDK();
        return instance;
    }

    public static void init(Application app, String baseUrl) {
        getInstance().baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        this.callBack = callBack;
        Intent intent = new Intent(context, EsscActivity.class).putExtra(EsscActivity.EXTRA_URL, url);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void closeSDK() {
        if (screen != null)
            screen.finish();
        screen = null;
    }

    void deliver(final String result) {
        final ESSCCallBack cb = callBack;
        if (cb != null)
            new Handler(Looper.getMainLooper()).post(() -> cb.onESSCResult(result));
    }

    public void setBackIconColor(String color) {
        backIconColor = color;
    }

    public String getBackIconColor() {
        return backIconColor;
    }

    public void setTextColor(String color) {
        textColor = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTitleColor(String color) {
        titleColor = color;
    }

    public void setTitleColor(String color, boolean showTitle) {
        titleColor = color;
        this.showTitle = showTitle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    boolean isShowTitle() {
        return showTitle;
    }

    /** True: the status bar keeps light (white) icons. */
    public boolean getStateLight() {
        return true;
    }
}
