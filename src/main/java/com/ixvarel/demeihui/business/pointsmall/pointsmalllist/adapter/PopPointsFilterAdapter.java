/*
 * Binds name options in a quick-adapter list, coloring each name and toggling a check icon by the
 * option's selected flag.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.store.option.NameOption;

import java.lang.ref.WeakReference;

public class PopPointsFilterAdapter extends BaseQuickAdapter<NameOption, BaseViewHolder> {

    private WeakReference<Context> contextRef;

    protected PopPointsFilterAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameOption item) {

        // A null option is drawn as an empty, unselected entry instead of failing.
        if (item == null) {
            item = new NameOption("", false);
        }
        // The context comes from the row being bound, so it is refreshed on every bind.
        contextRef = new WeakReference<>(helper.itemView.getContext());


        // Both branches set the color and the icon visibility, so a recycled row loses any earlier
        // selection styling.
        if (item.isSelected()) {
            helper.<TextView>getView(R.id.tv_section_pf).setText(item.getName());
            helper.<TextView>getView(R.id.tv_section_pf).setTextColor(contextRef.get().getResources().getColor(R.color.red_EF3612));

            helper.<ImageView>getView(R.id.iv_check).setVisibility(View.VISIBLE);
        } else {
            helper.<TextView>getView(R.id.tv_section_pf).setText(item.getName());
            helper.<TextView>getView(R.id.tv_section_pf).setTextColor(contextRef.get().getResources().getColor(R.color.black));

            helper.<ImageView>getView(R.id.iv_check).setVisibility(View.GONE);
        }
    }
}
