/*
 * Reads package metadata for the host app and derives a device identifier. getAppInfo looks up the
 * current package through the application context and copies its fields into AppInfo, returning
 * null when the package cannot be found. getDeviceId joins IMEI, Android ID, serial and a
 * hardware-derived UUID, hashes the result with SHA-1 and returns uppercase hex. Each source
 * helper falls back to an empty string on exception, so one missing source does not stop the
 * others.
 */
package cn.com.norronix.ssessc.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public final class DeviceHelper {

    /**
     * Value holder filled once by buildAppInfo; ApiClient reads its package name and version
     * fields for request headers.
     */
    public static class AppInfo {

        public AppInfo(String packageName, String appName, Drawable icon, String appPath, String versionName, int versionCode, boolean isSystemApp) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(appPath);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(isSystemApp);
        }

        private String packageName;
        private String appName;
        private Drawable icon;
        private String sourceDir;
        private String versionName;
        private int versionCode;
        private boolean systemApp;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        @Override
        public String toString() {
            return "App包名：" + getPackageName() + "\n" +
                    "App名称：" + getAppName() + "\n" +
                    "App图标：" + getIcon() + "\n" +
                    "App路径：" + getSourceDir() + "\n" +
                    "App版本号：" + getVersionName() + "\n" +
                    "App版本码：" + getVersionCode() + "\n" +
                    "是否系统App：" + isSystemApp();
        }
    }

    public static AppInfo getAppInfo() {
        return getAppInfoByPackage(AppContext.getPackageName());
    }

    /**
     * Returns null when either argument is null. systemApp is true when the FLAG_SYSTEM bit is set
     * in the application flags.
     */
    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
        if (pm == null || pi == null)
            return null;

        ApplicationInfo ai = pi.applicationInfo;
        String packageName = pi.packageName;
        String appName = ai.loadLabel(pm).toString();
        Drawable icon = ai.loadIcon(pm);
        String appPath = ai.sourceDir;
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;
        boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new AppInfo(packageName, appName, icon, appPath, versionName, versionCode, isSystemApp);
    }

    /**
     * An unknown package logs the exception and yields null, which ApiClient's setHeaders checks
     * before use.
     */
    public static AppInfo getAppInfoByPackage(String packageName) {
        try {
            PackageManager pm = AppContext.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, pi);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a string such as "imei|androidId|serial|uuid", skipping empty parts, and returns the
     * 40 uppercase hex characters of its SHA-1. If nothing was collected, or hashing produces
     * nothing, it returns a random 32-character UUID instead, which differs on every call.
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String serial = getSerial();
        String uuid = getDeviceUuid().replace("-", "");
        if (null != imei && imei.length() > 0) {
            deviceId.append(imei);
            deviceId.append("|");
        }
        if (null != androidId && androidId.length() > 0) {
            deviceId.append(androidId);
            deviceId.append("|");
        }
        if (null != serial && serial.length() > 0) {
            deviceId.append(serial);
            deviceId.append("|");
        }
        if (null != uuid && uuid.length() > 0) {
            deviceId.append(uuid);
        }
        if (deviceId.length() > 0) {
            try {
                byte[] hash = sha1(deviceId.toString());
                String sha1 = toHexString(hash);
                // sha1 returns an empty array on failure, which toHexString turns into an empty
                // string, so that case also reaches the random fallback.
                if (null != sha1 && sha1.length() > 0) {
                    return sha1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Masks each byte to 0..255 and writes it as two hex digits, padding single digits: 0x0A gives
     * "a", padded to "0a" and uppercased to "0A".
     */
    private static String toHexString(byte[] data) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            String tmp = Integer.toHexString(0xFF & data[i]);
            if (tmp.length() == 1) {
                str.append("0");
            }
            str.append(tmp);
        }
        return str.toString().toUpperCase(Locale.CHINA);
    }

    // 获取设备的唯一标识，设备的序列号
    private static String getSerial() {
        String sn = "";
        try {
            sn = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sn;
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted or when the lookup throws.
     */
    private static String getImei(Context context) {
        TelephonyManager telephonyManager = null;
        String imei = "";
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imei;
            }
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 以SHA-1算法计算摘要
     */
    private static byte[] sha1(String info) {
        // Returns an empty array instead of throwing when the digest or the encoding is
        // unavailable.
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA1");
            digest.reset();
            digest.update(info.getBytes("UTF-8"));
            return digest.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    // 通过硬件的信息生成一个新的设备的唯一的标识
    private static String getDeviceUuid() {
        // Concatenates a fixed prefix with eight digits, each a Build field's length mod 10 (a
        // BOARD of length 12 adds 2). A UUID is then built from that string's hash and the
        // serial's hash, so the same build values always give the same result. Any exception, such
        // as one from a null field, leaves the result empty.
        String deviceUuid = "";
        try {
            String dev = "3883756" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            deviceUuid = new UUID(dev.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceUuid;
    }

    // 获取ANDROID_ID
    private static String getAndroidId(Context context) {
        // Stays empty if the lookup throws. The value returned may be null, which getDeviceId
        // checks.
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
