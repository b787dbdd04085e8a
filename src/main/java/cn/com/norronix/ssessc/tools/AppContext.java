/*
 * Reads the Android context held in the SDK's shared configuration, so that configuration must
 * already be set.
 */
package cn.com.norronix.ssessc.tools;

import android.content.Context;

import cn.com.norronix.ssessc.SsEsscSDK;

public final class AppContext {

    public static Context getAppContext() {
        return SsEsscSDK.getConfig().context;
    }

    public static String getPackageName() {
        return SsEsscSDK.getConfig().context.getPackageName();
    }
}
