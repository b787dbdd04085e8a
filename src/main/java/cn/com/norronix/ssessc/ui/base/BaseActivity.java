/*
 * Base for SDK screens. On creation it registers the activity with ActivityStack, colours the
 * status bar from EsscSDK settings, and prepares an indeterminate progress dialog, which touches
 * outside do not cancel, for subclasses to show.
 */
package cn.com.norronix.ssessc.ui.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.com.norronix.ssessc.tools.ActivityStack;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class BaseActivity extends AppCompatActivity {
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(EsscSDK.getInstance().getTitleColor()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true state-light setting writes 0, which clears all system UI flags and leaves
            // light icons. False sets the light-status-bar flag, which gives dark icons.
            getWindow().getDecorView().setSystemUiVisibility(EsscSDK.getInstance().getStateLight() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 点亮状态栏
        }

        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

}
