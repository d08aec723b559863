/*
 * Shows a fixed layout with a confirm text and a close icon, and k() wires both of them so that a
 * tap on either one calls c(). Nothing is reported back to the caller, so it has no listener.
 */
package com.ixvarel.demeihui.store.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

import java.lang.ref.WeakReference;

public class ExchangeSuccessPopup extends com.lxj.xpopup.core.b_2 {

    private WeakReference<Context> contextRef;

    private ImageView closeButton;
    private TextView confirmButton;

    public ExchangeSuccessPopup(Context context) {
        super(context);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exchange_success;
    }

    @Override
    protected void k() {
        super.k();
        // Both views get the same handler body, so confirming and closing have exactly the same
        // effect here.
        confirmButton=(TextView) findViewById(R.id.tv_confirm);
        closeButton=(ImageView) findViewById(R.id.iv_close);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeSuccessPopup.this.c();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeSuccessPopup.this.c();
            }
        });
    }
}
