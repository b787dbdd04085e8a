package cn.com.norronix.danyang;

import android.app.Dialog;

import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.event.EventBus;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

/**
 * Every app test runs the real App under Robolectric against the backend stand-in, reset to its
 * seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer backend;
    private static ThreadPoolExecutor routerThreads;

    /** The shown dialog holding this view id, or null. */
    protected static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.get();
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /**
     * On a device each run is a new process. Here the next test's App shares this JVM, so the
     * activities left open are finished and ARouter forgets its start-up, to be started again,
     * with new threads (an interceptor may still be waiting for an answer this test never gave).
     */
    @After
    public void endProcess() throws Exception {
        ActivitiesManager.getInstance().appExit(null);
        for (Class<?> cls : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = cls.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        if (routerThreads != null) routerThreads.shutdownNow();
        routerThreads = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ARouter.setExecutor(routerThreads);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // The card SDK is set up once per process by App: the next App sets it up again.
        Field sdk = SsEsscSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        EventBus.getInstance().clear();
    }
}
