package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
 * from the callers. It holds one content view between a ClassicsHeader and a ClassicsFooter (taken
 * from its XML children, or made when absent). Pulling the content down past the header's height
 * calls the refresh listener; pulling up past the footer's height, or scrolling a RecyclerView
 * content to its bottom, calls the load-more listener. The content stays moved to show the header
 * or footer until the caller finishes the refresh (c(), or b() when there is no more data) or the
 * load-more (a(), or d() when there is no more data). After "no more data" no load-more starts
 * until a refresh finishes with c(). e() refreshes without a pull.
 */
public class SmartRefreshLayout extends ViewGroup implements i {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private d refreshListener;
    private b_2 loadMoreListener;
    private int state = IDLE;
    // How far the content is moved: above 0 shows the header, below 0 the footer.
    private int offset;
    private boolean noMoreData;
    private float downY;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && state == IDLE && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width - horizontalPadding, MeasureSpec.EXACTLY);
        if (content.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height - verticalPadding, MeasureSpec.EXACTLY));
        }
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(exactWidth, anyHeight);
        footer.measure(exactWidth, anyHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int contentBottom = top + content.getMeasuredHeight();
        content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - downY;
                if (state == IDLE) {
                    startPull(distance);
                }
                // The content follows the finger at half its speed.
                if (state == PULLING_DOWN) {
                    setOffset(Math.max(0, (int) (distance / 2)));
                    header.onPulling(offset >= header.getMeasuredHeight());
                } else if (state == PULLING_UP) {
                    setOffset(Math.min(0, (int) (distance / 2)));
                    footer.onPulling(-offset >= footer.getMeasuredHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN && offset >= header.getMeasuredHeight()) {
                    startRefresh();
                } else if (state == PULLING_UP && -offset >= footer.getMeasuredHeight() && !noMoreData) {
                    startLoadMore();
                } else if (state == PULLING_DOWN || state == PULLING_UP) {
                    state = IDLE;
                    header.onPulling(false);
                    footer.onPulling(false);
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** A pull starts when the finger has moved past the slop and the content can't scroll that way. */
    private boolean startPull(float distance) {
        if (state != IDLE) {
            return state == PULLING_DOWN || state == PULLING_UP;
        }
        if (distance > touchSlop && !content.canScrollVertically(-1)) {
            state = PULLING_DOWN;
        } else if (distance < -touchSlop && !content.canScrollVertically(1)) {
            state = PULLING_UP;
        }
        return state != IDLE;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
        invalidate();
    }

    private void startRefresh() {
        state = REFRESHING;
        header.onRefreshing();
        setOffset(header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.a(this);
        }
    }

    private void startLoadMore() {
        if (noMoreData) {
            return;
        }
        state = LOADING;
        footer.onLoading();
        setOffset(-footer.getMeasuredHeight());
        if (loadMoreListener != null) {
            loadMoreListener.b(this);
        }
    }

    private void finish(boolean noMoreData) {
        state = IDLE;
        this.noMoreData = noMoreData;
        footer.a(noMoreData);
        header.onPulling(false);
        footer.onPulling(false);
        setOffset(0);
    }

    @Override
    public void a(d listener) {
        refreshListener = listener;
    }

    @Override
    public void a(b_2 listener) {
        loadMoreListener = listener;
    }

    /** Finishes the load-more. */
    @Override
    public void a() {
        finish(noMoreData);
    }

    /** Finishes the refresh: the page was empty, so there is no more data to load. */
    @Override
    public void b() {
        finish(true);
    }

    /** Finishes the refresh; load-more is possible again. */
    @Override
    public void c() {
        finish(false);
    }

    /** Finishes the load-more: the page was empty, so there is no more data to load. */
    @Override
    public void d() {
        finish(true);
    }

    /** Refreshes as if the user had pulled: shows the header and calls the refresh listener. */
    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    startRefresh();
                }
            }
        });
    }
}
