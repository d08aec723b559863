/*
 * Shows the goods of a combined promotion as rows with name, formatted price and image. Each row's
 * add-to-cart button is registered as a child click, which the host receives through the base
 * adapter. Whether a row's divider shows depends on the size of the whole list the adapter holds,
 * not on the row's position.
 */
package com.ixvarel.demeihui.business.homepage.promotion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.store.contract.dto.MarketCashGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

public class CombineAdapter extends BaseQuickAdapter<MarketCashGoodsDTO,BaseViewHolder> {
    private ImageDisplayHelper imageLoader;

    public CombineAdapter(List<MarketCashGoodsDTO> data) {
        super(R.layout.rv_item_promotion_combine, data);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

   @Override
    protected void convert(BaseViewHolder helper, MarketCashGoodsDTO data) {
       // Items missing a name or price are skipped entirely, so a recycled row keeps its old
       // content and its old divider state.
       if(data == null ||null ==  data.getName() || null == data.getPrice()){
           return;
       }
       ((TextView) helper.getView(R.id.item_name)).setText(data.getName());
       ((TextView) helper.getView(R.id.item_price)).setText(FormatUtils.buildYuanAmount(data.getPrice(), 8, 12, 8));
       imageLoader.displayImage(data.getImageUrl() == null ? "" : data.getImageUrl(), (ImageView) helper.getView(R.id.item_image), null);
       helper.addOnClickListener(R.id.tv_add_shopping_cart);
       List<MarketCashGoodsDTO> mData = this.mData;
       // Only a list of one item (or none) hides the divider; otherwise it is shown.
       if(mData != null && mData.size() <= 1){
           //只有一个数据直接隐藏分割线
           helper.getView(R.id.item_divider).setVisibility(View.GONE);
       } else {
           helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
       }
    }

}
