/*
 * Binds each cash-reward log entry into one row of rv_item_pay_success for a pop-up list. A row
 * shows the amount, the store name, a start–end date range, and a fixed description picked by the
 * entry's type code. The base adapter calls convert once for each visible row.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.store.contract.dto.MarketCashLogExDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.List;

public class PopWindowPaySuccessAdapter extends BaseQuickAdapter<MarketCashLogExDTO, BaseViewHolder> {

    public PopWindowPaySuccessAdapter(List<MarketCashLogExDTO> cashLogExDTOList) {
        super(R.layout.rv_item_pay_success, cashLogExDTOList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketCashLogExDTO item) {
        // Entries with no type are skipped whole, so a recycled row keeps whatever the previous
        // entry wrote into it.
        if(item == null ||item.getType()==null)
            return;
        TextView tvCashValue = helper.getView(R.id.tv_cash_value);
        // A null amount shows "0" rather than an empty field.
        tvCashValue.setText(item.getTotalAmount()==null?"0":item.getTotalAmount().toString());

        TextView tvStoreName = helper.getView(R.id.tv_store_name);
        tvStoreName.setText(item.getStoreName()==null?"":item.getStoreName());

        // A missing date shows "-", so a log with only a start date reads as the formatted start,
        // then "—", then "-".
        String sDate="-";
        if(item.getStartDate()!=null)
            sDate = FormatUtils.formatDate(item.getStartDate());
        String eDate="-";
        if(item.getEndDate()!=null)
            eDate =  FormatUtils.formatDate(item.getEndDate());
        TextView tvPromotionDuration = helper.getView(R.id.tv_promotion_duration);
        tvPromotionDuration.setText("活动日期:  "+sDate+"—"+eDate);

        TextView tvPromotionDescribe = helper.getView(R.id.tv_promotion_describe);
        String desc="";
        // Only types 7, 8 and 6 get a description. Any other code leaves the field empty.
        if(item.getType() == 7)
            desc = "购买指定商品获得现金奖励";
        else if(item.getType() == 8)
            desc = "购买指定商品金额达标获得现金奖励";
        else if(item.getType()==6)
            desc = "消费金额达标获得现金奖励";
        tvPromotionDescribe.setText(desc);

    }

}
