package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's DrawerPopupView (shortened name as the callers write it): a popup whose
 * layout fills the screen's height along one side, the right when the builder asked for Right,
 * else the left.
 */
public abstract class c extends BasePopupView {
    public c(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getBoxLayoutParams() {
        int side = position == com.lxj.xpopup.c.d.Right ? Gravity.RIGHT : Gravity.LEFT;
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, side);
    }
}
