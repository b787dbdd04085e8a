/*
 * Shows one category's news as a paged list with load-more, switching a status view between
 * loading, empty, error and content. The fragment hands itself to NewsPresenter as its View, asks
 * for pages by category id and a page counter, and gets results back through showProgress and
 * onLoadResult. The inflated root and its bindings are kept and reused, so setup runs only on the
 * first onCreateView.
 */
package cn.com.norronix.danyang.fragment.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Category;
import cn.com.norronix.danyang.multitype.model.News;
import cn.com.norronix.danyang.multitype.view.NewsViewBinder;
import cn.com.norronix.danyang.presenter.overt.NewsPresenter;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.widget.MultipleStatusView;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsPageFragment extends BaseFragment implements NewsPresenter.View {
    private static final String PARAM_KEY_CATEGORY = "category";
    MultiTypeAdapter adapter = new MultiTypeAdapter();//适配器
    Category category;

    NewsPresenter presenter = new NewsPresenter(this);

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.contentView)
    LoadMoreView loadMoreView;

    View root;
    /**
     * Page counter shared by loadData, the load-more listener and onLoadResult; it starts at 1, is
     * raised before each load-more request and lowered again if that request fails.
     */
    int page = 1;

    /**
     * Stores the category as a parcelable argument; onCreateView reads it back on first inflation
     * and setCustomParam may replace it later.
     */
    public static Fragment newFragment(Category category) {
        NewsPageFragment fragment = new NewsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_KEY_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and list setup happen only while root is null; later calls return the
        // same view with its adapter and listener still attached.
        if (root == null) {
            root = inflater.inflate(R.layout.frag_news_page, container, false);
            super.bindView(root);
            // the root view is reused, so the bindings must not be released
            unbinder = null;
            category = getArguments().getParcelable(PARAM_KEY_CATEGORY);

            adapter.register(News.class, new NewsViewBinder());

            loadMoreView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            loadMoreView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
            loadMoreView.getRecyclerView().setAdapter(adapter);
            // Pre-incrementing sends the next page number, e.g. after page 2 is shown the listener
            // asks for 3.
            loadMoreView.setOnLoadMoreListener(() -> {
                presenter.load(category.id, ++page);
            });
        }
        return root;
    }

    @Override
    public void setCustomParam(Bundle arguments) {
        Category category = arguments.getParcelable(PARAM_KEY_CATEGORY);
        // A bundle without a category leaves the current one in place.
        if (category != null) this.category = category;
    }

    @Override
    protected void loadData() {
        presenter.load(category.id, page);
    }

    @Override
    public void showProgress(boolean flag) {
        // The full-screen loading state is shown only for a fresh load; while the load-more footer
        // is already loading, the list stays visible.
        if (!loadMoreView.isLoading() && flag) {
            multipleStatusView.showLoading();
        }
        if (!flag) {
            loadMoreView.hideLoadMoreView();
        }
    }

    @Override
    public void onLoadResult(boolean success, String errorMessage, List<News> items) {
        if (success) {
            // Only an empty first page counts as empty; an empty later page still goes to setItems
            // with its page number.
            if (page == 1 && (items == null || items.isEmpty())) {
                multipleStatusView.showEmpty();
            } else {
                loadMoreView.setItems(page, items);
                multipleStatusView.showContent();
            }
        } else {
            // Undoing the increment lets the next load-more retry the same page: a failed request
            // for page 3 sets page back to 2, and the next scroll asks for 3 again. Page 1 is
            // never lowered.
            if (page > 1) page--;
            multipleStatusView.showError(errorMessage);
        }
    }


}
