/*
 * Holds shared static values: a parameter key string, a slow-detection notice, and activity
 * request and result codes.
 */
package cn.com.sydadex.hllivenessdetection.Model;

public class HLKey {
    public static String KeyOfLivenessParameter = "HLLivenessParameter";
    public static String ContentOfNoticeWhenDetectionSlowing = "手机性能不佳，可能造成检测不能顺利通过";
    public static int HLLivenessActivityRequestCode = 230;
    public static int HLLivenessActivityResultCode = 231;
}
