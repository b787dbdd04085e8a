// Stand-in for the PingAn Biap SDK's log helper (essclib.pingan.ai.request.biap.net): writes to
// android.util.Log while debug is on.
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {
    private static boolean debug;

    public static void setDEBUG(boolean on) {
        debug = on;
    }

    public static void i(String tag, String msg) {
        if (debug)
            Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug)
            Log.e(tag, String.valueOf(msg));
    }
}
