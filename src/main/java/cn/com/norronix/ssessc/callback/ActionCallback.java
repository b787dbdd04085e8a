/*
 * Callback that receives the Android context, an action string and its data string.
 */
package cn.com.norronix.ssessc.callback;

import android.content.Context;

public interface ActionCallback {

    void onAction(Context context, String action, String data);
}
