package com.ixvarel.demeihui.baseutils.views.PullToFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

/**
 * Pull-to-refresh around a ListView. Once {@link #initLoading} has added the load-more footer,
 * scrolling to the last row loads more: the listener is called with isRefresh = false and the
 * list counts as running until {@link #setRunning}(false) or {@link #onRefreshComplete()}.
 * {@link #setIsEnd}(true) stops loading more until a later setIsEnd(false).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView footerLabel;
    private CharSequence loadingLabel;
    private CharSequence endLabel;
    private boolean end;
    private boolean running;
    // Whether the last row was showing at the last scroll; more is loaded when it comes into view.
    private boolean lastRowShown;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListView listView = getRefreshableView();
                boolean hasRows = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
                boolean shown = hasRows && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (shown && !lastRowShown && footerLabel != null && !end && !isRefreshing()) {
                    setRunning(true);
                    footerLabel.setVisibility(View.VISIBLE);
                    notifyListener(false);
                }
                lastRowShown = shown;
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    /**
     * Adds the load-more footer: footerLayoutId -1 takes R.layout.pull_to_refresh_footer (a custom
     * one needs a TextView R.id.pull_to_refresh_footer_text); null labels take the default texts.
     */
    public void initLoading(Context context, int footerLayoutId, CharSequence loadingLabel, CharSequence endLabel) {
        View footerView = LayoutInflater.from(context).inflate(
                footerLayoutId == -1 ? R.layout.pull_to_refresh_footer : footerLayoutId, getRefreshableView(), false);
        footerLabel = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        this.loadingLabel = loadingLabel != null ? loadingLabel : context.getText(R.string.pull_to_refresh_footer_loading_label);
        this.endLabel = endLabel != null ? endLabel : context.getText(R.string.pull_to_refresh_footer_end_label);
        getRefreshableView().addFooterView(footerView, null, false);
        updateFooterLabel();
    }

    public void a(Context context, int footerLayoutId, CharSequence loadingLabel, CharSequence endLabel) {
        initLoading(context, footerLayoutId, loadingLabel, endLabel);
    }

    public void setup(Context context, int footerLayoutId, CharSequence loadingLabel, CharSequence endLabel) {
        initLoading(context, footerLayoutId, loadingLabel, endLabel);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setIsEnd(boolean end) {
        this.end = end;
        if (!end) {
            // Rows that still show the last one after this load more at the next layout.
            lastRowShown = false;
        }
        updateFooterLabel();
    }

    public void setRunning(boolean running) {
        this.running = running;
        updateFooterLabel();
    }

    public void setFootViewVisible(int visibility) {
        footerLabel.setVisibility(visibility);
    }

    /**
     * Hides the load-more footer (the list has reached its end).
     */
    public void n() {
        setFootViewVisible(View.GONE);
    }

    /**
     * True during a refresh and while loading more.
     */
    @Override
    public boolean isRefreshing() {
        return super.isRefreshing() || running;
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        setRunning(false);
    }

    private void updateFooterLabel() {
        if (footerLabel != null) {
            footerLabel.setText(running ? loadingLabel
                    : end ? endLabel : getContext().getText(R.string.pull_to_refresh_footer_more_label));
        }
    }
}
