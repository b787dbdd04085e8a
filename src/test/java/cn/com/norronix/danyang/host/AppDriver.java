package cn.com.norronix.danyang.host;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as the device would: every activity the app starts is created and shown in
 * turn, and the last one is the screen a user would see.
 */
public class AppDriver {
    /**
     * Idles the main looper, then starts each activity the app asked for; returns the last one
     * started, or the given one when none was.
     */
    public static Activity follow(Activity current) {
        idle();
        List<Intent> started;
        while (!(started = startedIntents()).isEmpty()) {
            for (Intent intent : started) current = start(intent);
            idle();
        }
        return current;
    }

    /** The activities asked for since the last call, oldest first (the host hands out the newest first). */
    private static List<Intent> startedIntents() {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(0, next);
        }
        return intents;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what the main looper has queued, waiting a little for background work to post back
     * and for ARouter's interceptors, which run on its own threads, to finish.
     */
    public static void idle() {
        for (int i = 0; i < 20 || routerBusy() && i < 80; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean routerBusy() {
        try {
            Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
            return executor != null && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            idle();
        }
    }

    /** Shows page {@code index} of a paging view (the guide's banner) and clicks it as a finger would. */
    public static void clickPage(ViewGroup banner, int index) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(index, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("page " + index + " is not shown");
    }

    /** The texts of the shown TextViews (buttons and inputs included), in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
