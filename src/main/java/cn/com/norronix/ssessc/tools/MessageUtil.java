/*
 * Shows a message by passing it to the configured error handler under the fixed code "500".
 */
package cn.com.norronix.ssessc.tools;

import android.content.Context;

import cn.com.norronix.ssessc.SsEsscSDK;

public class MessageUtil {

    public static void showMessage(Context context, String message) {
        SsEsscSDK.getConfig().errorHandler.onError(context, "500", message);
    }
}
