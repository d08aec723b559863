/*
 * Feeds a list of gift goods to an AdapterView, one row per entry showing its name with quantity
 * and its price. setGoods swaps in the whole list and triggers a redraw; getCount and getView then
 * read that same list.
 */
package com.ixvarel.demeihui.business.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.mymall.store.contract.dto.GiftGoodsDto;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Package com.ixvarel.demeihui.business.coupon.adapter.GoodsListAdapter</p>
 */

public class GoodsListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Starts empty so the count is zero before data arrives; a later null list is also counted as
     * empty.
     */
    private List<GiftGoodsDto> goods=new ArrayList<GiftGoodsDto>();

    public GoodsListAdapter(Context context) {
        this.context=context;
    }

    /**
     * 设置商品数据
     */
    public void setGoods(List<GiftGoodsDto> goods) {
        // Keeps the caller's list itself, so the caller's later edits to it are read on the next
        // redraw.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(goods!=null)
            return goods.size();
        return 0;
    }

    @Override
    public GiftGoodsDto getItem(int i) {
        if(goods!=null)
            return goods.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        // With no recycled row, a new one is inflated and its two text views cached in a holder
        // kept as the view's tag; recycled rows read the holder back.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_goods_ticketsdetail,null);
            holder=new GoodsViewHolder();
            holder.nameView= (TextView) convertView.findViewById(R.id.tv_goodsName);
            holder.priceView= (TextView) convertView.findViewById(R.id.tv_goodsUnit);
            convertView.setTag(holder);
        }else {
            holder= (GoodsViewHolder) convertView.getTag();
        }

        GiftGoodsDto goodsDto = goods.get(i);
        // A null quantity shows as zero, so goods named Tea with no count read "Tea    x0".
        int goodsCount=0;
        if(goodsDto.getGoodsCount()!=null){
            goodsCount=goodsDto.getGoodsCount();
        }
        holder.nameView.setText(goodsDto.getGoodsName()+"    x" +goodsCount);

        // A null price is formatted as 0.
        double goodsPrice=0;
        if(goodsDto.getGoodsPrice()!=null){
            goodsPrice=goodsDto.getGoodsPrice();
        }

        holder.priceView.setText("¥ " + FormatUtils.formatTwoDecimals(goodsPrice));
        return convertView;
    }

    public class GoodsViewHolder{
        public TextView nameView;
        public TextView priceView;
    }
}
