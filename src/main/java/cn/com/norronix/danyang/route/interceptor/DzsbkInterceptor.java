/*
 * Route interceptor for web pages that need the e-social-security card. Only the web route whose
 * "url" carries the card permission is checked; every other navigation continues at once. For a
 * checked page, the user's card info is fetched with their access token. A failed or empty answer
 * shows a dialog offering to apply for the card, and the original navigation is interrupted
 * whichever button is pressed.
 */
package cn.com.norronix.danyang.route.interceptor;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.UrlTools;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 电子社保卡拦截器（打开网页）
 *
 */
@Interceptor(priority = 4)
public class DzsbkInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // ARouter requires every path through process to end in exactly one onContinue or
        // onInterrupt call on the callback.
        checkPermission(postcard, callback);
    }

    private void checkPermission(Postcard postcard, InterceptorCallback callback){
        User user = (User) App.getInstance().getTag("user2");

       if(!needSbkModule(postcard)){
           callback.onContinue(postcard);
           return;
       }
       // The callback is completed asynchronously from this subscription, not before process
       // returns.
       Rs.user().getDZSBKInfo(user.accessToken)
               .subscribe(response -> {
                   // Both an unsuccessful response and a successful one with no body count as "no
                   // card".
                   if(!response.success || null == response.body){
                       createConfirmDialog(postcard, callback);
                   }else {
                       callback.onContinue(postcard);
                   }
               }, throwable -> {
                   // On a network or parse error, the message is shown as a toast and the
                   // navigation is dropped.
                   ToastUtils.showShort(throwable.getMessage());
                   callback.onInterrupt(null);
                   return;
               });

    }

    private  void createConfirmDialog(Postcard postcard, InterceptorCallback callback){
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    // The Observable.just hop moves dialog creation onto the main thread,
                    // whichever thread delivered the response.
                    new AlertDialog.Builder(ActivitiesManager.getInstance().currentActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("请先申领电子社保卡")
                            .setPositiveButton("前往申领", (dialog, which) -> {

                                // Choosing to apply routes to the card page in place of the
                                // requested page, so the original request is still interrupted.
                                ARouter.getInstance()
                                        .build(RouteUtil.builderWithFragment(MainPage.PUser.DZSBK))
                                        .navigation(ActivitiesManager.getInstance().currentActivity());
                                callback.onInterrupt(null);
                            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // Cancelling closes the dialog and drops the navigation.
                        dialog.dismiss();
                        callback.onInterrupt(null);
                    })
                            .create()
                            .show();
                });

    }

    public  static boolean needSbkModule(Postcard postcard){
        String path = RouteUtil.extractPath(postcard);
        // Only the web route can need the card; the decision then rests on whether UrlTools lists
        // the page's url under the e-card permission.
        if(!MainPage.URI_WEB.equals(path)){
            return false;
        }

        //app 网页中需要电子社保卡的模块
        return UrlTools.isExistPermissions(RouteUtil.extractQueryParameter(postcard, "url"), UrlTools.URL_PERMISSIONS_OPEN_DZSBK);
    }
}
