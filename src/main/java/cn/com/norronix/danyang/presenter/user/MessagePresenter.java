/*
 * Loads paged message lists, loads one message's detail and deletes messages for the cached user.
 * Each call is bound to the view's lifecycle and shows progress until it ends. load converts the
 * server list into a multitype Items list and puts a section title first on page 1 of type 1. All
 * results reach the View callbacks on the main thread.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.multitype.model.MessageTitle;
import cn.com.norronix.danyang.store.AppConstant;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

public class MessagePresenter extends IPresenter<MessagePresenter.View> {

    public MessagePresenter(View view) {
        super(view);
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String msg, Items items);

        void onOneResult(boolean success, String msg, Message message);

        void onDeleteResult(boolean success, String msg, Message message);
    }

    /**
     * Each page asks for AppConstant.PAGE_COUNT messages of the given type.
     */
    public void load(int type, int page) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        Rs.main()
                .getMessages(user.accessToken, type, page, AppConstant.PAGE_COUNT)
                .compose(getView().bindToLifecycle())
                .map(response -> {
                    // Example: type 1, page 1 with 3 messages gives 4 items, title first, while
                    // type 2 or page 2 gives just the 3 messages. A failed call or a null body
                    // still yields an Items list, holding only the title or nothing.
                    Items items = new Items();
                    if (type == 1 && page == 1)
                        items.add(new MessageTitle(getView().string(R.string.text_official_message)));
                    if (response.success && response.body != null)
                        items.addAll(response.body);
                    // The original success flag and message are kept, so the view can tell a
                    // failure from an empty page.
                    return new Response<>(response.success, response.message, items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body));
    }

    public void get(String id) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        Rs.main()
                .getMessageDetail(user.accessToken, id)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onOneResult(response.success, response.message, response.body));
    }

    /**
     * The Message object itself is handed back to onDeleteResult, so the view can remove that
     * exact item.
     */
    public void deleteById(Message message) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user2");
        Rs.main()
                .deleteMessage(user.accessToken, message.id)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onDeleteResult(response.success, response.message, message));
    }
}
