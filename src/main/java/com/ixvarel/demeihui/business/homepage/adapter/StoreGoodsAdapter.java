/*
 * Backs a list of one store's goods. setGoods swaps in the caller's list and refreshes. getView
 * binds each row from the entry's store-level fields plus its nested goods record. A row shows an
 * out-of-stock overlay, a name with optional weight, and either a struck-through list price beside
 * the execution price or the list price alone. The cart icon opens goods detail with the goods'
 * own store id and the adapter's current store id. The list is held by reference, so changes to it
 * need notifyDataSetChanged or a new setGoods call.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.List;

/**
 * 店家商品列表适配器
 */

public class StoreGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UnifyGoodsStoreDTO> goods;
    private ImageDisplayHelper imageLoader;
    /**
     * The store being browsed. It is sent as currentStoreId on every detail launch and may differ
     * from a goods entry's own store id.
     */
    private long storeId;

    public StoreGoodsAdapter(Context context, long storeId) {
        this.context = context;
        this.storeId = storeId;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageDisplayHelper(context, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    /**
     * Keeps the caller's reference without copying. Null shows zero rows.
     */
    public void setGoods(List<UnifyGoodsStoreDTO> goods) {
        this.goods = goods;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public UnifyGoodsStoreDTO getItem(int position) {
        return goods == null ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goods == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreGoodsViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder stored by setTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_theme_detail_goods, null);
            holder = new StoreGoodsViewHolder();
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.image_goods);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.salePriceView = (TextView) convertView.findViewById(R.id.tv_sale_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addCartButton = (ImageView) convertView.findViewById(R.id.image_add_car);
            holder.stockLayout = (RelativeLayout) convertView.findViewById(R.id.iv_item_goodsImgLess_mallfragment);
            convertView.setTag(holder);
        } else holder = (StoreGoodsViewHolder) convertView.getTag();
        final UnifyGoodsStoreDTO goodsDto = goods.get(position);
        // A null entry is not bound at all, so a recycled row keeps the previous item's content.
        if (goodsDto != null) {
            UnifyGoodsDTO unifyGoodsDTO = goodsDto.getUnifyGoodsDTO();
            // Nothing in the row is bound unless the item carries a UnifyGoodsDTO. A reused view
            // is then cleared.
            if (unifyGoodsDTO != null) {
                // The URL gets a ".small" suffix before loading.
                imageLoader.displayImage(unifyGoodsDTO.getImageUrl() + ".small", holder.goodsImage, null);
                // The overlay shows only when stock status is explicitly false. Null counts as in
                // stock. Both branches set visibility, because a recycled row may carry the other
                // state.
                if(goodsDto.getStockStatus()!=null && !goodsDto.getStockStatus()){
                    holder.stockLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.stockLayout.setVisibility(View.GONE);
                }
                // The weight is appended only when mallSpec is non-null. For example, name "Apple"
                // with mallSpec 500 gives "Apple 约500克", while a null spec gives just the name.
                holder.nameView.setText(goodsDto.getName()
                        + (goodsDto.getMallSpec() == null ?
                        "" : " 约" + goodsDto.getMallSpec() + "克"));
                double roundedExecPrice = FormatUtils.roundMoney(goodsDto.getExecPrice());
                // A rounded execution price above zero shows two prices. For example, price 10
                // with execPrice 8 shows 10 struck through and 8 as the sale price. At zero or
                // below, only the list price shows, in the sale-price view.
                if (roundedExecPrice > 0) {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceView.setText(FormatUtils.buildYuanAmount(goodsDto.getPrice(), 7, 12, 8));
                    holder.salePriceView.setText(FormatUtils.buildYuanAmount(goodsDto.getExecPrice(), 13, 23, 14));
                    // Strike-through marks the list price as replaced by the execution price.
                    holder.priceView.setPaintFlags(holder.salePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // The list-price view is hidden, but its strike-through flag is left set. That
                    // is harmless while the view is hidden.
                    holder.priceView.setVisibility(View.GONE);
                    holder.salePriceView.setText(FormatUtils.buildYuanAmount(goodsDto.getPrice(), 13, 23, 14));
                }

                // The listener is reassigned on each bind so a recycled row opens the goods it now
                // shows.
                holder.addCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, GoodsDetailActivity.class);
                        // getStoreId and getId are unboxed at tap time, so both must be non-null
                        // when the icon is tapped.
                        it.putExtra("storeId", goodsDto.getStoreId().longValue());
                        it.putExtra("goodsId", goodsDto.getId().longValue());
                        it.putExtra("currentStoreId", storeId);
                        context.startActivity(it);
                    }
                });


            } else {
                holder.goodsImage.setImageResource(R.mipmap.default_goods);
                holder.stockLayout.setVisibility(View.GONE);
                holder.nameView.setText("");
                holder.priceView.setVisibility(View.GONE);
                holder.salePriceView.setText("");
                holder.addCartButton.setOnClickListener(null);
            }
        }
        return convertView;
    }

    private class StoreGoodsViewHolder {
        ImageView goodsImage;
        TextView nameView;
        TextView priceView;
        TextView salePriceView;
        ImageView addCartButton;
        RelativeLayout stockLayout;
    }
}
