/*
 * Searches the local menu entries by keyword after a 100 ms delay and hands the resulting list to
 * the view, always marked as successful.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.LocalMenu;
import cn.com.norronix.danyang.multitype.model.Title;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;

public class SearchContentPresenter extends IPresenter<SearchContentPresenter.View> {
    public SearchContentPresenter(View view) {
        super(view);
    }

    public void search(String keyword) {
        runLater(100, TimeUnit.MILLISECONDS, () -> {
            Items data = new Items();
            data.addAll(LocalMenu.search(keyword));
            // The accent-coloured section title is added at the top only when there are matches,
            // so an empty search gives an empty list.
            if (!data.isEmpty())
                data.add(0, new Title(R.color.colorAccent, "服务功能", 0));
            getView().onSearchResult(true, "", data);
        });
    }

    public interface View extends IBaseView {
        void onSearchResult(boolean success, String message, Items data);
    }
}
