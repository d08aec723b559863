/*
 * Binds today's goods items: image, an out-of-stock overlay, and prices, with the list price
 * struck through whenever a positive execution price exists. The cart icon is registered as a
 * clickable child, and the owner handles it through the base adapter's child-click listener.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

/**
 * 今日商品 adapter
 */
public class TodaySalesAdapter extends BaseQuickAdapter<UnifyGoodsStoreDTO, BaseViewHolder> {
    private ImageDisplayHelper imageLoader;

    public TodaySalesAdapter(List<UnifyGoodsStoreDTO> items) {
        super(R.layout.item_store_goods, items);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyGoodsStoreDTO item) {
        // Null items are skipped, leaving a recycled row as it was.
        if (item == null) return;
        helper.addOnClickListener(R.id.iv_add_cart);
        UnifyGoodsDTO goodsDTO = item.getUnifyGoodsDTO();
        // Without the nested goods record nothing is bound, so a recycled row keeps its previous
        // content.
        if (goodsDTO != null) {
            imageLoader.displayImage(goodsDTO.getImageUrl() + ".small", (ImageView) helper.getView(R.id.image_goods), null);
            // The overlay shows only when stock is explicitly false; null counts as available.
            if(item.getStockStatus()!=null && !item.getStockStatus()){
                ((RelativeLayout)helper.getView(R.id.iv_item_goodsImgLess_homefragment)).setVisibility(View.VISIBLE);
            }else{
                ((RelativeLayout)helper.getView(R.id.iv_item_goodsImgLess_homefragment)).setVisibility(View.GONE);
            }
            double roundedExecPrice = FormatUtils.roundMoney(item.getExecPrice());

            // A rounded execution price above zero shows both prices. For example, price 20 with
            // execPrice 15 puts 20 (two decimals, struck through) in tv_price and 15 in
            // tv_sale_price.
            if (roundedExecPrice > 0) {
                ((TextView) helper.getView(R.id.tv_price)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_price)).setText( "" + FormatUtils.formatTwoDecimals(item.getPrice()));
                ((TextView) helper.getView(R.id.tv_sale_price)).setText(FormatUtils.buildYuanAmount(item.getExecPrice(), 9, 15, 10));
                ((TextView) helper.getView(R.id.tv_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_sale_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((TextView) helper.getView(R.id.tv_price)).setVisibility(View.GONE);
                // no discount price: show the regular price
                ((TextView) helper.getView(R.id.tv_sale_price)).setText(FormatUtils.buildYuanAmount(item.getPrice(), 9, 15, 10));
            }
        }
    }
}
