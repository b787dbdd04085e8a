/*
 * Base activity that gives presenters a progress dialog, the activity itself and resource lookups
 * through IBaseView. It reports each page's visible time to JAnalytics under the class's canonical
 * name, from onResume to onPause.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.dalnedex.android.library.presenter.IBaseView;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity implements IBaseView {
    /**
     * Created on first use and then reused; the user cannot cancel it, so callers have to hide it.
     */
    private ProgressDialog progressDialog;

    public void showProgress(boolean visible, String msg) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(msg);
            // A finishing activity no longer shows the dialog, though its message is still
            // updated.
            if (!isFinishing()) progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress(boolean visible) {
        showProgress(visible, "请稍候...");
    }

    @Override
    public void showProgress(String msg) {
        showProgress(true, msg);
    }

    @Override
    public Activity context() {
        return this;
    }

    @Override
    public String string(int resId) {
        return getString(resId);
    }

    @Override
    public String[] array(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * Subclasses return false to leave their page out of the analytics.
     */
    protected boolean startAnalytics() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startAnalytics()) JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAnalytics()) JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it does not outlive its window.
        showProgress(false);
        super.onDestroy();
    }
}
