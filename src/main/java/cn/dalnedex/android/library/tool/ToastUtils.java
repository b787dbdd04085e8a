/*
 * Shows toasts through the application context. Every overload ends in show, which posts to a
 * main-looper handler, so callers on any thread can use it.
 */
package cn.dalnedex.android.library.tool;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.dalnedex.android.library.BaseApplication;

/**
 * Toasts on the main thread, whichever thread asks.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void show(CharSequence text, int duration) {
        // Posting queues the toast even when already on the main thread, so it appears after the
        // current message finishes rather than during the call.
        MAIN.post(() -> Toast.makeText(BaseApplication.getInstance(), text, duration).show());
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShort(@StringRes int resId) {
        showShort(BaseApplication.getInstance().getText(resId));
    }

    public static void showLong(@StringRes int resId) {
        showLong(BaseApplication.getInstance().getText(resId));
    }

    public static void showShort(@StringRes int resId, Object... args) {
        // The resource string is formatted with args on the calling thread, before the toast is
        // posted.
        showShort(BaseApplication.getInstance().getString(resId, args));
    }
}
