/*
 * Interceptor that asks a logged-in user to redraw their gesture after a period of inactivity. If
 * more than five minutes have passed since the last recorded check and a gesture password exists,
 * the requested postcard is saved under "historyPostcard", the gesture lock screen is opened, and
 * the navigation is interrupted. Every navigation that passes within the window refreshes the
 * shared "gestureTimestamp".
 */
package cn.com.norronix.danyang.route.interceptor;

import android.content.Context;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.UrlTools;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 跳转手势拦截器
 */
@Interceptor(priority = 1)
public class GestureLockInterceptor implements IInterceptor {

    /**
     * 5 × 60 × 1000 = 300000 milliseconds.
     */
    public static final int GESTURE_TIME_OUT = 5 * 60 * 1000;


    public void process(Postcard postcard, InterceptorCallback callback) {
        // Routes continue untouched for a missing or logged-out user, within the time window, or
        // for exempt paths.
        User user = (User) App.getInstance().getTag("user2");
        //验证是否登录状态
        if (user == null || !user.isLogined() || !isGestureLockTimeOut() || isNotLoginedModule(postcard)) {
            callback.onContinue(postcard);
            return;
        }

        App.getInstance().setTag("historyPostcard", postcard);
        // The doFinally block of an empty Observable runs the navigation on the main thread;
        // greenChannel keeps the lock screen itself from being intercepted.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    ARouter.getInstance()
                            .build(RouteUtil.builder(MainPage.URI_MAIN_GESTURE_LOCK))
                            .greenChannel()
                            .navigation(App.getInstance());
                }).subscribe();
        callback.onInterrupt(null);
    }

    public static boolean isGestureLockTimeOut(){
        User user = (User)App.getInstance().getTag("user2");
        if(null == user || !user.isLogined()){
            return false;
        }
        // This assumes the "gestureTimestamp" tag holds a long whenever a user is logged in.
        long timestamp = (long)App.getInstance().getTag("gestureTimestamp");
        // For example, a timestamp 400000 ms old with at least one gesture password gives true;
        // with no gesture password, it is never a timeout.
        boolean bTimeOut = System.currentTimeMillis() - timestamp > GESTURE_TIME_OUT && !((App)App.getInstance()).getGesturePasswords().isEmpty();


        //未超时，刷新最后一次手势证明时间
        if(!bTimeOut){
            // A check within the window refreshes the timestamp, so continued use keeps extending
            // it.
            App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis());
        }

        return bTimeOut;
    }

    /**
     * Every path is exempt by default; only the navigation route, and web pages whose url needs
     * login, are locked.
     */
    public static boolean isNotLoginedModule(Postcard postcard){
        String path = RouteUtil.extractPath(postcard);
        if(path.startsWith(MainPage.URI_MAIN_NAVIGATION)){
            return false;
        }

        boolean bResult = true;
        if (MainPage.URI_WEB.equals(path)) {
            //app 网页白名单，不需要登录的模块
            bResult = !UrlTools.isExistPermissions(RouteUtil.extractQueryParameter(postcard, "url"), UrlTools.URL_PERMISSIONS_LOGIN);
        }
        return bResult;
    }

    public void init(Context context) {

    }

}
