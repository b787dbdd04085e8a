package cn.com.norronix.danyang.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.AppTestCase;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.MainActivity;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.host.AppDriver;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the service tests share: logging in, opening a service from the Service tab, picking photos. */
abstract class ServiceTestCase extends AppTestCase {
    /** Logs 13800000001 (card bound) in on the login screen; returns the main screen it opens. */
    static Activity logIn() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/overt/login")).navigation(RuntimeEnvironment.getApplication());
        Activity login = next(null);
        ((TextView) login.findViewById(R.id.phoneEt)).setText("13800000001");
        ((TextView) login.findViewById(R.id.verifyEt)).setText("abc12345");
        tap(login.findViewById(R.id.submitBtn));
        AppDriver.waitFor(() -> {
            User user = (User) App.getInstance().getTag("user2");
            return user != null && user.isLogined() && login.isFinishing();
        });
        Activity main = AppDriver.follow(login);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Shows the Service tab and taps the menu with this title; returns the screen it opens. */
    static Activity openService(Activity main, String title) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.waitFor(() -> find(main.getWindow().getDecorView(), title) != null);
        View menu = find(main.getWindow().getDecorView(), title);
        while (!menu.hasOnClickListeners()) menu = (View) menu.getParent();
        tap(menu);
        return next(main);
    }

    /** Waits until the app asks for an activity (routes pass interceptors off the main thread), then starts it. */
    static Activity next(Activity from) {
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.follow(from);
    }

    /** The shown TextView with exactly this text, or null. */
    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks as a finger would: after the previous click's debounce has been let go. */
    static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a wheel this many rows below its middle row. */
    static void tapRow(View wheel, int rows) {
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * Taps a view that opens Album, then answers as Album does when the user has chosen: its
     * result callback gets the chosen images (new PNG files).
     */
    static void pick(View view, int count) throws IOException {
        tap(view);
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
            files.add(albumFile);
        }
        AlbumActivity.sResult.onAction(files);
    }

    /** Leaves no room for compressed pictures: Luban's folder becomes a plain file. */
    static void noRoomForPictures(Activity screen) throws IOException {
        File luban = new File(screen.getCacheDir(), "luban");
        for (File file : luban.listFiles()) file.delete();
        assertTrue(luban.delete() && luban.createNewFile());
    }

    /** Picks one photo on an image slot and waits for the slot to show it. */
    static void pickOne(View slot) throws IOException {
        Object before = ((ImageView) slot).getDrawable();
        pick(slot, 1);
        AppDriver.waitFor(() -> ((ImageView) slot).getDrawable() != before);
    }

    /** The shown alert dialog (the app's own, from the support library). */
    static AlertDialog alert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The text of the latest toast, once posted ones are shown. */
    static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
