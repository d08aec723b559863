package com.ixvarel.demeihui.baseutils.views.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

/**
 * A vertical RecyclerView with pull-to-refresh and load-more: pulling down calls
 * {@link OnLoadListener#onRefresh()}, scrolling to the last row calls
 * {@link OnLoadListener#onLoadMore()} unless {@link #setNoMoreData()} was called. Either one runs
 * until {@link #finishLoading()}. A footer line shows loading / no more data / failed; an empty
 * view shows the text given to {@link #setEmptyView(String)}.
 */
public class CommonRefreshView extends LinearLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final TextView footerView;
    private OnLoadListener listener;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean loadFailed;
    // Whether the last row was showing at the last scroll; more is loaded when it comes into view.
    private boolean lastRowShown;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_refresh_view, this, true);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.common_refresh_view_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.common_refresh_view_list);
        emptyView = (TextView) findViewById(R.id.common_refresh_view_empty);
        footerView = (TextView) findViewById(R.id.common_refresh_view_footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadingMore) {
                    swipeLayout.setRefreshing(false);
                } else {
                    notifyRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int count = layoutManager.getItemCount();
                boolean shown = count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1;
                if (shown && !lastRowShown && !noMoreData && !isRefreshing() && listener != null) {
                    loadingMore = true;
                    loadFailed = false;
                    updateFooter();
                    listener.onLoadMore();
                }
                lastRowShown = shown;
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    private void notifyRefresh() {
        loadFailed = false;
        updateFooter();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * true starts a refresh (unless a load runs) and calls onRefresh; false is {@link #finishLoading()}.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            finishLoading();
        } else if (!isRefreshing()) {
            swipeLayout.setRefreshing(true);
            notifyRefresh();
        }
    }

    /**
     * True while a refresh or a load of more runs.
     */
    public boolean isRefreshing() {
        return swipeLayout.isRefreshing() || loadingMore;
    }

    public boolean isLoading() {
        return isRefreshing();
    }

    public boolean isLoadingMore() {
        return isRefreshing();
    }

    /**
     * Ends the running refresh or load of more.
     */
    public void finishLoading() {
        swipeLayout.setRefreshing(false);
        loadingMore = false;
        updateFooter();
    }

    public void finishRefresh() {
        finishLoading();
    }

    public void stopRefresh() {
        finishLoading();
    }

    public void stopRefreshing() {
        finishLoading();
    }

    public void finishLoadMore() {
        finishLoading();
    }

    public void finishLoad() {
        finishLoading();
    }

    public void stopLoadMore() {
        finishLoading();
    }

    /**
     * No more pages: scrolling to the end loads nothing until {@link #showContent()}.
     */
    public void setNoMoreData() {
        noMoreData = true;
        updateFooter();
    }

    /**
     * Rows have come: hides the empty view and lets the end of the list load more again.
     */
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        noMoreData = false;
        loadFailed = false;
        lastRowShown = false;
        updateFooter();
    }

    public void hideEmptyView() {
        showContent();
    }

    public void enableLoadMore() {
        showContent();
    }

    public void resetLoadMore() {
        showContent();
    }

    public void setEmptyView(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Tells that the load failed: in the footer under rows, in the empty view when there are none.
     */
    public void showLoadFailed() {
        loadFailed = true;
        if (hasRows()) {
            updateFooter();
        } else {
            setEmptyView(getContext().getString(R.string.common_refresh_view_load_failed));
        }
    }

    private boolean hasRows() {
        return recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0;
    }

    private void updateFooter() {
        int text = loadingMore ? R.string.common_refresh_view_loading
                : loadFailed ? R.string.common_refresh_view_load_failed
                : noMoreData ? R.string.common_refresh_view_no_more : 0;
        if (text == 0 || !hasRows()) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setText(text);
            footerView.setVisibility(View.VISIBLE);
        }
    }
}
