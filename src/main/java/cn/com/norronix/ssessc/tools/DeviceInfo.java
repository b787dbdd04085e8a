/*
 * Static accessors for the device's Android API level, manufacturer and model, all read from
 * Build.
 */
package cn.com.norronix.ssessc.tools;

import android.os.Build;

/**
 * 手机信息工具类
 */
public final class DeviceInfo {

    /**
     * 获取手机SDK版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // All whitespace is removed, so "Pixel 7 Pro" becomes "Pixel7Pro", and a null model
            // becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

}
