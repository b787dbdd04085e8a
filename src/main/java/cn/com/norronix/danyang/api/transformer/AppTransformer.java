/*
 * Wraps an observable chain so it is tied to a view's lifecycle, subscribes on the IO scheduler,
 * delivers results on the Android main thread, and hides the view's progress indicator when the
 * stream ends. Apply it with compose.
 */
package cn.com.norronix.danyang.api.transformer;

import cn.dalnedex.android.library.presenter.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppTransformer<T> implements ObservableTransformer<T, T> {
    IBaseView view;
    boolean show;

    public AppTransformer(IBaseView view) {
        this(view, false);
    }

    public AppTransformer(IBaseView view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The progress indicator is shown when the transformer is applied, not when the stream is
        // subscribed, and only if show was requested.
        if (show) {
            view.showProgress(true);
        }
        // doFinally runs after completion, error or disposal, so showProgress(false) is called in
        // each of those cases, including when show is false.
        return upstream.compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.showProgress(false));
    }
}
