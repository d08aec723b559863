/*
 * Binds discount tokens into the same row layout as DiscountTokenAdapter, using BaseQuickAdapter's
 * convert. The title is the token value with a suffix, followed by the goods name in brackets. The
 * right-hand text is the currency sign followed by the goods' discount amount.
 */
package com.ixvarel.demeihui.business.offconsume;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderGifttokenDTO;
import com.ixvarel.demeihui.R;

public class OnLineDiscountAdapter extends BaseQuickAdapter<ReceiptsOrderGifttokenDTO, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ReceiptsOrderGifttokenDTO gifttokenDTO) {
        if(gifttokenDTO==null){
            return;
        }
        String mainTitle = "";
        String goodsName = "";
        if (gifttokenDTO.getValueAmount() != null) {
            mainTitle += gifttokenDTO.getValueAmount() + "折";
        }

        if(gifttokenDTO.getReceiptsOrderGoodsDTO() != null){
            if(gifttokenDTO.getReceiptsOrderGoodsDTO().getName() != null) {
                goodsName = gifttokenDTO.getReceiptsOrderGoodsDTO().getName();
            }
        }
        // The brackets are always added, so a token without goods or a goods name shows "()".
        mainTitle += "(" + goodsName +")";

        ((TextView) helper.getView(R.id.goods_coupon_discounted_name)).setText(mainTitle);

        ((TextView) helper.getView(R.id.goods_coupon_discounted_after)).setText("￥"
                + (gifttokenDTO.getReceiptsOrderGoodsDTO() != null ? (gifttokenDTO.getReceiptsOrderGoodsDTO().getDiscountAmount() == null ? "0.0" : gifttokenDTO.getReceiptsOrderGoodsDTO().getDiscountAmount() + ""):""));
    }

    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * adapter.
     */
    protected OnLineDiscountAdapter() {
        super(R.layout.rv_item_discount_order_detail);
    }
}
