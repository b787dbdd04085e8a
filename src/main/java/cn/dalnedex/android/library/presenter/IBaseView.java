/*
 * What presenters need from a screen: showing progress, its Activity, string and array lookups,
 * and bindToLifecycle to tie Rx streams to the screen's lifecycle.
 */
package cn.dalnedex.android.library.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseView {
    void showProgress(boolean visible);

    void showProgress(String msg);

    Activity context();

    String string(int resId);

    String[] array(int resId);

    <T> LifecycleTransformer<T> bindToLifecycle();

    interface IFragmentView extends IBaseView {
    }
}
