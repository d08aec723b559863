/*
 * Shows refunded goods; each row has an image, name, unit price, quantity and line amount. The
 * list starts as an empty ArrayList, so getCount is 0 before setGoods. setGoods replaces the list
 * and refreshes. Rows are recycled through a holder kept in the view tag.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.receipts.contract.dto.RefundGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款记录
 */
public class RefundGoodsAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so the adapter is usable before any data arrives.
     */
    private List<RefundGoodsDTO> goods=new ArrayList<>();

    private LayoutInflater inflater;
    private ImageDisplayHelper imageLoader;

    public RefundGoodsAdapter(Context context){
        this.inflater=LayoutInflater.from(context);
        imageLoader=new ImageDisplayHelper(context, R.mipmap.default_goods,R.mipmap.default_goods,null);
    }

    public void setGoods(List<RefundGoodsDTO> goods){
        // Clears the previously held list before dropping it; if the caller passed that list in
        // earlier, the caller's copy is emptied too. Passing the same list again skips the clear,
        // which would otherwise empty the new data.
        if (this.goods!=null && this.goods!=goods) this.goods.clear();
        this.goods=goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods==null?0:goods.size();
    }

    @Override
    public RefundGoodsDTO getItem(int position) {
        if (goods==null) return null;
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goods==null?0:position;
    }

    private class RefundGoodsViewHolder{
        ImageView image;
        TextView nameView;
        TextView priceView;
        TextView countView;
        TextView amountView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundGoodsViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_refund_order_goods,null);

            viewHolder=new RefundGoodsViewHolder();
            viewHolder.image=convertView.findViewById(R.id.image_goods);
            viewHolder.nameView=convertView.findViewById(R.id.tv_name);
            viewHolder.priceView=convertView.findViewById(R.id.tv_price);
            viewHolder.countView=convertView.findViewById(R.id.tv_count);
            viewHolder.amountView=convertView.findViewById(R.id.tv_amount);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(RefundGoodsViewHolder)convertView.getTag();
        }

        RefundGoodsDTO goodsDto=goods.get(position);

        imageLoader.displayImage(goodsDto.getGoodsImgUrl(), viewHolder.image, null);
        viewHolder.nameView.setText(goodsDto.getGoodsName());
        viewHolder.priceView.setText("¥ "+FormatUtils.roundMoney(goodsDto.getPrice()));
        viewHolder.countView.setText("x "+FormatUtils.intOrZero(goodsDto.getGoodCount()));
        // A null price gives 0 without reading the count. Otherwise the amount is price times
        // quantity, with a null quantity read as 0. Example: price 9.9 and quantity 2 give 19.8
        // before rounding.
        viewHolder.amountView.setText("¥ "+FormatUtils.roundMoney(goodsDto.getPrice()==null?0:goodsDto.getPrice()*FormatUtils.intOrZero(goodsDto.getGoodCount())));

        return convertView;
    }
}
