package com.ixvarel.demeihui.baseutils.views.PullToFresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

/**
 * A header above a scrolling view: pulling down from the top opens the header, and letting go
 * once it is fully open starts a refresh, which calls the listener with isRefresh = true.
 * Children declared inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called with isRefresh = true for a refresh (pull-down) and false for loading more.
     */
    public interface OnRefreshAndPullListener<V extends View> {
        void onRefreshAndPull(PullToRefreshBase<V> refreshView, boolean isRefresh);
    }

    /**
     * {@link OnRefreshAndPullListener} under its short name.
     */
    public interface h<V extends View> extends OnRefreshAndPullListener<V> {
        void a(PullToRefreshBase<V> refreshView, boolean isRefresh);

        @Override
        default void onRefreshAndPull(PullToRefreshBase<V> refreshView, boolean isRefresh) {
            a(refreshView, isRefresh);
        }
    }

    /**
     * Callers implement one of the two: onRefresh(view, isRefresh) hears refreshes and loads of
     * more, onRefresh(view) hears refreshes only.
     */
    public interface OnRefreshListener<V extends View> extends OnRefreshAndPullListener<V> {
        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onRefresh(PullToRefreshBase<V> refreshView, boolean isRefresh) {
            if (isRefresh) {
                onRefresh(refreshView);
            }
        }

        @Override
        default void onRefreshAndPull(PullToRefreshBase<V> refreshView, boolean isRefresh) {
            onRefresh(refreshView, isRefresh);
        }
    }

    private final T refreshableView;
    private final View headerView;
    private final TextView headerLabel;
    private final TextView lastUpdatedLabel;
    private final ILoadingLayout loadingLayout;
    // The header height at which letting go starts a refresh.
    private final int refreshHeight;
    private final int touchSlop;
    private OnRefreshAndPullListener<T> listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerLabel = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedLabel = (TextView) headerView.findViewById(R.id.pull_to_refresh_sub_text);
        loadingLayout = new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel.setText(label);
                lastUpdatedLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            }
        };
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    public void setOnRefreshAndPullListener(OnRefreshAndPullListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        setOnRefreshAndPullListener(listener);
    }

    protected void notifyListener(boolean isRefresh) {
        if (listener != null) {
            listener.onRefreshAndPull(this, isRefresh);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isPullRefreshing() {
        return isRefreshing();
    }

    public boolean f() {
        return isRefreshing();
    }

    /**
     * Starts a refresh unless one is running: the header opens (when showHeader) and the listener
     * is called with isRefresh = true.
     */
    public void setRefreshing(boolean showHeader) {
        if (!isRefreshing()) {
            refreshing = true;
            headerLabel.setText(R.string.pull_to_refresh_refreshing_label);
            setHeaderHeight(showHeader ? refreshHeight : 0);
            notifyListener(true);
        }
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    public void l() {
        setRefreshing();
    }

    /**
     * Ends the refresh and closes the header.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerLabel.setText(R.string.pull_to_refresh_pull_label);
        setHeaderHeight(0);
    }

    public void finishRefreshing() {
        onRefreshComplete();
    }

    public void h() {
        onRefreshComplete();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    // A pull can start when the refreshable view shows its top.
    private boolean isReadyForPull() {
        return !isRefreshing() && !refreshableView.canScrollVertically(-1);
    }

    private void startDragIfPulled(MotionEvent event) {
        if (isReadyForPull() && event.getY() - initialY > touchSlop) {
            beingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            startDragIfPulled(event);
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it only where a pull can start.
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    // The header opens at half the finger's travel.
                    int height = Math.max(0, (int) ((event.getY() - initialY) / 2));
                    setHeaderHeight(height);
                    headerLabel.setText(height >= refreshHeight
                            ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && headerView.getLayoutParams().height >= refreshHeight) {
                        setRefreshing(true);
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
