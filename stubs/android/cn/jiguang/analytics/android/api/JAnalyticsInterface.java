// Stand-in for the JAnalytics Android SDK (cn.jiguang.analytics.android.api): sends nothing; in
// debug mode it logs page starts and ends.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static boolean debug;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initCrashHandler(Context context) {
    }

    public static void onPageStart(Context context, String page) {
        if (debug)
            Log.d("JAnalytics", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        if (debug)
            Log.d("JAnalytics", "page end " + page);
    }
}
