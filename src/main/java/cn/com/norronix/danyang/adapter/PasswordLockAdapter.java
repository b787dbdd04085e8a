/*
 * Drives a gesture-lock screen through checking the old pattern, entering a new one and confirming
 * it, and limits how often failed gestures can be retried. The GestureLockView reads the expected
 * pattern and its layout through the adapter methods. It reports each touched block to
 * onBlockSelected and the end of a gesture to onGestureEvent or onUnmatchedExceedBoundary.
 * Selected block ids collect in passwords until a gesture ends. The state field and the view's
 * mode advance together, and results go to the ConfirmListener tagged with a ConfirmState value.
 */
package cn.com.norronix.danyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;

import cn.com.norronix.widget.gesturelock.AbstractGestureLockItemView;
import cn.com.norronix.widget.gesturelock.GestureLockView;
import cn.com.norronix.widget.gesturelock.PasswordLockView;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

// 手势密码适配器
public class PasswordLockAdapter implements
        GestureLockView.GestureLockAdapter,
        GestureLockView.OnGestureEventListener {

    // 旧密码
    public static final int STATE_OLD_PASSWORD = 0;

    // 输入密码
    public static final int STATE_INPUT_PASSWORD = 1;
    // 确认密码
    public static final int STATE_CONFIRM_PASSWORD = 2;

    // 失败次数超过 5次 失败时间 30s内不能再输入
    public static final int STATE_FAIL_TIME = -1;

    /**
     * Lets lint check that ints passed as a ConfirmState are one of these four constants; SOURCE
     * retention keeps the annotation out of the compiled class.
     */
    @IntDef({STATE_OLD_PASSWORD, STATE_INPUT_PASSWORD, STATE_CONFIRM_PASSWORD,STATE_FAIL_TIME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmState { }

    // 密码确认状态
    public int state = STATE_OLD_PASSWORD;

    // 需要匹配的密码
    int[] result = null;

    // 当前输入的密码
    List<Integer> passwords = new ArrayList<>();

    // 密码输入错误次数
    private int failCount;

    // 最后一次锁定输入的时间
    private long lastFailTime = 0;

    // 失败次数 超过5次 禁止输入
    private static final int FAIL_COUNT = 5;

    /**
     * Lockout length in seconds, compared against the whole seconds elapsed since lastFailTime.
     */
    private static final int FAIL_COUNT_TIME = 30;

    ConfirmListener listener;

    GestureLockView view;

    /**
     * A null or empty stored password skips the old-password step: state jumps to
     * STATE_INPUT_PASSWORD, the view goes to mode 1, and the listener at once hears an
     * old-password success with an empty list. Otherwise the stored pattern becomes the array the
     * view matches against in mode 0.
     */
    public PasswordLockAdapter(GestureLockView view, ConfirmListener listener, List<Integer> password) {
        this.listener = listener;
        this.view = view;
        if (password == null || password.isEmpty()) {
            state = STATE_INPUT_PASSWORD;
            view.setMode(1);
            if (this.listener != null) {
                this.listener.onResult(STATE_OLD_PASSWORD, true, "", this.passwords);
            }
        } else {
            listToInts(password);
            view.setMode(0);
        }

    }

    /**
     * Replaces any earlier array with a copy of the list; an empty list gives a zero-length array.
     */
    private void listToInts(List<Integer> ls) {
        result = new int[ls.size()];
        for (int i = 0, len = ls.size(); i < len; i++) {
            result[i] = ls.get(i);
        }
    }

    @Override
    public int[] getCorrectGestures() {
        // Before any pattern is set, the view gets an empty array rather than null.
        return result == null ? new int[0] : result;
    }

    @Override
    public int getDepth() {
        return 3;
    }

    @Override
    public int getUnmatchedBoundary() {
        return 1;
    }

    @Override
    public int getBlockGapSize() {
        return ScreenInfo.getPercentHeightSize(126);
    }

    @Override
    public AbstractGestureLockItemView getAbstractGestureLockItemViewInstance(Context context, int position) {
        PasswordLockView pv = new PasswordLockView(context);
        return pv;
    }

    @Override
    public void onBlockSelected(int cId) {
        // Ids pile up in touch order until the end of the gesture clears the list.
        passwords.add(cId);
    }

    @Override
    public void onGestureEvent(boolean matched) {
        // lastFailTime starts at 0, so diff is huge until a lockout begins. Example: a lockout set
        // 12 s ago gives diff 12, which is below 30, so the message asks for a retry in 18
        // seconds.
        long diff = (System.currentTimeMillis() - lastFailTime) / 1000;
        if (diff < FAIL_COUNT_TIME) {
            this.listener.onResult(STATE_FAIL_TIME, false, "请在" + (FAIL_COUNT_TIME - diff) + "秒后尝试", passwords);
            passwords.clear();
            return;
        }

        // 旧密码
        if (state == STATE_OLD_PASSWORD && matched) {
            state = STATE_INPUT_PASSWORD;
            this.view.clear();
            this.view.setMode(1);
            this.view.updateParametersForAdapter();
            if (listener != null) listener.onResult(STATE_OLD_PASSWORD, true, "", this.passwords);

        } else {
            // 输入密码
            if (STATE_INPUT_PASSWORD == state && this.view.getMode() == 1) {
                state = STATE_CONFIRM_PASSWORD;
                listToInts(passwords);
                this.view.clear();
                this.view.setMode(0);
                this.view.updateParametersForAdapter();
                if (listener != null) listener.onResult(STATE_INPUT_PASSWORD, true, "", this.passwords);

            } else if (STATE_CONFIRM_PASSWORD == state && matched) {
                // 确认密码
                if (listener != null) listener.onResult(STATE_CONFIRM_PASSWORD, true, "", this.passwords);
            }
        }

        // Runs after the listener call, so a listener that keeps the passwords list will find it
        // empty; it must copy the ids during onResult.
        passwords.clear();
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // Same lockout check as in onGestureEvent, but here the entered ids stay in passwords.
        long diff = (System.currentTimeMillis() - lastFailTime) / 1000;
        if (diff < FAIL_COUNT_TIME) {
            this.listener.onResult(STATE_FAIL_TIME, false, "请在" + (FAIL_COUNT_TIME - diff) + "秒后尝试", passwords);
            return;
        }
        failCount++;
        // failCount reaches 6 on the sixth unmatched gesture since the last reset; that starts a
        // 30 s lockout and sets the count back to 0.
        if (failCount > FAIL_COUNT) {
            failCount = 0;
            lastFailTime = System.currentTimeMillis();
            if (listener != null) listener.onResult(state, false, "输入5次错误!30秒后才能输入", this.passwords);
        }

        // The path is cleared later only when the current activity is an RxAppCompatActivity;
        // bindToLifecycle disposes the timer when that activity ends, so accept then no longer
        // runs.
        Activity activity = ActivitiesManager.getInstance().currentActivity();
        // 1.5秒后清除手势轨迹
        if (activity instanceof RxAppCompatActivity) {
            Flowable.timer(1500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((RxAppCompatActivity) activity).<Long> bindToLifecycle())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            if (view.isHasPath()) view.clear();
                        }
                    });
        }
    }


    public interface ConfirmListener {
        void onResult(@ConfirmState int state, boolean success, String msg, List<Integer> passwords);
    }
}
