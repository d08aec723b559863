/*
 * A ScrollView that switches a title view between a transparent and a solid background once the
 * content scrolls past 50dp. On each scroll change it updates the title, runs the framework
 * handling and then reports the vertical offset to an optional listener. The two state flags make
 * each switch happen once per crossing, and ColorChangeListener is called only on those switches.
 * setView and setType must be called for the title to change. Only the XML-inflation constructor
 * exists.
 */
package com.ixvarel.demeihui.baseutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;

public class CustomTitleOfScrollView extends ScrollView {

    /**
     * Both flags start false, so the first scroll event in either zone triggers a switch and a
     * listener call.
     */
    private boolean isOpaque = false;
    private boolean isTransparent = false;
    /**
     * For example, 50dp is 150 px at density 3.
     */
    private int scrollThreshold;
    private View titleView;
    private int titleStyle; // 1:浅色 2:深色
    private OnScrollListener scrollListener;
    private ColorChangeListener colorChangeListener;

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    public interface ColorChangeListener {
        void onColorChanged(boolean isTransparent);
    }

    public CustomTitleOfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化滚动阈值（50dp）
        scrollThreshold = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
    }

    private void updateTitleBackground() {
        // The comparison is strict, so at exactly the threshold the title stays transparent.
        if (getScrollY() > scrollThreshold) {
            if (titleView != null && !isOpaque) {
                // A style other than 1 or 2 (including the default 0) sets no background, but
                // still marks the title opaque and notifies the listener.
                if (titleStyle == 1) {
                    titleView.setBackgroundResource(R.color.white);
                    ScreenUtils.fadeIn(titleView, 300);
                } else if (titleStyle == 2) {
                    titleView.setBackgroundResource(R.color.black);
                    ScreenUtils.fadeIn(titleView, 300);
                }
                isOpaque = true;
                isTransparent = false;
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChanged(false);
                }
            }
        } else {
            // Unlike the opaque case, this switch applies the transparent color directly, with no
            // fade.
            if (titleView != null && !isTransparent) {
                titleView.setBackgroundResource(R.color.transparent);
                isTransparent = true;
                isOpaque = false;
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChanged(true);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getScrollY already holds the new position here, so the title is updated before the super
        // call and before the offset listener runs.
        updateTitleBackground();
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(t); // t即当前垂直滚动位置
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * While no view is set, neither flag changes, so the first scroll after setView still triggers
     * a switch.
     */
    public void setView(View view) {
        this.titleView = view;
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        this.colorChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setType(int type) {
        this.titleStyle = type;
    }
}
