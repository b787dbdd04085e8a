/*
 * Small helpers for hiding the soft keyboard and building a dial intent.
 */
package cn.dalnedex.android.library.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class IntentUtils {
    public static void hideKeyboard(Activity activity) {
        // Nothing happens for a null activity or when no view has focus, because the keyboard is
        // hidden through the focused view's window token.
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Intent getDialIntent(String phone) {
        // The dialer opens prefilled with the number without calling it; NEW_TASK lets a
        // non-activity context start it.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
