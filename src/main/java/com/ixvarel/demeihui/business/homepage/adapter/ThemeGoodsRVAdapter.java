/*
 * Binds goods cards in the horizontal list of a theme row: image, name with optional weight, one
 * price, and a stock overlay. It registers the cart icon as a clickable child so the owner's
 * OnItemChildClickListener receives the tap. ThemeAdapter flips the scrolling flag from its scroll
 * listener and rebinds every card once scrolling stops.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

/**
 * 主题页面商品展示适配器
 */
public class ThemeGoodsRVAdapter extends BaseQuickAdapter<UnifyGoodsStoreDTO, BaseViewHolder> {
    private ImageDisplayHelper imageLoader;
    /**
     * True while the parent RecyclerView is moving. convert reads it to choose between the
     * placeholder and the network image.
     */
    private boolean scrolling = false;

    public ThemeGoodsRVAdapter(List<UnifyGoodsStoreDTO> themeGoodsList) {
        super(R.layout.item_theme_goods, themeGoodsList);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyGoodsStoreDTO item) {
        if (item == null) return;
        // The cart icon is registered on every bind, so its tap reaches OnItemChildClickListener
        // with this card's position.
        helper.addOnClickListener(R.id.image_cart);
        UnifyGoodsDTO goodsDTO = item.getUnifyGoodsDTO();

        if (goodsDTO != null) {
            // While scrolling, the default image is set in place of a network load.
            if (!scrolling) {
                imageLoader.displayImage(goodsDTO.getImageUrl() + ".small", (ImageView) helper.getView(R.id.image_goods), null);
            } else {
                ImageView img = helper.getView(R.id.image_goods);
                img.setImageResource(R.mipmap.default_goods);
            }
            imageLoader.displayImage(goodsDTO.getImageUrl() + ".small", (ImageView) helper.getView(R.id.image_goods), null);
            // The sale price is the execution price when it rounds above zero, and the list price
            // otherwise. For example, execPrice 0 with price 12.5 shows 12.5.
            double roundedExecPrice = FormatUtils.roundMoney(item.getExecPrice());
            String name = "";
            // A null name leaves the text empty even when a weight exists.
            if (item.getName() != null) {
                name = item.getName() + (item.getMallSpec() == null ? "" : " 约" + item.getMallSpec() + "克");
            }
            helper.setText(R.id.tv_name, name)
                    .setText(R.id.tv_sale_price, FormatUtils.buildYuanAmount(roundedExecPrice > 0 ? item.getExecPrice() : item.getPrice(), 9, 14, 10));
            // The overlay is hidden only when stock is explicitly true, so null shows it.
            // StoreGoodsAdapter and TodaySalesAdapter treat null the other way and hide it.
            if(item.getStockStatus()!=null && item.getStockStatus()){
                ((RelativeLayout)helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.GONE);
            }else{
                ((RelativeLayout)helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by ThemeAdapter's scroll listener. The flag takes effect on the next bind.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
