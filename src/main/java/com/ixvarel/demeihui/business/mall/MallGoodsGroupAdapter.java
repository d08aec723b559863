/*
 * Binds the goods list split into titled groups. Header entries show only their title, and goods
 * entries show the name with an optional spec weight, prices, thumbnail, cart count and
 * out-of-stock overlay. The owner supplies the tap listener and the map of goods id to cart
 * quantity through the two setters, and neither setter redraws the list. Each tap on add, reduce
 * or the row goes to the shared GoodsActionListener along with the row's add, reduce and count
 * views and the goods record, so the listener can change the count shown without a full refresh.
 */
package com.ixvarel.demeihui.business.mall;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.HashMap;
import java.util.List;

public class MallGoodsGroupAdapter extends BaseSectionQuickAdapter<MallGoodsSection, BaseViewHolder> {
    private ImageDisplayHelper imageLoader;
    private Hy_MallFragment.GoodsActionListener goodsListener;
    /**
     * Starts as an empty map so rows show no counts before setCartCounts is called; the setter
     * stores the caller's map itself, so later changes to that map show on the next bind.
     */
    private HashMap<Long, Integer> cartCounts = new HashMap<>();

    public MallGoodsGroupAdapter(int layoutResId, int sectionHeadResId, List<MallGoodsSection> data) {
        super(layoutResId, sectionHeadResId, data);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsSection item) {
        // Goods entries carry their record in t; header entries are drawn by convertHead instead.
        final UnifyGoodsStoreDTO model = item.t;
        final UnifyGoodsStoreDTO goods = model;
        if (model != null) {
            // A mall spec is inserted after the name between a prefix and a unit, e.g. name
            // "Apple" with spec 500 gives "Apple 约500克"; a blank name shows "--" and drops the
            // spec.
            helper.setText(R.id.tv_item_goodsName_mallfragment, (!FormatUtils.isEmpty(model.getName())) ? (model.getMallSpec() != null ? (model.getName() + " 约" + model.getMallSpec() + "克") : model.getName()) : "--");
            // A present exec price is shown as the main price with the list price struck through
            // beside it. Otherwise the list price is the main price and the struck line is hidden.
            // E.g. exec 8 and price 10 show 8 plus a struck 10. Null amounts show as 0.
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
            // Appends ".small" to the stored image URL; a null goods record or an empty URL shows
            // the default picture instead.
            if (!FormatUtils.isEmpty((model.getUnifyGoodsDTO() != null ? model.getUnifyGoodsDTO().getImageUrl() : ""))) {
                imageLoader.displayImage(model.getUnifyGoodsDTO().getImageUrl() + ".small", ((ImageView) helper.getView(R.id.iv_item_goodsImg_mallfragment)), null);
            } else {
                ((ImageView) helper.getView(R.id.iv_item_goodsImg_mallfragment)).setImageResource(R.mipmap.default_goods);
            }
            final TextView countView = (TextView) helper.getView(R.id.tv_item_number_mallfragment);
            final ImageView addButton = (ImageView) helper.getView(R.id.iv_item_add_mallfragment);
            final ImageView reduceButton = (ImageView) helper.getView(R.id.iv_item_reduce_mallfragment);

            // A count is shown only when the goods id maps to a quantity above 0; otherwise the
            // text is reset to "0" and both the count and the reduce button are hidden, so a
            // recycled row does not keep an old count.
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

            // Checked after the count so that an out-of-stock item hides its count and reduce
            // button even with items in the cart; a null stock status counts as in stock.
            if (model.getStockStatus() != null && !model.getStockStatus()) {
                ((RelativeLayout) helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.VISIBLE);
                reduceButton.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
            } else {
                ((RelativeLayout) helper.getView(R.id.iv_item_goodsImgLess_mallfragment)).setVisibility(View.GONE);
            }
            // Rebound on each bind so the taps report the record now shown in this row.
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

    public void setGoodsListener(Hy_MallFragment.GoodsActionListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards so rows that are already bound show
     * the new counts.
     */
    public void setCartCounts(HashMap<Long, Integer> cartCounts) {
        this.cartCounts = cartCounts;
    }

    /**
     * Header entries carry only a title string, which is written into tv_header.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, MallGoodsSection item) {
        helper.setText(R.id.tv_header, item.header);
    }
}
