/*
 * Switches a RelativeLayout between its own XML children and four status pages by toggling child
 * visibility. Each show call records the status in viewStatus, inflates the page the first time it
 * is needed, sets its text and then hides every other child.
 */
package cn.dalnedex.android.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalnedex.android.library.R;

/**
 * 多状态布局: XML 中的子 View 为内容; 加载中/空/错误/无网络 各用一个 multi_status_view_* 布局,
 * 首次显示时加载。错误和无网络页点击重试。
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /**
     * Indexed by the STATUS_ constants; slot 0 stays null because the content is the layout's own
     * children, not a separate page.
     */
    private final View[] statusViews = new View[5];
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so the view starts with only the content
        // visible.
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(STATUS_CONTENT, 0, null);
    }

    public void showLoading() {
        show(STATUS_LOADING, R.layout.multi_status_view_loading, null);
    }

    public void showEmpty() {
        show(STATUS_EMPTY, R.layout.multi_status_view_empty, null);
    }

    public void showError(String msg) {
        show(STATUS_ERROR, R.layout.multi_status_view_error, msg);
    }

    public void showNoNetwork(String msg) {
        show(STATUS_NO_NETWORK, R.layout.multi_status_view_no_network, msg);
    }

    private void show(int status, int layout, String msg) {
        viewStatus = status;
        View statusView = statusViews[status];
        // Content has no page to inflate, so statusView stays null for it and the layout argument
        // goes unused.
        if (status != STATUS_CONTENT && statusView == null) {
            statusView = LayoutInflater.from(getContext()).inflate(layout, this, false);
            statusViews[status] = statusView;
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View retry = statusView.findViewById(R.id.multiStatusRetry);
            if (retry != null) {
                // The click reads retryListener when it fires, so a listener set after the page
                // was built still runs.
                retry.setOnClickListener(v -> {
                    if (retryListener != null) retryListener.onClick(v);
                });
            }
        }
        // Only a non-empty msg changes the text, so a later call without text keeps the earlier
        // message; any page shown with a msg must contain multiStatusText.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) statusView.findViewById(R.id.multiStatusText)).setText(msg);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = false;
            // A child is a status page if it equals any stored slot; for content statusView is
            // null, so only the non-page children become visible.
            for (View v : statusViews) isStatusView |= v == child;
            child.setVisibility(child == statusView || (status == STATUS_CONTENT && !isStatusView) ? VISIBLE : GONE);
        }
    }
}
