package cn.dalnedex.android.library.tool;

import android.content.Context;
import android.text.TextUtils;

public class DeviceUtils {
    /**
     * True when the system routes HTTP through a proxy.
     */
    public static boolean isUserProxy(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
