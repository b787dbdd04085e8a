// Stand-in for the JPush Android SDK (cn.jpush.android.api): no push service; it only keeps the
// settings and the alias it was given.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean initialized, debugMode;
    public static int latestNotificationNumber;
    /** The alias last set, or null after deleteAlias. */
    public static String alias;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLatestNotificationNumber(Context context, int max) {
        latestNotificationNumber = max;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
