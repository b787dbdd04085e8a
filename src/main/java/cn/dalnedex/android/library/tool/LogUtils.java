/*
 * Logs to logcat under one fixed tag.
 */
package cn.dalnedex.android.library.tool;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "dalnedex";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text null, so the log call always gets
        // text.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
