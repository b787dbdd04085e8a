package cn.com.norronix.danyang.tool;

import android.content.Context;
import android.os.Handler;

import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * Errors that no subscriber handled end here (RxJavaPlugins error handler): they are logged and
 * shown as a toast, never rethrown.
 */
public class ErrorHandlers {

    public static Consumer<Throwable> displayErrorConsumer(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        return throwable -> {
            Throwable e = throwable;
            while ((e instanceof OnErrorNotImplementedException || e instanceof UndeliverableException)
                    && e.getCause() != null) {
                e = e.getCause();
            }
            LogUtils.e(null, e);
            String message = message(e);
            handler.post(() -> ToastUtils.showShort(message));
        };
    }

    /** What a user is told of a failed request: a network failure or a service error. */
    public static String message(Throwable throwable) {
        return isNetWorkError(throwable) ? "网络请求异常，请稍后重试" : "服务异常，请稍后重试";
    }

    /**
     * Connection, timeout and unknown-host failures are all IOExceptions. HTTP error codes are not.
     */
    public static boolean isNetWorkError(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
