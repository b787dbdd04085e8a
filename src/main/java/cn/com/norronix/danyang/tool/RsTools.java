/*
 * Independent static helpers for the UI: recoloring AlertDialog buttons and message text, building
 * the version-update dialog, and hiding the soft keyboard. They share no state.
 */
package cn.com.norronix.danyang.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.AppVersion;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import java.lang.reflect.Field;

public class RsTools {

    /**
     * 修改对话框按钮的颜色<br>
     */
    public static void updateDialogButtonColor(AlertDialog dialog, @ColorRes int positiveButtonColor, @ColorRes int negativeButtonColor) {
        // Both buttons must exist. The buttons are created only once the dialog has been shown,
        // and before that getButton returns null, so setTextColor would throw
        // NullPointerException.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), negativeButtonColor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), positiveButtonColor));
    }

    /**
     * 修改对话框内容的颜色<br>
     */
    public static void updateDialogMessageColor(AlertDialog dialog, @ColorRes int messageColor) {
        try {
            //反射修改颜色
            Field mAlertControllerField = AlertDialog.class.getDeclaredField("mAlert");
            mAlertControllerField.setAccessible(true);
            Object mAlertController = mAlertControllerField.get(dialog);
            Field mMessageViewField = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessageViewField.setAccessible(true);
            TextView mMessageView = (TextView) mMessageViewField.get(mAlertController);
            mMessageView.setTextColor(ContextCompat.getColor(dialog.getContext(), messageColor));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建版本更新对话框<br>
     *
     * @param versionUpdateType 是否强制升级
     * @param appVersion        参数
     */
    public static AlertDialog createVersionUpdateDialog(final Activity activity, final boolean versionUpdateType, final AppVersion appVersion) {
        // The positive button always dismisses the dialog and opens appVersion.downUrl in a
        // viewer. resolveActivity skips the launch when no app can handle the link, where
        // startActivity would throw ActivityNotFoundException.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.text_version_tips)
                .setMessage(appVersion.content)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.downUrl));
                    if (openBrowser.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(openBrowser);
                    }
                    // On a forced update the app exits after the button is pressed, whether or not
                    // a viewer was found.
                    if (versionUpdateType) ActivitiesManager.getInstance().appExit(activity);
                });
        //强制升级
        if (versionUpdateType) builder.setCancelable(false);
        else {
            // Only an optional update gets a cancel button. A forced one is also not cancelable,
            // so the positive button is its only exit.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
        }

        return builder.create();
    }

    /**
     * Closekeyboard.
     *
     * @param activity the activity
     */
    public static void closekeyBoard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
