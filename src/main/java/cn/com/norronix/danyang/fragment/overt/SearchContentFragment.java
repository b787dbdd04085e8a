/*
 * Shows a search screen whose results come from SearchContentPresenter and are listed in a
 * RecyclerView as titles and menu entries. Each change of the search text, delivered through
 * onSearchChanged, puts the status view into loading and asks the presenter to search. The
 * presenter answers through onSearchResult, which picks the empty, content or error state. The
 * toolbar's cancel item closes the hosting activity.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.LocalMenu;
import cn.com.norronix.danyang.multitype.model.Title;
import cn.com.norronix.danyang.multitype.view.overt.SearchMenuViewBinder;
import cn.com.norronix.danyang.multitype.view.overt.SearchTitleViewBinder;
import cn.com.norronix.danyang.presenter.overt.SearchContentPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.widget.MultipleStatusView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

/*
 * 搜索内容片段
 */

@Route(path = MainPage.POvert.URI_SEARCH)
public class SearchContentFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, SearchContentPresenter.View {

    /**
     * The presenter gets this fragment as its View, so its results come back through
     * onSearchResult.
     */
    SearchContentPresenter presenter = new SearchContentPresenter(this);

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    int page = 1;

    protected Toolbar toolbar;
    protected MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search_content, container, false);
        // toolbar, multipleStatusView and recyclerView are used right after this call, so they
        // must be set by the time it returns.
        bindView(view);
        toolbar.inflateMenu(R.menu.menu_cancel);
        toolbar.setOnMenuItemClickListener(this);

        // Binders are registered before the adapter is attached, so every Title or LocalMenu item
        // in a result has a binder to draw it.
        adapter.register(Title.class, new SearchTitleViewBinder());
        adapter.register(LocalMenu.class, new SearchMenuViewBinder());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Runs on every text change, with no delay or merging, so typing "abc" starts three searches;
     * text must not be null.
     */
    public void onSearchChanged(CharSequence text) {
        multipleStatusView.showLoading();
        presenter.search(text.toString());
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the cancel item closes the activity, but the method returns true for every item, so
        // no menu click reaches another handler.
        if (item.getItemId() == R.id.cancelMenu) {
            ActivitiesManager.getInstance().finishActivity(getActivity());
        }
        return true;
    }

    @Override
    public void onSearchResult(boolean isSuccess, String msg, Items data) {
        // An empty or failed result only switches the status view and leaves the previous items in
        // the adapter.
        if (isSuccess) {
            if (data == null || data.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                // The whole list is replaced and redrawn, not merged with what was shown before.
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
                multipleStatusView.showContent();
            }
        } else {
            multipleStatusView.showError(msg);
        }
    }
}
