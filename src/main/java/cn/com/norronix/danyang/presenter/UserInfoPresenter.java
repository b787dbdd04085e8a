/*
 * Reloads the logged-in user's profile and replaces the stored user with it. The stored access and
 * refresh tokens are copied onto the new object first. A logged-out user, or a failed or empty
 * response, leaves the stored user untouched.
 */
package cn.com.norronix.danyang.presenter;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Refreshes the stored user from the server, keeping its tokens. No result goes to the view.
 */
public class UserInfoPresenter extends IPresenter<IBaseView> {

    public UserInfoPresenter(IBaseView view) {
        super(view);
    }

    public void load() {
        User user = (User) App.getInstance().getTag("user2");
        // Without a login there is no token to send, so nothing is requested.
        if (!user.isLogined()) {
            return;
        }
        Rs.user()
                .getUser(user.accessToken)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success && response.body != null) {
                        User updatedUser = response.body;
                        // The tokens are carried over from the stored user so the replacement
                        // keeps the current session.
                        updatedUser.setToken(user.accessToken, user.refreshToken);
                        // A new object replaces the stored one. Code still holding the old User
                        // reference keeps the old data.
                        App.getInstance().setTag("user2", updatedUser);
                    }
                });
    }
}
