/*
 * Calls subject.onLoadMore when a downward scroll brings the last visible item within the final
 * two positions, unless the subject reports that it is already loading. Only lists using
 * LinearLayoutManager are checked.
 */
package cn.com.norronix.widget.tool;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// 列表滑动到底部附近时触发加载更多
public class LoadMoreDelegate {

    private final LoadMoreSubject subject;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy <= 0 skips upward scrolls and scroll reports with no movement.
            if (dy <= 0 || subject.isLoading()) return;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (!(lm instanceof LinearLayoutManager)) return;
            int total = lm.getItemCount();
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // With excludeCount set to the header count, a list that holds only headers never asks
            // for more; with 20 items the call fires once the last visible position reaches 18.
            if (total - excludeCount > 0 && last >= total - 2) {
                subject.onLoadMore();
            }
        }
    };
    private int excludeCount;

    public LoadMoreDelegate(LoadMoreSubject subject) {
        this.subject = subject;
    }

    public void attach(RecyclerView recyclerView) {
        // Removing the listener first means a second attach does not register it twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    // 不计入数据的头部条目数
    public void excludeCount(int count) {
        excludeCount = count;
    }

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();
    }
}
