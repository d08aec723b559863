/*
 * Lists a store's promotions, showing each one's name, date range and cash amount. Its detail
 * button opens a screen chosen by the promotion's type. The store id given at construction is
 * passed to the detail screens for types 7 and 8. Type 6 opens its screen with only the promotion
 * itself, and any other type does nothing on click.
 */
package com.ixvarel.demeihui.business.homepage.promotion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyCombineActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyGoodsAndPurchaseActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.BuyParticularGoodsActivity;
import com.ixvarel.demeihui.business.homepage.promotion.detail.PurchaseActivity;

import java.util.List;

public class PromotionListAdapter extends BaseQuickAdapter<MarketCashExDTO,BaseViewHolder> {



    private String storeId;

    public PromotionListAdapter(List<MarketCashExDTO> data, String storeId) {
        super(R.layout.rv_item_promotion, data);
        this.storeId = storeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketCashExDTO data) {
        if(data == null){
            return;
        }
        ((TextView) helper.getView(R.id.tv_promotion_describe_1)).setText(data.getMarketingName());
        // A missing start or end date shows as "-", so a promotion with only an end date reads as
        // "- 至 <date>" in the duration text.
        String startDate, endDate;
        if(data.getStartDate() == null)
            startDate = "-";
        else
            startDate = FormatUtils.formatDate(data.getStartDate());
        if(data.getEndDate() == null)
            endDate = "-";
        else
            endDate = FormatUtils.formatDate(data.getEndDate());
        ((TextView) helper.getView(R.id.tv_promotion_duration_1)).setText("活动时间:  " + startDate + "至" + endDate);
        // A null cash amount is shown as zero rather than leaving the field blank or holding a
        // recycled row's value.
        double cash = data.getCashAmount() == null ? 0.0 : data.getCashAmount().doubleValue();
        ((TextView) helper.getView(R.id.tv_promotion_cashback_1)).setText(FormatUtils.buildYuanAmount(Double.valueOf(cash), 10, 15, 9));
        ((TextView) helper.getView(R.id.tv_check_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Type 7 picks between two screens by the size of its goods-store list. More than
                // one entry opens the combine screen, while a null list or a list of zero or one
                // entries opens the particular-goods screen; for example, two entries go to
                // BuyCombineActivity.
                if(data.getType().intValue() == 7){
                    if(data.getUnifyGoodsStoreDTOList() == null){
                        intent = new Intent(mContext, BuyParticularGoodsActivity.class);
                        // The promotion is stored under MarketCashExDTO's simple class name as the
                        // extra key, the same key every branch uses.
                        intent.putExtra(MarketCashExDTO.class.getSimpleName(), data);
                        intent.putExtra("storeId", storeId);
                        mContext.startActivity(intent);
                    }else if(data.getUnifyGoodsStoreDTOList().size() > 1){
                        intent = new Intent(mContext, BuyCombineActivity.class);
                        intent.putExtra(MarketCashExDTO.class.getSimpleName(), data);
                        intent.putExtra("storeId", storeId);
                        mContext.startActivity(intent);
                    }else{
                        intent = new Intent(mContext, BuyParticularGoodsActivity.class);
                        intent.putExtra(MarketCashExDTO.class.getSimpleName(), data);
                        intent.putExtra("storeId", storeId);
                        mContext.startActivity(intent);
                    }
                }else if(data.getType().intValue() == 8){
                    intent = new Intent(mContext, BuyGoodsAndPurchaseActivity.class);
                    intent.putExtra(MarketCashExDTO.class.getSimpleName(), data);
                    intent.putExtra("storeId", storeId);
                    mContext.startActivity(intent);
                }else if(data.getType().intValue() == 6){
                    intent = new Intent(mContext, PurchaseActivity.class);
                    intent.putExtra(MarketCashExDTO.class.getSimpleName(), data);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
