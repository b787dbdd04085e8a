/*
 * Sets up process-wide state when the application starts and stores a logged-in user's gesture
 * unlock pattern in the app tag store. onlyInit loads a native library, then initialises the
 * SsEssc and JSZHRS SDKs, a global RxJava error handler, JPush, JAnalytics and the Album picker
 * with a Glide loader. All of these share the debug flag, which is set first. The pattern is saved
 * under tag "gestureUser_3" as the user id followed by each point, joined with dashes. It is read
 * back only when that id matches the current "user2" user.
 */
package cn.com.norronix.danyang;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norronix.danyang.api.MainRetrofit;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.glide.load.GlideAlbumLoader;
import cn.com.norronix.danyang.route.UriReplaceServiceImpl;
import cn.com.norronix.danyang.store.AppStore;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.com.norronix.ssessc.SsEsscSDK;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.BaseApplication;
import cn.dalnedex.android.library.route.UriReplaceService;
import cn.dalnedex.android.library.store.AppTagStore;

import com.example.xueer.newjiangsuprosdk.JSZHRSSDK;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends BaseApplication {
    /**
     * Static values shared across screens: MainActivity reads isWeakPwd and clears it, and
     * RsWebActivity calls the JavaScript function named by acceptMethod with WeChat results.
     */
    public static boolean isWeakPwd = false;
    public static String acceptMethod = "";
    public static String wxId = "";

    @Override
    public void onlyInit() {
        // Set before any SDK init so that every debug-mode call below sees false.
        debug = false;
        System.loadLibrary("nllvm1624117532");
        SsEsscSDK.init(debug, this, "", MainRetrofit.ENDPOINT + "/danyang", "YOUR_APP_ID", "YOUR_APP_KEY");
        JSZHRSSDK.init(App.this);
        SsEsscSDK.setTitleColor("#3399FF");
        RxJavaPlugins.setErrorHandler(ErrorHandlers.displayErrorConsumer(this));

        JPushInterface.init(getBaseContext());
        JPushInterface.setDebugMode(debug);
        JPushInterface.setLatestNotificationNumber(this, 100);

        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(debug);
        JAnalyticsInterface.initCrashHandler(this);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader()).setLocale(Locale.CHINA).build());
    }

    public List<Integer> getGesturePasswords() {
        List<Integer> gesturePasswords = new ArrayList<>();
        User user = (User) getTag("user2");
        if (user.isLogined()) {
            String gestureLock = (String) getTag("gestureUser_3");
            String[] strings = gestureLock.split("-");
            // Example: the stored value "42-1-5-9" with userId "42" yields [1, 5, 9]. A different
            // leading id, or a value with no dash, yields an empty list.
            if (strings != null && strings.length > 1 && strings[0].equals(user.userId)) {
                for (int i = 1; i < strings.length; i++) {
                    gesturePasswords.add(Integer.valueOf(strings[i]));
                }
            }
        }
        return gesturePasswords;
    }

    public void setGesturePasswords(List<Integer> gesturePasswords) {
        User user = (User) getTag("user2");
        // Nothing is written when no user is logged in. A null or empty list clears the saved
        // pattern, which is how GestureLockActivity resets it.
        if (user.isLogined())
            if (gesturePasswords != null && !gesturePasswords.isEmpty())
                setTag("gestureUser_3", user.userId + "-" + TextUtils.join("-", gesturePasswords));
            else
                setTag("gestureUser_3", null);
    }

    @Override
    public AppTagStore initAppTag(Context context) {
        return new AppStore(context);
    }

    @Override
    public UriReplaceService[] getUriReplaceService() {
        return new UriReplaceService[]{new UriReplaceServiceImpl()};
    }
}
