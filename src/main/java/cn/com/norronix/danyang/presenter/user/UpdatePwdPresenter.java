/*
 * Asks the server to change the password of the user cached under the "user2" tag, sending old and
 * new passwords with that user's access token, and hands the response's success flag and message
 * to the view.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

public class UpdatePwdPresenter extends IPresenter<UpdatePwdPresenter.View> {

    public UpdatePwdPresenter(View view) {
        super(view);
    }

    public void load(String originalPwd, String newPwd) {
        User user = (User) App.getInstance().getTag("user2");
        getView().showProgress(true);
        // The access token goes last, after both passwords; the response is passed on unchanged
        // through onResult.
        Rs.main().updatePwd(originalPwd, newPwd, user.accessToken)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onResult(response.success, response.message);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onResult(boolean success, String message);
    }
}
