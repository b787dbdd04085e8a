package cn.com.norronix.danyang.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.fragment.user.CodeLoginFragment;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The account screens as a user reaches them: routes, typing, clicks, toasts. */
abstract class AccountScreens extends AppTestCase {
    static final String PWD = "abc12345";

    static Activity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a fragment route from a screen, as the app's own links do; returns the screen shown. */
    static Activity open(Activity from, String route, Class<?> shown) {
        ARouter.getInstance().build(RouteUtil.builderWithFragment(route)).navigation(from);
        return reach(from, shown);
    }

    /**
     * Follows the screens the app starts (routes pass ARouter's interceptor threads, answers come
     * from the backend) until one is, or hosts, {@code shown}.
     */
    static Activity reach(Activity from, Class<?> shown) {
        Activity[] at = {from};
        AppDriver.waitFor(() -> shows(at[0] = AppDriver.follow(at[0]), shown));
        return at[0];
    }

    static boolean shows(Activity screen, Class<?> shown) {
        return shown.isInstance(screen) || screen instanceof SimpleActivity && shown.isInstance(fragment(screen));
    }

    static Fragment fragment(Activity screen) {
        return ((SimpleActivity) screen).getCurrentFragment();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static void waitToast(String text) {
        AppDriver.waitFor(() -> text.equals(toast()));
    }

    /** The image code the screen's picture shows (the backend's answer for the screen's code token). */
    static String imageCode(Fragment screen) {
        try {
            Field token = screen.getClass().getDeclaredField("codeToken");
            token.setAccessible(true);
            AppDriver.waitFor(() -> {
                try {
                    return token.get(screen) != null;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
            return backend.imageCode((String) token.get(screen));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a button of the dialog shown last. */
    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.idle();
    }

    static User user() {
        return (User) App.getInstance().getTag("user2");
    }

    /** Logs in through the login screen; returns the screen the app goes to afterwards. */
    static Activity login(String phone, String password, Class<?> shown) {
        Activity screen = open(home(), "/overt/login", CodeLoginFragment.class);
        type(screen, R.id.phoneEt, phone);
        type(screen, R.id.verifyEt, password);
        click(screen, R.id.submitBtn);
        return reach(screen, shown);
    }
}
