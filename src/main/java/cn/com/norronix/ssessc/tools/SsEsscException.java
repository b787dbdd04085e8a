package cn.com.norronix.ssessc.tools;

/**
 * 自定义异常
 */
public class SsEsscException extends RuntimeException {
    /**
     * 会话过期
     */
    public static final String CODE_SESSION_INVALID = "401";
    /**
     * 请求成功
     */
    public static final String CODE_SUCCESS = "200";
    /**
     * 服务异常
     */
    public static final String CODE_ERROR_SERVICE = "500";
    /**
     * 版本升级
     */
    public static final String CODE_ERROR_VERSION_UPGRADE = "505";

    /**
     * One of the CODE_ constants or a server-supplied code. ApiClient passes it to
     * Callback.onError together with this exception.
     */
    public String code;

    /**
     * @param code    错误码
     * @param message 异常信息
     */
    public SsEsscException(String code, String message) {
        super(message);
        this.code = code;

    }

    /**
     * @param code    错误码
     * @param message 异常信息
     * @param cause   异常对象
     */
    public SsEsscException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;

    }



}
