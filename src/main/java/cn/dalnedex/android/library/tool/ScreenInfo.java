/*
 * Converts dp to pixels and scales design sizes to this screen, reading the system display metrics
 * on each call.
 */
package cn.dalnedex.android.library.tool;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes from the 750 x 1334 px design to this screen.
 */
public class ScreenInfo {
    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getPercentWidthSize(int size) {
        // Example: 375 design px on a 1080 px wide screen gives 375 * 1080 / 750 = 540.
        return (int) (size * metrics().widthPixels / DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int size) {
        return (int) (size * metrics().heightPixels / DESIGN_HEIGHT);
    }
}
