package cn.com.norronix.danyang.presenter.user;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.transformer.AppTransformer;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

/**
 * Presenter for unbinding a card. The result goes back to the view as a success flag and a
 * message.
 */
public class UnbindSsnPresenter extends IPresenter<UnbindSsnPresenter.View> {

    public UnbindSsnPresenter(View view) {
        super(view);
    }

    public void load(String cardNo, String securityNo) {
        getView().showProgress(true);
        // Rs.main().unbind receives securityNo first and cardNo second, the reverse of this
        // method's parameter order.
        Rs.main().unbind(securityNo, cardNo)
                .compose(new AppTransformer<>(getView()))
                .subscribe(x -> {
                    getView().onResult(x.success, x.message);
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onResult(boolean success, String message);
    }
}
