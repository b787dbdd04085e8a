/*
 * Fetches the home catalog and flattens its modules, in server order, into one Items list through
 * add. The result goes to the view on the main thread along with the server's success flag and
 * message. The subscribe has no error consumer, so a request error goes to RxJava's global error
 * handler and the view gets no call.
 */
package cn.com.norronix.danyang.presenter;

import android.graphics.Color;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.HomeMenu;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.multitype.model.Banners;
import cn.com.norronix.danyang.multitype.model.Filler;
import cn.com.norronix.danyang.multitype.model.Menu;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

/**
 * Turns the home catalog into rows for the binders HomeFragment registers: "slide" gives one
 * Banners, "fouricon" one Menu per entry, "news" the HomeMenu itself (its binder loads the news)
 * and "blank" a Filler. Other types ("towcol") have no binder on the home page and are left out.
 */
public class HomePresenter extends IPresenter<HomePresenter.View> {

    public HomePresenter(View view) {
        super(view);
    }

    /**
     * The request is bound to the view's lifecycle, so a destroyed view is not called back.
     */
    public void load() {
        Rs.main()
                .getHome()
                .compose(getView().bindToLifecycle())
                .map(response -> {
                    Items items = new Items();
                    // A failed response, or a null body, yields an empty but non-null Items.
                    if (response.success && response.body != null) {
                        for (HomeMenu module : response.body) {
                            add(items, module);
                        }
                    }
                    // Keeps the server's success flag and message and replaces the body with the
                    // rows.
                    return new Response<>(response.success, response.message, items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body));
    }

    /**
     * Each comparison calls equals on the constant, so a module with a null type matches nothing
     * and is dropped like an unknown type.
     */
    private void add(Items items, HomeMenu module) {
        if (HomeMenu.TYPE_BANNERS.equals(module.type)) {
            // One Banners row is added even when subList is null or empty, in which case it holds
            // no banners.
            Banners banners = new Banners();
            if (module.subList != null) {
                for (HomeMenu sub : module.subList) {
                    // Each sub-entry contributes only its image and link to the banner.
                    banners.addBanner(new Banners.Banner(sub.imgUrl, sub.url));
                }
            }
            items.add(banners);
        } else if (HomeMenu.TYPE_MENU_FOUR.equals(module.type)) {
            // Each entry becomes its own Menu row and the list layout arranges them. A null
            // subList adds nothing, not even an empty row.
            if (module.subList != null) {
                for (HomeMenu sub : module.subList) {
                    items.add(new Menu(sub.name, sub.imgUrl, sub.url));
                }
            }
        } else if (HomeMenu.TYPE_NEWS.equals(module.type)) {
            // The module itself is added; the news binder does its own loading.
            items.add(module);
        } else if (HomeMenu.TYPE_BLANK.equals(module.type)) {
            // MATCH_PARENT is negative, so Filler reads it as a layout constant. The positive
            // dimen id is read as a resource, which gives a full-width transparent gap.
            items.add(new Filler(ViewGroup.LayoutParams.MATCH_PARENT, R.dimen.commonSpacing22, Color.TRANSPARENT));
        }
    }

    public interface View extends IBaseView {
        /**
         * items is never null. It is empty when the request failed or the body was null.
         */
        void onLoadResult(boolean success, String message, Items items);
    }
}
