/*
 * Base presenter that holds its view; runLater runs a task on the main thread after a delay, and
 * the task is dropped if the view's lifecycle ends first.
 */
package cn.dalnedex.android.library.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class IPresenter<V extends IBaseView> {
    private final V view;

    public IPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    protected void runLater(long delay, TimeUnit unit, Runnable task) {
        Observable.timer(delay, unit)
                .compose(getView().<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> task.run());
    }
}
