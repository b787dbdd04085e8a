/*
 * Base fragment for presenter views that lets presenters reach the host activity, string resources
 * and progress display, binds ButterKnife views, and reports analytics page start and end on
 * resume and pause. Loading is deferred: onViewCreated and setUserVisibleHint each set one flag
 * and call lazyLoad, which runs loadData only once both are set, while onDestroyView clears both
 * flags.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.DeviceUtils;
import cn.dalnedex.android.library.tool.IntentUtils;
import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements IBaseView {
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Set by bindView and released in onDestroyView, so subclasses should call bindView with the
     * inflated view.
     */
    protected Unbinder unbinder;

    protected void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isUIVisible = false;
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Finishes the host activity and returns false.
     */
    public boolean onBackPressed() {
        ActivitiesManager.getInstance().finishActivity(getActivity());
        return false;
    }

    @Override
    public void showProgress(boolean visible) {
        showProgress(visible, "请稍候...");
    }

    /**
     * Does nothing unless the host activity is a BaseActivity.
     */
    protected void showProgress(boolean visible, String msg) {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).showProgress(visible, msg);
        }
    }

    @Override
    public void showProgress(String msg) {
        showProgress(true, msg);
    }

    @Override
    public Activity context() {
        return getActivity();
    }

    @Override
    public String string(int resId) {
        return getString(resId);
    }

    @Override
    public String[] array(int resId) {
        return getResources().getStringArray(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
        LogUtils.i("PageStart：" + getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        IntentUtils.hideKeyboard(getActivity());
        JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
        LogUtils.i("PageStart：" + getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();

        // Warns with a toast whenever a view is created while the device uses a proxy.
        if (DeviceUtils.isUserProxy(getContext().getApplicationContext())) {
            ToastUtils.showLong("您的网络正在被代理，请注意使用安全！！！");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // If the hint arrives before the view exists, only the flag is set, and onViewCreated
        // later triggers the load.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Example: with forceRefresh returning false, the first visible hint after view creation loads
     * once, and later hints do not load again until a new view is created.
     */
    private void lazyLoad() {
        if(isViewCreated && isUIVisible) {
            loadData();
            if (!forceRefresh()) {
                //不强制刷新时只加载一次，直到视图重新创建。
                isViewCreated = false;
            }
            // Clearing this means each later load needs a fresh visible hint.
            isUIVisible = false;
        }
    }

    protected boolean forceRefresh() {
        return true;
    }

    protected void loadData() {}

    public void setCustomParam(Bundle arguments) {
    }
}
