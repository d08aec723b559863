/*
 * Feeds a list view of pre-sale goods on the home page. setItems copies the given list into an
 * owned list and refreshes. getView inflates or reuses a row, fills in the image, name and rounded
 * sale price, and wires the cart icon to open the pre-sale detail screen. The adapter keeps its
 * own copy, so later changes to the caller's list are not seen until setItems is called again.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.homepage.presale.PreSaleDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页预售商品适配器
 */
public class PreSaleAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned copy of the shown items. It is created once and never reassigned, so it is never null.
     */
    private List<UnifyPreSaleDTO> items = new ArrayList<UnifyPreSaleDTO>();
    private ImageDisplayHelper imageLoader;

    public PreSaleAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The default goods image serves as both the loading and the failure placeholder.
        imageLoader = new ImageDisplayHelper(context, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    /**
     * Null or empty input clears the list and leaves zero rows.
     */
    public void setItems(List<UnifyPreSaleDTO> list) {
        if (items.size() > 0) items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public UnifyPreSaleDTO getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreSaleViewHolder holder;
        // Views are looked up once per inflated row and cached in a holder through setTag, so a
        // recycled row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_presale_goods, null);
            holder = new PreSaleViewHolder();
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.image_goods);
            holder.salePrice = (TextView) convertView.findViewById(R.id.tv_sale_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addCartButton = (ImageView) convertView.findViewById(R.id.iv_add_cart);
            convertView.setTag(holder);
        } else holder = (PreSaleViewHolder) convertView.getTag();
        final UnifyPreSaleDTO presale = items.get(position);
        // A null entry is not bound, so a recycled row keeps the earlier item's content and click
        // handler.
        if (presale != null) {
            imageLoader.displayImage(presale.getImageUrl(), holder.goodsImage, null);
            holder.nameView.setText(presale.getName());
            // The price is rounded before it is formatted for display.
            double roundedSalePrice = FormatUtils.roundMoney(presale.getSalePrice());
            holder.salePrice.setText(FormatUtils.buildYuanAmount(roundedSalePrice, 9, 15, 10));
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // now shows.
            holder.addCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, PreSaleDetail.class);
                    // The id goes as a decimal string, e.g. id 42 becomes "42", and the launch is
                    // tagged "preSaleList" under "from". getId must be non-null when the icon is
                    // tapped.
                    it.putExtra("idOrNumber", "" + presale.getId().longValue());
                    it.putExtra("from", "preSaleList");
                    context.startActivity(it);
                }
            });
        }
        return convertView;
    }

    private class PreSaleViewHolder {
        ImageView goodsImage;
        TextView nameView;
        TextView salePrice;
        ImageView addCartButton;
    }
}
