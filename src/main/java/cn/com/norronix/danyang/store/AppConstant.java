/*
 * Shared constants for the app: storage keys, the default page size of 20 for paged loading, the
 * hotline number and client credential strings.
 */
package cn.com.norronix.danyang.store;

/**
 * APP通用变量说明类
 */
public interface AppConstant {

    String UNBIND = "unbind";
    String USER_HISTORY = "user_history";
    int PAGE_COUNT = 20; //分页加载默认值

    String FROM_LOGIN = "from_login";

    String HOTLINE = "12333";

    String AUTH_CODE = "authCode";
    String DATA = "data";

    String CLIENT_ID = "YOUR_CLIENT_ID";
    String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
}
