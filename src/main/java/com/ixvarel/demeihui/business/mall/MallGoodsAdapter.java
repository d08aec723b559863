/*
 * Binds one goods record per row of a quick-adapter list: name, current and struck-through
 * original price, thumbnail, in-cart count and out-of-stock overlay. The count comes from a map of
 * goods id to quantity. The add and reduce buttons and the row itself forward taps to a
 * GoodsActionListener, passing the row's add, reduce and count views so the listener can update
 * the row in place. Because rows are recycled, each branch writes the visibility of the views it
 * touches.
 */
package com.ixvarel.demeihui.business.mall;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.HashMap;

public class MallGoodsAdapter extends BaseQuickAdapter<UnifyGoodsStoreDTO, BaseViewHolder> {

    private ImageDisplayHelper imageLoader;
    private Hy_MallFragment.GoodsActionListener goodsListener;
    /**
     * Maps goods id to cart quantity; an id that is missing, a null value or a quantity of 0 or
     * less all show as no count.
     */
    private HashMap<Long, Integer> cartCounts;

    protected MallGoodsAdapter() {
        super(R.layout.item_mallgoods);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyGoodsStoreDTO model) {
        // Final reference so the click listeners below can capture the record bound to this row.
        final UnifyGoodsStoreDTO goods = model;
        if (model != null) {
            // A null or blank name shows as "--".
            helper.setText(R.id.tv_item_goodsName_mallfragment, (!FormatUtils.isEmpty(model.getName())) ? model.getName() : "--");
            // With an exec price, that price becomes the main price and the list price is shown
            // struck through beside it; without one, the list price is the main price and the
            // struck line is hidden. E.g. exec 8 and price 10 show 8 plus a struck 10; exec null
            // and price 10 show only 10. A null list price shows as 0.
            if (model.getExecPrice() != null) {
                double price = (model.getExecPrice() != null ? model.getExecPrice() : 0);
                ((TextView) helper.getView(R.id.tv_item_goodsPrice_mallfragment)).setText(FormatUtils.buildYuanAmount(price, 9, 18, 10));
                helper.getView(R.id.tv_item_originPrice_mallfragment).setVisibility(View.VISIBLE);
                double originPrice = (model.getPrice() != null ? model.getPrice() : 0);
                ((TextView) helper.getView(R.id.tv_item_originPrice_mallfragment)).setText(FormatUtils.buildYuanAmount(originPrice, 7, 12, 9));
                ((TextView) helper.getView(R.id.tv_item_originPrice_mallfragment)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                double price = (model.getPrice() != null ? model.getPrice() : 0);
                ((TextView) helper.getView(R.id.tv_item_goodsPrice_mallfragment)).setText(FormatUtils.buildYuanAmount(price, 9, 18, 10));
                helper.getView(R.id.tv_item_originPrice_mallfragment).setVisibility(View.GONE);
            }
            // Requests the ".small" variant by appending that suffix to the stored image URL; a
            // null goods record or an empty URL falls back to the default picture.
            if (!FormatUtils.isEmpty((model.getUnifyGoodsDTO() != null ? model.getUnifyGoodsDTO().getImageUrl() : ""))) {
                imageLoader.displayImage(model.getUnifyGoodsDTO().getImageUrl() + ".small", ((ImageView) helper.getView(R.id.iv_item_goodsImg_mallfragment)), null);
            } else {
                ((ImageView) helper.getView(R.id.iv_item_goodsImg_mallfragment)).setImageResource(R.mipmap.default_goods);
            }
            final TextView countView = (TextView) helper.getView(R.id.tv_item_number_mallfragment);
            final ImageView addButton = (ImageView) helper.getView(R.id.iv_item_add_mallfragment);
            final ImageView reduceButton = (ImageView) helper.getView(R.id.iv_item_reduce_mallfragment);

            // E.g. id 7 mapped to 3 shows "3" together with the reduce button; id 7 mapped to 0,
            // or absent, hides both and resets the text to "0".
            if (cartCounts != null && cartCounts.containsKey(model.getId())) {
                Integer count = (cartCounts.get(model.getId()) != null ? cartCounts.get(model.getId())
                        : null);
                int quantity = (count != null ? count : 0);
                if (quantity > 0) {
                    countView.setText(quantity + "");
                    reduceButton.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setText("0");
                    reduceButton.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                }
            } else {
                countView.setText("0");
                reduceButton.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
            }

            // Runs after the count step so that an out-of-stock item hides its count and reduce
            // button even with items in the cart; a null stock status counts as in stock. The add
            // button's visibility is not touched here.
            if (model.getStockStatus() != null && !model.getStockStatus()) {
                ((RelativeLayout) helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.VISIBLE);
                reduceButton.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
            } else {
                ((RelativeLayout) helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.GONE);
            }
            // Set on every bind so each listener carries the goods record of the row's current
            // item.
            helper.getView(R.id.iv_item_add_mallfragment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsListener.onIncreaseClick(addButton, reduceButton, countView, goods);
                }
            });
            helper.getView(R.id.iv_item_reduce_mallfragment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsListener.onDecreaseClick(addButton, reduceButton, countView, goods);
                }
            });
            helper.getView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsListener.onGoodsClick(goods);
                }
            });
        }

    }
}
