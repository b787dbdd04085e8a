/*
 * Shared helpers for the card tests. They log in through the real login screen, open fragment
 * routes with ARouter, read the logged-in user and the current fragment, type into fields, wait
 * for toasts and click views by their text. Most navigating helpers end with AppDriver.follow, so
 * they return the screen the app started next rather than the one they acted on.
 */
package cn.com.norronix.danyang.card;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;

import static org.junit.Assert.assertEquals;

/** Helpers of the card tests: log in through the login screen, open routes, find views. */
abstract class CardTestCase extends AppTestCase {

    /** Logs in with the seed password from the login screen; returns the screen the app shows next. */
    static Activity login(String phone) {
        // A fresh MainActivity is built each time, so logging in does not depend on screens left
        // open by an earlier step.
        Activity login = open(Robolectric.buildActivity(MainActivity.class).setup().get(), "/overt/login");
        type(login, R.id.phoneEt, phone);
        // The seed password goes into verifyEt, the field this login screen uses for it.
        type(login, R.id.verifyEt, "abc12345");
        login.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(() -> user() != null && user().isLogined());
        return AppDriver.follow(login);
    }

    static Activity open(Activity from, String fragmentPath) {
        ARouter.getInstance().build(RouteUtil.builderWithFragment(fragmentPath)).navigation(from);
        return AppDriver.follow(from);
    }

    /**
     * The logged-in user is kept as an app tag under "user2". The result can be null before any
     * login.
     */
    static User user() {
        return (User) App.getInstance().getTag("user2");
    }

    static Fragment fragment(Activity activity) {
        // Returns null for screens that are not SimpleActivity hosts.
        return activity instanceof SimpleActivity ? ((SimpleActivity) activity).getCurrentFragment() : null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the app to toast this text. */
    static void assertToast(String text) {
        // If the wait times out, the assertEquals produces a failure message showing the expected
        // text and the latest toast.
        try {
            AppDriver.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks the shown view whose text is exactly this. */
    static void click(View root, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        // Reached only after every view under root has been checked.
        throw new AssertionError("no view shows " + text);
    }
}
