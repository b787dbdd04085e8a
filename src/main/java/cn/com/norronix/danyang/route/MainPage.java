/*
 * Route path constants shared by the router, the URI rewriter and the interceptors. The prefix of
 * a path matters: the login and real-name interceptors treat paths beginning with "/public/" or
 * "/overt/" as open to users who are not logged in or not verified, and every other path as
 * protected.
 */
package cn.com.norronix.danyang.route;

public class MainPage {

    public static final String URI_SCHEME_FILTER = "/public/scheme_filter";
    /**
     * The web page route; interceptors read its "url" query parameter to decide whether that page
     * needs login, real-name verification or the e-card.
     */
    public static final String URI_WEB = "/public/web";
    public static final String URI_MAIN_GESTURE_LOCK = "/public/gestureLock";
    /**
     * UriReplaceServiceImpl builds this path without the fragment wrapper, and the gesture-lock
     * check always treats paths starting with it as protected.
     */
    public static final String URI_MAIN_NAVIGATION = "/public/navigation";
    /**
     * Paths here start with "/overt/" and so pass the login check without a session.
     */
    public interface POvert{
        String URI_LOGIN            = "/overt/login";
        String URI_JS_LOGIN         = "/overt/jsLogin";
        String URI_REGISTER         = "/overt/register";
        String URI_SEARCH        = "/overt/search";
        String URI_LOGIN_FORGETLOGINPASSWORD         = "/overt/login/forgetloginpassword";
    }

    /**
     * Paths here start with "/user/" and require a logged-in user.
     */
    public interface PUser{
        String URI_PROFILE          = "/user/profile";
        String URI_MESSAGE          = "/user/message";
        String URI_MESSAGE_DETAIL   = "/user/message/detail";
        String URI_BIND_SSN           = "/user/bindSsn";
        String URI_BIND_SSN_SUCCESS           = "/user/bindSuccess";
        String URI_UNBIND_SSN           = "/user/unbindSsn";
        String URI_UNBIND_SSN_SUCCESS           = "/user/unbindSuccess";
        String URI_UPDATE_BIND_PHONE  = "/user/bind/phone";
        String URI_SETTING            = "/user/setting";
        String URI_UPDATE_PWD       = "/user/updatePwd";
        String URI_GESTURE_PASSWORD    = "/user/gesture";
        String URI_UPDATE_ADDRESS    = "/user/update/address";

        /**
         * The page that DzsbkInterceptor's dialog opens so the user can apply for the card.
         */
        String DZSBK = "/user/goToEssc";
        @Deprecated
        String URI_VERIFY_IDENTITY  = "/user/verify/identity";  //身份验证备用
    }

    public interface PService{
        String URI_SYS_CODE         = "/service/sysCode";
        String URI_INJURED_DECLARE  = "/service/injuredRegister";
        String URI_INSURE_REGISTER  = "/service/insureRegister";
    }


    public interface ProtocolUri{
        String URI_START    = "/app";
        String URI_PREFIX   = "ep-danyang:/"; //[scheme:][//authority][path][?query][#fragment]
    }
}
