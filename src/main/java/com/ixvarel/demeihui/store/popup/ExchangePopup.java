/*
 * Lets the user choose exactly one store from a list supplied by the caller, and reports that
 * store through ExchangeListener on confirm. The list is shown in a RecyclerView through
 * ExchangePopupAdapter. A row tap checks that StoreOption, unchecks every other one and remembers
 * it in selectedStore. Confirming with nothing chosen shows a toast instead; otherwise the
 * listener receives the store and c() is called.
 */
package com.ixvarel.demeihui.store.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter.ExchangePopupAdapter;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExchangePopup extends com.lxj.xpopup.core.b_2 {

    private WeakReference<Context> contextRef;

    /**
     * Null until a row is tapped, so confirm refuses to go on while it is null, even if an entry
     * arrived already checked in the list.
     */
    private StoreOption selectedStore;

    private ImageView closeButton;

    private RecyclerView recyclerView;

    private ExchangePopupAdapter adapter;
    private TextView confirmButton;
    private ExchangeListener exchangeListener;

    /**
     * The caller's own list is kept as passed, so the checked flags written on taps land on the
     * caller's StoreOption objects.
     */
    private List<StoreOption> stores;

    public ExchangePopup(Context context, List<StoreOption> stores) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.stores = stores;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.exchange_popup_window_new;
    }


    @Override
    protected void j() {
        super.j();
    }

    @Override
    protected void k() {
        super.k();
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangePopup.this.c();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_exchange);
        recyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get()));

        adapter = new ExchangePopupAdapter(contextRef.get(), stores);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped store is marked first, then every other checked one is cleared, so at
                // most one stays checked; indexOf matches with equals, which StoreOption does not
                // override, so this compares object identity.
                stores.get(position).setChecked(true);
                for (StoreOption store : stores) {
                    if (store.isChecked() && position != stores.indexOf(store)) {
                        store.setChecked(false);
                    }
                }
                selectedStore = stores.get(position);
                // The whole list is redrawn because the row that was checked before may be
                // anywhere in it.
                adapter.notifyDataSetChanged();
            }
        });

        confirmButton=(TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast replaces the listener call when no store was tapped, and the popup stays
                // open.
                if (null==selectedStore){
                    Toast.makeText(contextRef.get(),"请选择自提门店",Toast.LENGTH_SHORT).show();
                    return;
                }
                exchangeListener.onExchange(selectedStore);
                ExchangePopup.this.c();
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setExchangeListener(ExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    public interface ExchangeListener {
        void onExchange(StoreOption selectedStore);
    }
}
