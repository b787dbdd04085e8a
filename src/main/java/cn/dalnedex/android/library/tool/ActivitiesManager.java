/*
 * A single shared instance, registered by BaseApplication, adds each activity when it is created
 * and removes it when it is destroyed, so the newest activity is at the end of the list. The
 * finish methods loop over a copy because finishActivity removes entries from the live list as it
 * goes. appExit finishes every tracked activity and does not use its context.
 */
package cn.dalnedex.android.library.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first, as the application's life-cycle callbacks report them.
 */
public class ActivitiesManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public List<Activity> activities() {
        // Returns a copy, so callers can change it or finish activities while looping without
        // affecting the tracked list.
        return new ArrayList<>(activities);
    }

    public Activity currentActivity() {
        // The most recently created activity that is still alive, which is not necessarily the one
        // in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed at once instead of waiting for onActivityDestroyed, so
            // isExist and currentActivity stop seeing it immediately.
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities()) {
            if (cls.isInstance(activity)) finishActivity(activity);
        }
    }

    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : activities()) {
            if (!cls.isInstance(activity)) finishActivity(activity);
        }
    }

    public static boolean isExist(Class<?> cls) {
        // Reads the live list directly rather than a copy.
        for (Activity activity : INSTANCE.activities) {
            if (cls.isInstance(activity)) return true;
        }
        return false;
    }

    public void appExit(Context context) {
        for (Activity activity : activities()) finishActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only creation and destruction change the list; the other lifecycle callbacks are left
        // empty.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
