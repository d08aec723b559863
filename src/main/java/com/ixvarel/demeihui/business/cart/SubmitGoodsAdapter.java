/*
 * Feeds the order-submit goods list with one row per cart entry. setItems swaps in the list and
 * refreshes the view. getView fills a cached holder with the name, unit price, count, line total,
 * struck-through original price, image, a per-order limit slogan and an out-of-stock overlay. A
 * null entry still renders, with zero prices, an empty name and the overlay shown.
 */
package com.ixvarel.demeihui.business.cart;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list, but setItems may replace it with null, in which case getCount
     * reports zero rows.
     */
    private List<CartGoodsEntity> items = new ArrayList<CartGoodsEntity>();
    private ImageDisplayHelper imageLoader;

    public SubmitGoodsAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageDisplayHelper(this.context, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    public void setItems(List<CartGoodsEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public CartGoodsEntity getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        // Each row is inflated once and its holder stored as the tag; recycled rows reuse the
        // holder, so every field below must be reset for each position.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_submitgoods, null);

            holder = new ViewHolder();
            holder.nameText = (TextView) v.findViewById(R.id.tv_item_goodsName_submit);
            holder.countText = (TextView) v.findViewById(R.id.tv_item_goodsCount_submit);
            holder.priceText = (TextView) v.findViewById(R.id.tv_item_goodsPrice_submit);
            holder.originPriceText = (TextView) v.findViewById(R.id.tv_goods_origin_price);
            holder.totalPriceText = (TextView) v
                    .findViewById(R.id.tv_item_goodsTotalPrice_submit);
            holder.imageView = (ImageView) v.findViewById(R.id.iv_item_goodsImg_submit);
            holder.lessLayout = (RelativeLayout) v
                    .findViewById(R.id.iv_item_goodsImgLess_submit);
            holder.sloganText = (TextView) v.findViewById(R.id.tv_slogan);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        CartGoodsEntity item = items.get(position);
        double originPrice = item != null ? item.getOriginalPrice() : 0;
        double price = item != null ? item.getPrice() : 0;
        int count = item != null ? item.getSelectCount() : 0;
        // Locked entries show a slogan with the per-order limit, so a limit of 2 gives "每单限2份优惠";
        // other entries hide it.
        if (item != null && item.isLocked()) {
            holder.sloganText.setVisibility(View.VISIBLE);
            holder.sloganText.setText("每单限" + item.getLimitCount() + "份优惠");
        } else {
            holder.sloganText.setVisibility(View.GONE);
        }
        // For example, a unit price of 12.5 and a count of 3 give a line total of 37.5.
        double totalPrice = price * count;
        holder.nameText.setText(item != null ? item.getGoodsName() : "");
        holder.priceText.setText(FormatUtils.buildYuanAmount(price, 9, 13, 7));
        holder.countText.setText("x " + count);
        holder.totalPriceText.setText(FormatUtils.buildYuanAmount(totalPrice, 11, 16, 10));
        // The original price is shown only when it differs from the current price, judged by exact
        // double equality.
        if (price == originPrice) {
            holder.originPriceText.setVisibility(View.INVISIBLE);
        } else {
            holder.originPriceText.setVisibility(View.VISIBLE);
            holder.originPriceText.setText("¥ " + FormatUtils.roundMoney(originPrice));
            // setFlags replaces all existing paint flags with just strike-through and
            // anti-aliasing.
            holder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        String img = item != null ? item.getImageUrl() : null;
        // The default image is set first, so a recycled row starts from it before displayImage
        // runs for the new URL.
        holder.imageView.setImageResource(R.mipmap.default_goods);
        imageLoader.displayImage(img, holder.imageView, null);

        // The out-of-stock overlay is hidden only for a non-null item whose hasGoods returns true.
        if (item != null) {
            if (item.hasGoods()) {
                holder.lessLayout.setVisibility(View.GONE);
            } else {
                holder.lessLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.lessLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public TextView originPriceText;
        public TextView totalPriceText;
        public ImageView imageView;
        public TextView countText;
        public RelativeLayout lessLayout;
        TextView sloganText;
    }

}
