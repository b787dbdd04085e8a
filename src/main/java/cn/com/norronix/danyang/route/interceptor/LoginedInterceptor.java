/*
 * Interceptor that sends users who are not logged in to the login page. Unless the route is
 * login-free, the postcard is saved under "historyPostcard", login opens from the current
 * activity, and the navigation is interrupted. With no current activity, the request continues
 * unchanged.
 */
package cn.com.norronix.danyang.route.interceptor;

import android.app.Activity;
import android.content.Context;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.UrlTools;
import cn.dalnedex.android.library.BaseApplication;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 路由拦截器，针对交易模块（含有user的模块）进行限制
 *
 */
@Interceptor(priority = 2)
public class LoginedInterceptor implements IInterceptor {



    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A null user is treated the same as a logged-out one.
        User user = (User) App.getInstance().getTag("user2");
        //验证是否登录状态
        if ((user == null || !user.isLogined()) && !isNotLoginedModule(postcard)) {
            // The same "historyPostcard" key is written by GestureLockInterceptor.
            BaseApplication.getInstance().setTag("historyPostcard", postcard);
            Activity currentActivity = ActivitiesManager.getInstance().currentActivity();
            // Without a current activity to start login from, the request falls through to
            // onContinue below.
            if (currentActivity != null) {
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            ARouter.getInstance()
                                    .build(RouteUtil.builderWithFragment(MainPage.POvert.URI_LOGIN))
                                    .navigation(currentActivity);
                        }).subscribe();
                callback.onInterrupt(null);
                return;
            }
        }

        callback.onContinue(postcard);
    }

    /**
     * A route is login-free when its path starts with "/public/" or "/overt/", except a web page
     * whose url is on the login list; for example, "/user/profile" needs login.
     */
    public  static boolean isNotLoginedModule(Postcard postcard){
        String path = RouteUtil.extractPath(postcard);
        boolean bResult = false;
        // Only the web route consults the url permission list; for other paths bResult stays
        // false.
        if (MainPage.URI_WEB.equals(path)) {
            //app 网页中需要登录的模块
            bResult = UrlTools.isExistPermissions(RouteUtil.extractQueryParameter(postcard, "url"), UrlTools.URL_PERMISSIONS_LOGIN);
        }

        return (path.startsWith("/public/") || path.startsWith("/overt/")) && !bResult;
    }



}
