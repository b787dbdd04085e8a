/*
 * After a 100 ms delay via runLater, builds a one-item verification menu for the user cached under
 * "user2" and delivers it to the view. The item's flag, icon and status text all follow
 * user.verify, and its subtitle joins the getEncryptIdCard value and the name.
 */
package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.multitype.model.VerifyMenu;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VerifyIdentityPresenter extends IPresenter<VerifyIdentityPresenter.View> {

    public VerifyIdentityPresenter(View view) {
        super(view);
    }

    public void load(){
        getView().showProgress(true);
        runLater(100, TimeUnit.MILLISECONDS, () -> {
            User user = (User) App.getInstance().getTag("user2");
            String subTitle = user.getEncryptIdCard()+"    "+user.name;
            getView().onLoadResult(new ArrayList<VerifyMenu>(){{
                // With user.verify true the item uses verify_idcard and 已认证; otherwise
                // verify_idcard_g and 未认证.
                add(new VerifyMenu(user.verify, user.verify?R.drawable.verify_idcard: R.drawable.verify_idcard_g, "柜台实名认证", subTitle, user.verify?"已认证":"未认证"));
            }});
            // Progress is cleared only inside the delayed task, after onLoadResult has run.
            getView().showProgress(false);
        });
    }

    public interface View extends IBaseView {
        void onLoadResult(List<VerifyMenu> items);
    }
}
