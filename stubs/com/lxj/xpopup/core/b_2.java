package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's CenterPopupView (shortened name as the callers write it): a popup whose
 * layout sits in the middle of the screen, at the size its layout asks for.
 */
public abstract class b_2 extends BasePopupView {
    public b_2(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getBoxLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
