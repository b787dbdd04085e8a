/*
 * Reads the running app's version code and name from the package manager, looking up the
 * BaseApplication instance's own package on each call.
 */
package cn.dalnedex.android.library.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dalnedex.android.library.BaseApplication;

public class AppUtils {
    private static PackageInfo packageInfo() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup becomes an unchecked IllegalStateException wrapping the cause, so
            // callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersionName(boolean debug) {
        // Example: version name 1.2.0 with debug true gives 1.2.0-debug; with false it stays
        // 1.2.0.
        return getAppVersionName() + (debug ? "-debug" : "");
    }
}
