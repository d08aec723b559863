/*
 * Binds each pre-sale record to one item_rv_expire_presale row for a RecyclerView. It loads the
 * product image, chooses a status tag icon, and fills in the title, order number, pickup code and
 * pickup period. Null fields are shown as empty text rather than throwing, and a null record
 * leaves the row untouched.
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

public class ExpirePreSaleAdapter extends BaseQuickAdapter<UnifyPreSaleRecordDTO, BaseViewHolder> {

    /**
     * One loader is shared by all rows; default_goods is passed for both image-resource arguments.
     */
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);


    public ExpirePreSaleAdapter(List<UnifyPreSaleRecordDTO> data) {
        super(R.layout.item_rv_expire_presale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyPreSaleRecordDTO item) {
        if (item == null) return;
        imageLoader.displayImage(item.getImageUrl(), (ImageView) helper.getView(R.id.iv_avatar), null);
        // The null check comes first so the Integer comparison never unboxes null. Status 4 gets
        // the already-picked tag; any other value, null included, gets the expired tag.
        if (item.getStatus() != null && item.getStatus() == 4) {
            ((ImageView) helper.getView(R.id.iv_order_status)).setImageResource(R.drawable.icon_tag_already_pick);
        } else {
            ((ImageView) helper.getView(R.id.iv_order_status)).setImageResource(R.drawable.icon_tag_expire);
        }
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getName() == null ? "" : item.getName());
        ((TextView) helper.getView(R.id.tv_order_code)).setText(item.getOrderSerialNumber() == null ? "" : "订单编号：" + item.getOrderSerialNumber());
        ((TextView) helper.getView(R.id.tv_pick_code)).setText(item.getDeliveredCode() == null ? "" : item.getDeliveredCode());
        // The label and separator are always written, and a missing date just leaves its slot
        // empty, e.g. a record with only an end date shows the label, the separator, then that
        // date.
        String periodStart = "提货周期：" + (item.getConvertStartDate() == null ? "" : FormatUtils.formatDate(item.getConvertStartDate())) + "至";
        String periodEnd = item.getConvertEndDate() == null ? "" : FormatUtils.formatDate(item.getConvertEndDate());
        ((TextView) helper.getView(R.id.tv_pick_period)).setText(periodStart + periodEnd);
    }

}
