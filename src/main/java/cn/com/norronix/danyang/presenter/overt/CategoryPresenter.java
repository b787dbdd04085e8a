/*
 * Loads categories in two steps: loadParent fetches the parent-level list and picks one entry by
 * index, and the view then passes that entry to load to fetch its children. Both requests observe
 * on the main thread and report through the View callbacks.
 */
package cn.com.norronix.danyang.presenter.overt;

import cn.com.norronix.danyang.api.Rs;
import cn.com.norronix.danyang.api.type.Response;
import cn.com.norronix.danyang.multitype.model.Category;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CategoryPresenter extends IPresenter<CategoryPresenter.View> {

    public CategoryPresenter(View view) {
        super(view);
    }

    public void loadParent(int index) {
        Rs.main()
                .getParentCategory("1.1.1")
                .compose(getView().<Response<List<Category>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The category at index is picked only when the request succeeded and the list
                    // is long enough; for example, with three parents, index 3 yields null, so the
                    // view receives a null parent.
                    Category category = response.success && response.body.size() > index ? response.body.get(index) : null;
                    getView().onLoadParentResult(response.success, response.message, category);
                });
    }

    public void load(Category parent) {
        // A null parent makes this a no-op with no callback, so a failed loadParent that delivered
        // null ends the chain here.
        if (parent != null)
            Rs.main()
                    .getCategoryByPid(parent.id, "1.1.1")
                    .compose(getView().<Response<List<Category>>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        getView().onLoadResult(response.success, response.message, parent, response.body);
                    });
    }

    public interface View extends IBaseView {
        void onLoadParentResult(boolean success, String message, Category parent);

        void onLoadResult(boolean success, String message, Category parent, List<Category> categories);
    }
}
