package cn.com.norronix.danyang.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.activity.RsWebActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;
import cn.com.norronix.danyang.host.AppDriver;
import cn.com.norronix.widget.BadgeImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as a user reaches it, its tabs, and a way to log in through the app. */
abstract class ShellTestCase extends AppTestCase {
    static final int HOME = 0, SERVICE = 1, POLICY = 2, NEWS = 3, ME = 4;

    /** Starts the app from the launcher, past the guide, and returns its main screen. */
    static MainActivity openMain() {
        App.getInstance().setTag("needGuide_1", false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return (MainActivity) AppDriver.follow(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
    }

    /** Taps the tab and returns the view of its page. */
    static View tab(MainActivity main, int index) {
        bottomBar(main).getTabAt(index).select();
        AppDriver.idle();
        return main.getCurrentFragment().getView();
    }

    /** The bottom bar, which follows the pager; the news tabs hold a tabLayout of their own. */
    static TabLayout bottomBar(MainActivity main) {
        return (TabLayout) ((ViewGroup) main.findViewById(R.id.viewPager).getParent()).getChildAt(1);
    }

    /** Logs in as 13800000001 (card bound) from the Me tab; returns the main screen the app opens then. */
    static MainActivity login(MainActivity main) {
        tab(main, ME).findViewById(R.id.loginTv).performClick();
        Activity login = AppDriver.follow(main);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.verifyEt)).setText("abc12345");
        login.findViewById(R.id.submitBtn).performClick();
        AppDriver.waitFor(login::isFinishing);
        return (MainActivity) AppDriver.follow(login);
    }

    /** The next screen the app asked for. */
    static Intent next() {
        AppDriver.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page an intent for the web screen opens. */
    static String webUrl(Intent intent) {
        assertEquals(RsWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** Whether the message menu of the page's toolbar shows its unread dot. */
    static boolean badge(View page) {
        View msg = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.msgMenu).getActionView();
        try {
            Field unRead = BadgeImageView.class.getDeclaredField("unRead");
            unRead.setAccessible(true);
            return unRead.getBoolean(msg.findViewById(R.id.image));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the view shows all these texts. */
    static void shows(View view, String... texts) {
        AppDriver.waitFor(() -> texts(view).containsAll(Arrays.asList(texts)));
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the row that shows this text, as a finger on the text would. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
