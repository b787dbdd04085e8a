/*
 * Tests the gesture lock through real touch events on GestureLockView. The tests cover setting a
 * gesture by drawing it twice, changing it after the old one, turning it off, the lockout after
 * repeated failures, and the lock screen shown when the app is reopened or logged in again more
 * than five minutes after the stored gesture time. launch and login restart or log into the app
 * and wait for the routed screen. settings prepares a logged-in user with a chosen gesture. The
 * tests write app tags directly to set the gesture, its owner string and the gesture time.
 */
package cn.com.norronix.danyang.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.GestureLockActivity;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.adapter.PasswordLockAdapter;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.widget.gesturelock.GestureLockView;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GestureTest extends AppTestCase {
    /**
     * Just past the five-minute limit the tests expect, so the lock is due.
     */
    private static final long SIX_MINUTES = 6 * 60 * 1000;

    /** Opens the app from the launcher, as after leaving it; returns the screen it ends on. */
    static Activity launch() {
        // All screens are closed first, and the needGuide_1 tag is set to false, before the
        // launcher intent goes through SchemeFilterActivity.
        ActivitiesManager.getInstance().appExit(null);
        App.getInstance().setTag("needGuide_1", false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return started(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
    }

    /** Waits for the route (its interceptors run off the main thread) to start a screen; returns it. */
    static Activity started(Activity from) {
        // Only peeks at the next started screen, so follow below still finds and returns it.
        AppDriver.waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        return AppDriver.follow(from);
    }

    /**
     * Logs in as the seed user with the seed password. The returned screen is home, or the gesture
     * lock when one is due.
     */
    static Activity login(Activity from) {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(from);
        Activity page = started(from);
        ((EditText) page.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) page.findViewById(R.id.verifyEt)).setText("abc12345");
        page.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> ((User) App.getInstance().getTag("user2")).isLogined());
        return started(page);
    }

    static App app() {
        return (App) App.getInstance();
    }

    /** Draws through these cells (1..9, row by row) with one finger. */
    static void draw(Activity screen, int... cells) {
        GestureLockView lock = screen.findViewById(R.id.gestureLockView);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cells are numbered 1 to 9 row by row and map to child index cell minus 1; for
            // example, cell 5 is child 4.
            View cell = lock.getChildAt(cells[i] - 1);
            float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
            // Each point is the cell's centre. The first point is ACTION_DOWN and the rest are
            // ACTION_MOVE, each a millisecond apart, and ACTION_UP is sent at the last point.
            lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
        }
        AppDriver.idle();
    }

    static String prompt(Activity screen) {
        return ((TextView) screen.findViewById(R.id.promptTv)).getText().toString();
    }

    /** The settings screen of a logged-in user with this gesture (none if empty). */
    static Activity settings(Integer... gesture) {
        Activity home = login(launch());
        // With no arguments the list is empty, so the user starts with no gesture.
        app().setGesturePasswords(Arrays.asList(gesture));
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting")).navigation(home);
        return started(home);
    }

    @Test
    public void aGestureDrawnTwiceIsStoredForTheUser() {
        Activity setting = settings();
        setting.findViewById(R.id.ssmmCtv).performClick();
        Activity gesture = started(setting);
        assertEquals("请绘制新手势密码", prompt(gesture));

        draw(gesture, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", prompt(gesture));
        draw(gesture, 1, 2, 3, 6);
        // The stored owner string is the user ID followed by the cells, all joined with dashes.
        assertEquals("u1-1-2-3-6", App.getInstance().getTag("gestureUser_3"));
        assertTrue(gesture.isFinishing());
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGestureDrawnDuringTheLockoutIsNotPartOfTheNextOne() throws Exception {
        Activity setting = settings();
        setting.findViewById(R.id.ssmmCtv).performClick();
        Activity gesture = started(setting);
        draw(gesture, 1, 2, 3, 6);
        // Six mismatched repeats after the first drawing trigger the 30-second lockout toast.
        for (int i = 0; i < 6; i++) draw(gesture, 1, 2, 3);
        assertEquals("输入5次错误!30秒后才能输入", ShadowToast.getTextOfLatestToast());
        // Drawn during the lockout, this must be ignored.
        draw(gesture, 7, 8, 9);

        // thirty seconds on, the lockout is over
        Field adapter = GestureLockView.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        Field lastFailTime = PasswordLockAdapter.class.getDeclaredField("lastFailTime");
        lastFailTime.setAccessible(true);
        lastFailTime.setLong(adapter.get(gesture.findViewById(R.id.gestureLockView)), 0);
        // A single drawing now completes the gesture, which shows that the first drawing was kept
        // and 7-8-9 was dropped.
        draw(gesture, 1, 2, 3, 6);
        assertEquals("u1-1-2-3-6", App.getInstance().getTag("gestureUser_3"));
    }

    @Test
    public void changingAsksForTheOldGestureFirstAndAMismatchIsNotTaken() {
        Activity setting = settings(1, 5, 9);
        setting.findViewById(R.id.ssmmCtv).performClick();
        Activity gesture = started(setting);
        assertEquals("请绘制原手势密码", prompt(gesture));
        // A wrong old gesture keeps the first prompt.
        draw(gesture, 1, 2, 3);
        assertEquals("请绘制原手势密码", prompt(gesture));

        draw(gesture, 1, 5, 9);
        draw(gesture, 3, 5, 7);
        // 3-5-8 does not match 3-5-7, so the old gesture stays stored and the app still waits for
        // the repeat.
        draw(gesture, 3, 5, 8);
        assertEquals("请再次绘制手势密码", prompt(gesture));
        assertEquals(Arrays.asList(1, 5, 9), app().getGesturePasswords());
        // The repeat is checked against the first new drawing, 3-5-7, not against the mismatch.
        draw(gesture, 3, 5, 7);
        assertEquals(Arrays.asList(3, 5, 7), app().getGesturePasswords());
    }

    @Test
    public void theSwitchTurnsTheGestureOffAfterTheOldOne() {
        Activity setting = settings(1, 5, 9);
        setting.findViewById(R.id.gestureSwitchIv).performClick();
        Activity gesture = started(setting);
        // Drawing the old gesture clears the gesture list.
        draw(gesture, 1, 5, 9);
        assertTrue(app().getGesturePasswords().isEmpty());
        assertTrue(gesture.isFinishing());
        assertEquals("手势密码已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterFiveMinutesHomeAsksForTheGestureAndTheRightOneGoesOn() {
        login(launch());
        app().setGesturePasswords(Arrays.asList(1, 5, 9));
        // Moves the gesture time six minutes back, so the next launch needs the gesture.
        App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis() - SIX_MINUTES);

        Activity lock = launch();
        assertTrue(lock instanceof GestureLockActivity);
        draw(lock, 1, 5, 9);
        assertTrue(started(lock) instanceof MainActivity);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void loggingInAgainAfterFiveMinutesAsksForTheGestureThenGoesHome() {
        Activity home = login(launch());
        app().setGesturePasswords(Arrays.asList(1, 5, 9));
        App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis() - SIX_MINUTES);

        Activity lock = login(home);
        assertTrue(lock instanceof GestureLockActivity);
        draw(lock, 1, 5, 9);
        assertTrue(started(lock) instanceof MainActivity);
    }

    @Test
    public void aWrongGesturePastTheLimitClearsItAndAsksForLogin() {
        login(launch());
        app().setGesturePasswords(Arrays.asList(1, 5, 9));
        App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis() - SIX_MINUTES);
        Activity lock = launch();

        // Five wrong drawings leave the lock screen open; the sixth logs the user out, opens the
        // login page and sets the owner tag to an empty string.
        for (int i = 0; i < 5; i++) draw(lock, 1, 2, 3);
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3);
        Activity login = started(lock);
        assertTrue(((SimpleActivity) login).getCurrentFragment() instanceof CodeLoginFragment);
        assertEquals("手势密码错误次数过多，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(((User) App.getInstance().getTag("user2")).isLogined());
        assertEquals("", App.getInstance().getTag("gestureUser_3"));
    }

    @Test
    public void withinFiveMinutesOrLoggedOutHomeOpensWithoutTheGesture() {
        login(launch());
        app().setGesturePasswords(Arrays.asList(1, 5, 9));
        // Four minutes is within the limit, so no lock is shown.
        App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis() - 4 * 60 * 1000);
        assertTrue(launch() instanceof MainActivity);

        ((User) App.getInstance().getTag("user2")).setLoginOut();
        App.getInstance().setTag("gestureTimestamp", System.currentTimeMillis() - SIX_MINUTES);
        assertTrue(launch() instanceof MainActivity);
    }
}
