/*
 * Binds store options for a picker list whose row layout is fixed in the constructor. Each row
 * shows a name and an address, and a checked option also gets a highlighted background and a
 * visible check icon.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExchangePopupAdapter extends BaseQuickAdapter<StoreOption, BaseViewHolder> {

    private WeakReference<Context> contextRef;

    public ExchangePopupAdapter(Context context, List<StoreOption> data) {
        super(R.layout.item_rv_exchange_pop, data);
        // Held weakly, and convert reads colors through it, so rows bind only while this context
        // is still reachable.
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOption item) {
        // Background, texts and icon visibility are all set in both branches, so a recycled row
        // loses the previous option's highlight and icon.
        if (item.isChecked()) {
            helper.<LinearLayout>getView(R.id.ll_exchange_item).setBackgroundColor(contextRef.get().getResources().getColor(R.color.light_yellow_egg));
            helper.<TextView>getView(R.id.tv_store_name).setText(item.getName());
            helper.<TextView>getView(R.id.tv_store_address).setText(item.getAddress());
            helper.<ImageView>getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        } else {
            helper.<LinearLayout>getView(R.id.ll_exchange_item).setBackgroundColor(contextRef.get().getResources().getColor(R.color.white));
            helper.<TextView>getView(R.id.tv_store_name).setText(item.getName());
            helper.<TextView>getView(R.id.tv_store_address).setText(item.getAddress());
            helper.<ImageView>getView(R.id.iv_choose).setVisibility(View.GONE);
        }
    }
}
