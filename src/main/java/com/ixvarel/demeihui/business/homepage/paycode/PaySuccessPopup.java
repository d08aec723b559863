/*
 * Shows a popup listing cash-log records, with a close icon and a confirm button. Records passed
 * to setData are appended to cashLogs, the list the RecyclerView adapter is created from in the
 * k() override. The m() override calls notifyDataSetChanged so the rows reflect what was added.
 * Confirm forwards to the registered OnCashOutListener and then calls c(), while close calls c()
 * directly.
 */
package com.ixvarel.demeihui.business.homepage.paycode;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.b_2;
import com.x.mymall.store.contract.dto.MarketCashLogExDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.homepage.adapter.PopWindowPaySuccessAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PaySuccessPopup extends b_2 {

    private TextView confirmView;
    private ImageView closeView;
    private RecyclerView recyclerView;

    private PopWindowPaySuccessAdapter adapter;
    private OnCashOutListener cashOutListener;
    SoftReference<Context> contextRef;

    /**
     * Created empty in the constructor and only grown by setData; the adapter in k() is
     * constructed from this list.
     */
    List<MarketCashLogExDTO> cashLogs;

    public PaySuccessPopup(Context context) {
        super(context);
        contextRef = new SoftReference<>(context);
        cashLogs  = new ArrayList<>();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_window_pay_success;
    }

    @Override
    protected void k() {
        super.k();
        confirmView = findViewById(R.id.tv_confirm);
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get()));
        adapter = new PopWindowPaySuccessAdapter(cashLogs);
        recyclerView.setAdapter(
                adapter
        );

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c();

            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, confirm does nothing at all, not even calling c().
                if (cashOutListener != null) {
                    cashOutListener.onConfirm();
                    c();
                }


            }
        });
    }



    @Override
    protected void m() {
        super.m();
        // adapter is only assigned in k(), so k() must have run before this or the call throws
        // NullPointerException.
        adapter.notifyDataSetChanged();

    }

    public interface OnCashOutListener {
        void onConfirm();
    }

    /*
     * 数据
     * */
    public void setData(List<MarketCashLogExDTO> logs) {
        // Appends rather than replaces, so two calls keep both batches, duplicates included; a
        // null list throws NullPointerException.
        cashLogs.addAll(logs);

    }

    public void setOnCashOutListener(OnCashOutListener cashOutListener) {
        this.cashOutListener = cashOutListener;
    }
}
