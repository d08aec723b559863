package com.lxj.xpopup.a_2;

import android.content.Context;

import com.lxj.xpopup.c.d;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's builder (XPopup.Builder), under the shortened name one caller writes;
 * XPopup.Builder is this class under its readable name. It hands its settings to the popup it is
 * given: a(d) the side a drawer opens from, a(Boolean) whether the screen behind is dimmed, a(boolean)
 * whether a tap outside the popup closes it. The popup is then shown with its n()/show().
 */
public class a_3 {
    private d position;
    private boolean shadowBackground = true;
    private boolean dismissOnTouchOutside = true;

    public a_3(Context context) {
    }

    public a_3 a(d position) {
        this.position = position;
        return this;
    }

    public a_3 a(Boolean shadowBackground) {
        this.shadowBackground = shadowBackground;
        return this;
    }

    public a_3 a(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public BasePopupView a(BasePopupView popupView) {
        popupView.setup(position, shadowBackground, dismissOnTouchOutside);
        return popupView;
    }
}
