package com.lxj.xpopup.c;

/**
 * Stand-in for XPopup's PopupPosition enum (shortened name as the callers write it): the side a
 * drawer popup opens from. Only Right is asked for; without it a drawer opens from the left.
 */
public enum d {
    Right
}
