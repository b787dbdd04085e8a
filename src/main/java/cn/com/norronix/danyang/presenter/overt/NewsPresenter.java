/*
 * Loads one page of news for a category, with the page size fixed by AppConstant.PAGE_COUNT, and
 * reports it to the view on the main thread. The progress indicator is shown before the request
 * and hidden in doFinally after either outcome.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.multitype.model.News;
import cn.com.norronix.danyang.store.AppConstant;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class NewsPresenter extends IPresenter<NewsPresenter.View> {

    public NewsPresenter(View view) {
        super(view);
    }

    public void load(String category, int pageIndex) {
        getView().showProgress(true);
        Rs.main()
                .getNewsByCategory(category, pageIndex, AppConstant.PAGE_COUNT)
                .compose(getView().<Response<List<News>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // Errors also reach onLoadResult, as a failure with the text from
                    // ErrorHandlers.message and a null list, so the view gets the same callback in
                    // both cases.
                    getView().onLoadResult(response.success, response.message, response.body);
                }, throwable -> getView().onLoadResult(false, ErrorHandlers.message(throwable), null));
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<News> news);
    }
}
