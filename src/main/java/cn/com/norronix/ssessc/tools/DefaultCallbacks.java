package cn.com.norronix.ssessc.tools;

import android.content.Context;
import android.widget.Toast;

import cn.com.norronix.ssessc.callback.ActionCallback;
import cn.com.norronix.ssessc.callback.ErrorHandler;

/**
 * Callbacks the config uses until the host app sets its own.
 */
public class DefaultCallbacks {

    /**
     * Ignores every action.
     */
    public static ActionCallback actionCallback() {
        return new ActionCallback() {
            @Override
            public void onAction(Context context, String action, String data) {
            }
        };
    }

    /**
     * Shows the message as a short toast.
     */
    public static ErrorHandler errorHandler() {
        return new ErrorHandler() {
            @Override
            public void onError(Context context, String code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
