package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.a_2.a_3;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's entry class, written from the callers: only its Builder is used, which is
 * the builder com.lxj.xpopup.a_2.a_3 under its readable name.
 */
public class XPopup {
    public static class Builder extends a_3 {
        public Builder(Context context) {
            super(context);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return a(popupView);
        }
    }
}
