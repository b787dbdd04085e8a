/*
 * Launches the app as a device would from its launcher icon, follows each activity it starts, and
 * records the screens it ends on. For each one, show prints the visible texts and draws the window
 * into a PNG under target. The stub backend is obtained once before the test so the app has a
 * server to call. If the first screen is the guide, page 2 of its banner is clicked and the next
 * screen is recorded as home. Native graphics mode lets drawing produce real pixels.
 */
package cn.com.norronix.danyang.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.activity.GuideActivity;
import cn.com.norronix.danyang.activity.SchemeFilterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.backend.BackendServer;

/**
 * Starts the app in its host (README: "Start the app"): the launcher, then each activity it
 * starts; prints and draws each screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @BeforeClass
    public static void backend() {
        BackendServer.get();
    }

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume. follow then moves to
        // whatever screen it started.
        Activity screen = AppDriver.follow(Robolectric.buildActivity(SchemeFilterActivity.class, launcher).setup().get());
        show(screen, "guide");
        // Only a guide screen leads on to a second screen; any other first screen ends the run.
        if (screen instanceof GuideActivity) {
            AppDriver.clickPage((ViewGroup) screen.findViewById(R.id.convenientBanner), 2);
            screen = AppDriver.follow(screen);
            show(screen, "home");
        }
    }

    private static void show(Activity screen, String name) throws IOException {
        System.out.println("== Screen: " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen)) System.out.println("   " + text);
        View root = screen.getWindow().getDecorView();
        // The size comes from the decor view's laid-out width and height. If either is zero,
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
