/*
 * Binds store options in a quick-adapter list, showing each name over a selected or unselected
 * background chosen by its checked flag.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.lang.ref.WeakReference;

public class DrawerShopFilterAdapter extends BaseQuickAdapter<StoreOption, BaseViewHolder> {

    private WeakReference<Context> contextRef;

    protected DrawerShopFilterAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOption item) {
        // A null item is drawn as an empty, unchecked entry instead of failing.
        if (item == null) {
            item = new StoreOption("", false);
        }
        // The context is taken again from the row being bound on every call, so it always follows
        // the current view.
        contextRef = new WeakReference<>(helper.itemView.getContext());
        // Text and background are set in both branches so a recycled row drops the previous item's
        // background.
        if (item.isChecked()) {
            helper.<TextView>getView(R.id.tv_shop_name).setText(item.getName());
            helper.<TextView>getView(R.id.tv_shop_name).setBackground(contextRef.get().getResources().getDrawable(R.drawable.drawer_shop_f_select));
        } else {
            helper.<TextView>getView(R.id.tv_shop_name).setText(item.getName());
            helper.<TextView>getView(R.id.tv_shop_name).setBackground(contextRef.get().getResources().getDrawable(R.drawable.drawer_shop_f_unselect));
        }
    }
}
