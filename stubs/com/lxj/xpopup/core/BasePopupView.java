package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.c.d;

/**
 * Stand-in for XPopup's BasePopupView, written from the callers. n() (or show()) lays the popup
 * over the activity's content: a full-screen layer, dimmed unless the builder said otherwise,
 * holding a box the subclass places (centred for b_2, a side drawer for c) into which the layout
 * of getImplLayoutId() is inflated on the first show; then k() runs once (the subclass finds its
 * views there) and m() on every show. c() takes the popup off the screen again and then calls j().
 * A tap on the layer outside the box closes the popup unless the builder said otherwise.
 */
public abstract class BasePopupView extends FrameLayout {
    d position;
    private boolean shadowBackground = true;
    private boolean dismissOnTouchOutside = true;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Settings handed over by the builder. */
    public void setup(d position, boolean shadowBackground, boolean dismissOnTouchOutside) {
        this.position = position;
        this.shadowBackground = shadowBackground;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    protected abstract int getImplLayoutId();

    /** Where the box holding the popup's layout sits on the layer. */
    protected abstract FrameLayout.LayoutParams getBoxLayoutParams();

    /** Runs once, after the popup's layout has been inflated. */
    protected void k() {
    }

    /** Runs each time the popup has been shown. */
    protected void m() {
    }

    /** Runs each time the popup has been taken off the screen. */
    protected void j() {
    }

    public BasePopupView show() {
        return n();
    }

    public BasePopupView n() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            FrameLayout box = new FrameLayout(getContext());
            // The box takes the taps on the popup itself, so they don't reach the layer.
            box.setClickable(true);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, true);
            addView(box, getBoxLayoutParams());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) {
                        c();
                    }
                }
            });
            created = true;
            k();
        }
        setBackgroundColor(shadowBackground ? 0x80000000 : 0);
        ViewGroup content = (ViewGroup) findActivity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m();
        return this;
    }

    public void c() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        j();
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
