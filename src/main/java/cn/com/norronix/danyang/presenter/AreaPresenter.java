package cn.com.norronix.danyang.presenter;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Area;
import cn.com.norronix.danyang.api.type.User;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Towns of the city, each with its communities and villages. A failed load reports null, so the
 * view asks again on its next tap.
 */
public class AreaPresenter extends IPresenter<AreaPresenter.View> {

    private static final String CITY = "丹阳市";

    public AreaPresenter(View view) {
        super(view);
    }

    public void load() {
        User user = (User) App.getInstance().getTag("user2");
        Rs.main()
                .getAreaList(CITY, user.accessToken)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onAreaResult(response.success ? response.body : null));
    }

    public interface View extends IBaseView {
        void onAreaResult(List<Area> areas);
    }
}
