/*
 * Binds each pre-sale record to one item_rv_pre_sale row, filling the product image, title, order
 * number, pickup code and pickup period. It has the same null handling as the expired-order
 * adapter but sets no status icon.
 */
package com.ixvarel.demeihui.business.my.presaleorder.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

public class PreSaleAdapter extends BaseQuickAdapter<UnifyPreSaleRecordDTO, BaseViewHolder> {

    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);

    public PreSaleAdapter(List<UnifyPreSaleRecordDTO> data) {
        super(R.layout.item_rv_pre_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyPreSaleRecordDTO item) {

        // A null record returns before any view is written, so a recycled row keeps whatever it
        // last showed.
        if (item == null) return;
        imageLoader.displayImage(item.getImageUrl(), (ImageView) helper.getView(R.id.iv_avatar), null);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getName() == null ? "" : item.getName());
        ((TextView) helper.getView(R.id.tv_order_code)).setText(item.getOrderSerialNumber() == null ? "" : "订单编号：" + item.getOrderSerialNumber());
        ((TextView) helper.getView(R.id.tv_pick_code)).setText(item.getDeliveredCode() == null ? "" : item.getDeliveredCode());
        // The pickup-period label and separator are always written; each missing date leaves only
        // its own slot empty.
        String periodStart = "提货周期：" + (item.getConvertStartDate() == null ? "" : FormatUtils.formatDate(item.getConvertStartDate())) + "至";
        String periodEnd = item.getConvertEndDate() == null ? "" : FormatUtils.formatDate(item.getConvertEndDate());
        ((TextView) helper.getView(R.id.tv_pick_period)).setText(periodStart + periodEnd);


    }
}
