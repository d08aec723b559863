/*
 * Feeds a list view with discount-coupon rows. setCoupons swaps in the coupon list and refreshes
 * the view, and getCount decides how many rows show. getView fills a recycled row holder with the
 * coupon label and the goods price after the discount. A coupon with no value amount or no goods
 * data is drawn as an empty placeholder view.
 */
package com.ixvarel.demeihui.business.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyOrderGiftTokenDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.List;

public class DiscountCouponAdapter extends BaseAdapter {

    private List<UnifyOrderGiftTokenDTO> coupons;
    private LayoutInflater inflater;
    /**
     * While this is true every coupon is shown; getCount caps the rows at two only when it is
     * false and more than two coupons exist.
     */
    private boolean expanded = true;

    public DiscountCouponAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

    }

    public void setCoupons(List<UnifyOrderGiftTokenDTO> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (coupons != null) {
            // For example, five coupons give 5 rows while expanded and 2 when collapsed, and one
            // coupon gives 1 row either way.
            return coupons.size() > 2 && !expanded ? 2 : coupons.size();
        } else {
            return 0;
        }
    }

    @Override
    public UnifyOrderGiftTokenDTO getItem(int position) {
        return coupons == null ? null : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return coupons == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnifyOrderGiftTokenDTO coupon = coupons.get(position);
        if(coupon.getValueAmount() == null){
            return new View(parent.getContext());
        }
        if(coupon.getUnifyOrderGoodsDTO() == null){
            return new View(parent.getContext());
        }
        ViewHolder holder;
        // The placeholder views returned above carry no tag, so a recycled one is inflated again
        // instead of being cast to a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.rv_item_discount_order_detail, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.goods_coupon_discounted_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.goods_coupon_discounted_after);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String valueText = coupon.getValueAmount() + "折券";
        // For example, value 8.5 and goods name "Tea" give "8.5折券(Tea)", and with no name only
        // "8.5折券" remains; spaces are stripped before display.
        valueText += coupon.getUnifyOrderGoodsDTO().getGoodsName() == null ? "" : "(" + coupon.getUnifyOrderGoodsDTO().getGoodsName() + ")";

        holder.nameText.setText(valueText.replaceAll(" ", ""));

        //获取兑换价格
        double newPrice =  coupon.getUnifyOrderGoodsDTO().getPrice() - coupon.getUnifyOrderGoodsDTO().getDiscountAmount();
        String newPriceStr = "¥ " + FormatUtils.formatTwoDecimals(newPrice);
        // The price after the discount is the goods price minus its discount amount, for example
        // 30 - 12 = 18, passed to FormatUtils.buildYuanAmount for display.
        holder.priceText.setText(FormatUtils.buildYuanAmount(newPrice, 9, 12, 8));
        return convertView;
    }

    private class ViewHolder {
        TextView nameText;
        TextView priceText;
    }
}
