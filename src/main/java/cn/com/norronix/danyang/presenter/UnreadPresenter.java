/*
 * Asks the server for two unread counts and hands them to the view on the main thread. A
 * logged-out user gets no request and no callback. A failed response, a null body, or one that is
 * not a JSON object also gives no callback, so the view keeps whatever counts it showed before.
 */
package cn.com.norronix.danyang.presenter;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Unread counts: officialCount (official/system messages) and noticeCount (notices). Nothing is
 * requested while logged out.
 */
public class UnreadPresenter extends IPresenter<UnreadPresenter.View> {

    public UnreadPresenter(View view) {
        super(view);
    }

    public void getMessageRead() {
        User user = (User) App.getInstance().getTag("user2");
        // Returns before any request, so the view is never called and keeps its old counts.
        if (!user.isLogined()) {
            return;
        }
        Rs.main()
                .getMessageRead(user.accessToken)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Anything but a successful JSON object body is ignored without telling the
                    // view.
                    if (response.success && response.body != null && response.body.isJsonObject()) {
                        JsonObject body = response.body.getAsJsonObject();
                        getView().onUnreadResult(count(body, "officialCount"), count(body, "noticeCount"));
                    }
                });
    }

    /**
     * Example: a body of {"officialCount":3} gives 3 for officialCount and 0 for the missing
     * noticeCount. A JSON null also counts as 0.
     */
    private static int count(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public interface View extends IBaseView {
        void onUnreadResult(int officialCount, int noticeCount);
    }
}
