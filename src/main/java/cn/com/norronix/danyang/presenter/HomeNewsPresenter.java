/*
 * Fetches the latest news and turns it into Items: the news entries followed by a "see more"
 * action that opens the news tab. The result reaches the view on the main thread. The request is
 * tied to the activity's lifecycle, and both success and failure arrive through the same
 * onLoadResult.
 */
package cn.com.norronix.danyang.presenter;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.multitype.model.ModuleAction;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.danyang.tool.ErrorHandlers;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

/**
 * Latest news for the home news module. The module is a ViewHolder, not an IBaseView, so requests
 * are bound to the hosting activity.
 */
public class HomeNewsPresenter extends IPresenter<IBaseView> {

    /**
     * Opens the main screen on its news tab (MainActivity's tab extra is 1-based).
     */
    private static final String URI_MORE_NEWS = MainPage.ProtocolUri.URI_PREFIX + "/public/navigation?tab=4";

    /**
     * Receives the results. It is separate from the IPresenter view, which is the activity.
     */
    private View view;

    public HomeNewsPresenter(View view, BaseActivity activity) {
        // The activity is the IPresenter view only so that bindToLifecycle has a lifecycle to
        // follow.
        super(activity);
        this.view = view;
    }

    public void load() {
        // On a request error the view gets success false and null data. The message is the network
        // text for an IOException and an empty string for anything else.
        Rs.main()
                .getHomeNews()
                .compose(getView().bindToLifecycle())
                .map(response -> {
                    Items items = new Items();
                    // On failure, or with a null body, the Items stay empty but non-null. An empty
                    // body still gets the "see more" action.
                    if (response.success && response.body != null) {
                        items.addAll(response.body);
                        // Added last, so it appears after the news entries.
                        items.add(new ModuleAction(ModuleAction.MORE_INFO, "查看更多", URI_MORE_NEWS));
                    }
                    // Keeps the server's success flag and message and swaps in the built Items as
                    // the body.
                    return new Response<>(response.success, response.message, items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onLoadResult(response.success, response.message, response.body),
                        throwable -> view.onLoadResult(false,
                                ErrorHandlers.isNetWorkError(throwable) ? "网络请求异常，请稍后重试" : "", null));
    }

    public interface View {
        /**
         * data is null only after a request error; otherwise it is a possibly empty Items.
         */
        void onLoadResult(boolean isSuccess, String message, Items data);
    }
}
