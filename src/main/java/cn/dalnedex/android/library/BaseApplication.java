/*
 * onCreate stores the singleton, builds the tag store, registers the activity tracker and runs the
 * subclass's onlyInit. Only after that does it start ARouter, with logging and debug mode turned
 * on when debug was set to true beforehand.
 */
package cn.dalnedex.android.library;

import android.app.Application;
import android.content.Context;

import cn.dalnedex.android.library.route.UriReplaceService;
import cn.dalnedex.android.library.store.AppTagStore;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds the app's tags through the store that initAppTag gives, tracks the live activities and
 * starts ARouter after the app's own one-time set-up.
 */
public abstract class BaseApplication extends Application {
    public static boolean debug;
    private static BaseApplication instance;
    private AppTagStore tagStore;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first so that initAppTag and onlyInit can already reach getInstance.
        instance = this;
        tagStore = initAppTag(this);
        registerActivityLifecycleCallbacks(ActivitiesManager.getInstance());
        onlyInit();
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    public Object getTag(String key) {
        // tagStore stays null until onCreate has run initAppTag.
        return tagStore.getTag(key);
    }

    public void setTag(String key, Object value) {
        tagStore.setTag(key, value);
    }

    public abstract void onlyInit();

    public abstract AppTagStore initAppTag(Context context);

    /**
     * No URI rewriting by default; PathReplaceServiceImpl applies whatever an override returns, in
     * array order.
     */
    public UriReplaceService[] getUriReplaceService() {
        return new UriReplaceService[0];
    }
}
