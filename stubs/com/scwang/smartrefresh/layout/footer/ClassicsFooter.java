package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: the bar below the content that a pull up
 * reveals. It shows one line of text that follows the pull, and says when there is no more data.
 * It is a vertical LinearLayout, so views a subclass inflates into it go below that line.
 */
public class ClassicsFooter extends LinearLayout implements e {
    private final TextView titleView;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(0xff666666);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onPulling(false);
    }

    /** While pulled: whether letting go now starts loading more. */
    public void onPulling(boolean releaseToLoad) {
        if (!noMoreData) {
            titleView.setText(releaseToLoad ? "释放立即加载" : "上拉加载更多");
        }
    }

    public void onLoading() {
        titleView.setText("正在加载...");
    }

    @Override
    public boolean a(boolean noMoreData) {
        this.noMoreData = noMoreData;
        titleView.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
