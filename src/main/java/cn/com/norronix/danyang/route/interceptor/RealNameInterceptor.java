/*
 * Interceptor that sends a logged-in user without a bound card to the card-binding page, skipping
 * other interceptors, and drops the requested navigation. Users who are not logged in, users with
 * a bound card, and exempt routes continue.
 */
package cn.com.norronix.danyang.route.interceptor;

import android.content.Context;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.UrlTools;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 实名认证拦截器
 */
@Interceptor(priority = 3)
public class RealNameInterceptor implements IInterceptor {


    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The binding page opens directly in this call, without switching to the main thread.
        User user = (User) App.getInstance().getTag("user2");
        //已登录但未绑卡时跳转绑卡
        if (user != null && user.isLogined() && !user.isBindCard() && !noNeedRealNameModule(postcard)) {
            ARouter.getInstance()
                    .build(RouteUtil.builderWithFragment(MainPage.PUser.URI_BIND_SSN))
                    .greenChannel()
                    .navigation( ActivitiesManager.getInstance().currentActivity());
            callback.onInterrupt(null);
            return;
        }

        callback.onContinue(postcard);
    }


    //无需进行实名认证拦截的模块
    public  static boolean noNeedRealNameModule(Postcard postcard){
        // The rule matches the login check: "/public/" and "/overt/" paths are exempt unless they
        // are the web route with a url on the real-name list.
        String path = RouteUtil.extractPath(postcard);
        boolean bResult = false;
        if (MainPage.URI_WEB.equals(path)) {
            //app 网页中需要实名认证的模块
            bResult = UrlTools.isExistPermissions(RouteUtil.extractQueryParameter(postcard, "url"), UrlTools.URL_PERMISSIONS_REALNAME);
        }
        // The binding page itself is always exempt; otherwise redirecting to it would be
        // intercepted again.
        if(path.equals(MainPage.PUser.URI_BIND_SSN)){
            return true;
        }
        return (path.startsWith("/public/") || path.startsWith("/overt/")) && !bResult;
    }




}
