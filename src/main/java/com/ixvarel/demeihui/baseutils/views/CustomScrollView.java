/*
 * A ScrollView that passes each scroll position change to one optional listener, after the
 * framework's own handling. Setting a listener replaces the previous one, and null turns
 * notification off.
 */
package com.ixvarel.demeihui.baseutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private OnScrollChangeListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the platform's own scroll handling finishes before the custom
        // listener is called.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    // 滚动监听接口
    public interface OnScrollChangeListener {
        /**
         * Values are pixel offsets, new position first and then the old one.
         */
        void onScrollPositionChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * This overloads View's own setOnScrollChangeListener by parameter type, so callers must pass
     * this interface to reach onScrollPositionChanged.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
