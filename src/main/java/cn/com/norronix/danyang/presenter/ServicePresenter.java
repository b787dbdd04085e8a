/*
 * Fetches the service catalog and turns each section into rows: a heading, its entries, an
 * optional padding cell and a gap. The result is delivered to the view on the main thread with the
 * server's flag and message. The subscribe has no error consumer, so request errors reach RxJava's
 * global handler and not the view.
 */
package cn.com.norronix.danyang.presenter;

import android.graphics.Color;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.HomeMenu;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.multitype.model.Filler;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.com.norronix.danyang.multitype.model.Title;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

/**
 * Each catalog section becomes a Title, its entries as Menus in two columns and a Filler gap. A
 * section with an odd count is padded with a blank Menu so the next section starts a new row.
 */
public class ServicePresenter extends IPresenter<ServicePresenter.View> {

    public ServicePresenter(View view) {
        super(view);
    }

    public void load() {
        Rs.main()
                .getService()
                .compose(getView().bindToLifecycle())
                .map(response -> {
                    Items items = new Items();
                    if (response.success && response.body != null) {
                        for (HomeMenu section : response.body) {
                            // Every section gets a heading, even one with no entries.
                            items.add(new Title(R.color.colorAccent, section.name, 0));
                            // Counts only this section's entries. A null subList leaves it at 0,
                            // so no padding is added.
                            int count = 0;
                            if (section.subList != null) {
                                for (HomeMenu sub : section.subList) {
                                    items.add(new Menu(sub.name, sub.imgUrl, sub.url));
                                    count++;
                                }
                            }
                            // Example: 3 entries give count 3, which is odd, so one blank Menu
                            // makes 4 cells, two full rows. 4 entries need no padding.
                            if (count % 2 != 0) {
                                // An empty name and null image and link give a blank cell that
                                // fills the right column.
                                items.add(new Menu("", null, null));
                            }
                            // The gap also follows the last section.
                            items.add(new Filler(ViewGroup.LayoutParams.MATCH_PARENT, R.dimen.commonSpacing22, Color.TRANSPARENT));
                        }
                    }
                    // A failure or a null body yields an empty but non-null Items.
                    return new Response<>(response.success, response.message, items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body));
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String msg, Items dataSet);
    }
}
