/*
 * Static string checks for input length, weak passwords and URL prefixes.
 */
package cn.com.norronix.danyang.tool;

import android.text.TextUtils;

public class ValidateUtils {

    /**
     * 检查指定的字符串是否非空且长度在范围内。
     *
     * @param s         待检查的字符串
     * @param minLength 最小字符数
     * @param maxLength 最大字符数
     * @return 是否有效
     */
    public static boolean isValidateString(String s, int minLength, int maxLength) {
        // The minimum is checked on the trimmed text but the maximum on the raw text. "  ab "
        // fails min 3, since it trims to length 2, and also fails max 4, at raw length 5.
        return !TextUtils.isEmpty(s) && s.trim().length() >= minLength && s.length() <= maxLength;
    }

    /**
     * 密码是否属于弱密码
     *
     * @param password 密码
     * @return true 属于弱密码 false 不属于
     */
    public static boolean weakPwd(String password) {
        // Weak means all digits (including the empty string, which \d* matches), all letters, or
        // all non-word characters, so "a1" is not weak. A null password throws
        // NullPointerException.
        return password.matches("\\d*") || password.matches("[a-zA-Z]+") || password.matches("\\W+$");
    }

    /**
     * 是否是有效的菜单Url（http、https或自定义协议）
     */
    public static boolean isValidMenuUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url) || isCustomProtocol(url);
    }

    /**
     * 是否是有效的Url
     */
    public static boolean isWebUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url);
    }

    /**
     * 是否是自定义协议
     */
    public static boolean isCustomProtocol(String url) {
        // Unlike the http checks, this prefix match is case-sensitive.
        return url != null && (url.startsWith("ep-danyang:/") || url.startsWith("/app/"));
    }

    /**
     * 是否是有效的Url Http
     */
    public static boolean isHttpUrl(String url) {
        // The length guard keeps substring in range, and the prefix comparison ignores case.
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }


    /**
     * 是否是有效的Url Https
     */
    public static boolean isHttpsUrl(String url) {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }


}
