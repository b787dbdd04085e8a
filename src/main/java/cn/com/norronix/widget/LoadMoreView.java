/*
 * Wraps a RecyclerView with a loading indicator text view, both inflated from one merge layout,
 * and pages data into the RecyclerView's MultiTypeAdapter. A LoadMoreDelegate is created with this
 * view as its subject and is attached to the RecyclerView by excludeCount or
 * setOnLoadMoreListener. The subject methods use the indicator's visibility as the loading flag.
 * onLoadMore shows the indicator and calls the listener once; it does not call it again until
 * hideLoadMoreView hides the indicator. setItems replaces the list for page 1 and appends later
 * pages.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.widget.tool.LoadMoreDelegate;
import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LoadMoreView extends RelativeLayout implements LoadMoreDelegate.LoadMoreSubject {

    LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate(this);
    TextView loadMoreTv;
    RecyclerView recyclerView;
    OnLoadMoreListener listener;
    /**
     * Stored so that setOnLoadMoreListener can pass it to the delegate again after attaching,
     * whichever of the two methods is called first.
     */
    int excludeCount;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.merge_load_more, this);
        loadMoreTv = findViewById(R.id.loadMoreTv);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void excludeCount(int count) {
        try {
            loadMoreDelegate.attach(recyclerView);
            excludeCount = count;
            loadMoreDelegate.excludeCount(excludeCount);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public void setItems(int page, List<?> items) {

        // A later page with no items leaves the adapter untouched and only shows a toast. A null
        // list for page 1 becomes an empty list, which clears the adapter.
        if (page > 1 && (items == null || items.isEmpty())) {
            ToastUtils.showLong("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            return;
        }
        if (items == null) items = new ArrayList<>();

        // The RecyclerView's adapter must already be set and must be a MultiTypeAdapter, or this
        // cast or the getItems call fails.
        MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();

        List oldItems = adapter.getItems();
        int oldItemCount = oldItems.size();
        int insertCount = items.size();

        // Example: 20 items are shown and page 2 brings 10. The new items are added to the
        // adapter's current list, which grows to 30, and rows 20 to 29 are reported as inserted.
        if (!oldItems.isEmpty() && page > 1) {
            oldItems.addAll(items);
            items = oldItems;
        }

        adapter.setItems(items);
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(oldItemCount, insertCount);
        }
    }

    public void hideLoadMoreView() {
        loadMoreTv.setVisibility(GONE);
    }

    @Override
    public boolean isLoading() {
        return loadMoreTv.getVisibility() == VISIBLE;
    }

    @Override
    public void onLoadMore() {
        if (!isLoading()) {
            loadMoreTv.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        loadMoreDelegate.attach(recyclerView);

        try {
            loadMoreDelegate.excludeCount(excludeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
