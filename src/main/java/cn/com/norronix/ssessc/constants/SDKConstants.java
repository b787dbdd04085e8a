/*
 * Shared constants: the SDK version name, the preference key for fingerprint data, and the Chinese
 * user-facing error, success and prompt messages.
 */
package cn.com.norronix.ssessc.constants;

public class SDKConstants {

    /**
     * VersionInfo compares its stored version with this value, so changing it makes every cached
     * version record expire.
     */
    public static final String VERSION_NAME = "2.0.1";
    public static final String STORE_FINGERPRINT = "fingerprint";

    public static final String ERROR_PLEASE_INIT_ENDPOINT_URL = "请先初始化您的服务地址";
    public static final String ERROR_PLEASE_INIT_SDK = "请先初始化电子社保卡服务";
    public static final String ERROR_PLEASE_SET_REMARK = "调用独立服务请传使用的功能说明";
    public static final String ERROR_SERVICE = "服务异常，请稍后重试";
    public static final String ERROR_NOT_AREA = "您没有所属统筹区";
    public static final String ERROR_SESSION_INVALID = "会话已过期，请重试";
    public static final String SUCCESS_SET_FINGERPRINT = "指纹支付设置成功";
    public static final String CANCLE_SET_FINGERPRINT = "取消了设置指纹支付";
    public static final String PROMPT_PLEASE_INSTALL_ALIPAY = "请先安装支付宝";
}
