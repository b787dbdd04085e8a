package cn.com.norronix.ssessc.callback;

import android.content.Context;

public interface ErrorHandler {

    /**
     * Shows an SDK message; code is the SDK error code, e.g. "500".
     */
    void onError(Context context, String code, String message);
}
