/*
 * Writes SDK log lines under one tag and skips null or empty text. Most methods go through
 * LogUtils, while the system-error variant writes straight to android.util.Log.
 */
package cn.com.norronix.ssessc.tools;

import android.text.TextUtils;
import android.util.Log;

import essclib.pingan.ai.request.biap.net.LogUtils;

public class SdkLog {

    public static void logInfo(String val) {
        if (!TextUtils.isEmpty(val))
            LogUtils.i("SsEsscSDK", val);
    }

    public static void logException(String val, Throwable ex) {
        // Logs the caller's text first, then only the exception's message, never its stack trace.
        logError(val);
        if (ex != null && !TextUtils.isEmpty(ex.getMessage()))
            LogUtils.e("SsEsscSDK", ex.getMessage());
    }

    public static void logException(Throwable ex) {
        String exMsg = "";
        if (ex != null) {
            exMsg = ex.getMessage();
        }

        // Nothing is logged for a null exception or for one with no message.
        if (!TextUtils.isEmpty(exMsg))
            LogUtils.e("SsEsscSDK", exMsg);
    }

    public static void logError(String val) {
        if (!TextUtils.isEmpty(val))
            LogUtils.e("SsEsscSDK", val);
    }

    public static void logSystemError(String val) {
        if (!TextUtils.isEmpty(val))
            Log.e("SsEsscSDK", val);
    }
}
