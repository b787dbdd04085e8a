/*
 * Keeps a process-wide list of Activity instances so that one of them, or all of them, can be
 * finished from outside. Callers push each activity through the lazily created singleton.
 * finishActivity finishes one activity and drops it from the list, and finishAllActivities
 * finishes every entry.
 */
package cn.com.norronix.ssessc.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity的入栈和出栈
 */
public class ActivityStack {

    private static Stack<Activity> activities;

    private ActivityStack() {
        if (activities == null)
            activities = new Stack<>();
    }

    private static class InstanceHolder {
        static final ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 将Activity推入栈
     *
     * @param activity 推入栈的Activity
     */
    public void pushActivity(Activity activity) {
        if (activities == null)
            activities = new Stack<>();
        activities.add(activity);
    }

    /**
     * 移除一个Activity
     *
     * @param activity 移除指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    /**
     * 结束掉所有入栈的Activity
     */
    public void finishAllActivities() {
        // Finishes entries in push order and skips null entries, then clears the list so that
        // later pushes start from empty.
        for (int currentIndex = 0, length = activities.size(); currentIndex < length; currentIndex++)
            if (activities.get(currentIndex) != null)
                activities.get(currentIndex).finish();
        activities.clear();
    }

}
