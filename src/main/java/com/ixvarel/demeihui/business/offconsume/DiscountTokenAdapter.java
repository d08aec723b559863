/*
 * Lists discount tokens in a ListView, one row per token. Each row shows the token's value with a
 * suffix and the goods name in brackets, and on the right the goods' unit price minus its discount
 * amount. setGifts swaps in the whole list and redraws. getView reuses row views through a holder
 * stored in each view's tag.
 */
package com.ixvarel.demeihui.business.offconsume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderGifttokenDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.List;

public class DiscountTokenAdapter extends BaseAdapter {
    private List<ReceiptsOrderGifttokenDTO> gifts;
    private LayoutInflater inflater;
    private boolean expanded=true;
    private Context context;
    public  DiscountTokenAdapter(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(this.context);
    }

    public void  setGifts(List<ReceiptsOrderGifttokenDTO> gifts){
        this.gifts=gifts;
        // Redraws at once, so callers need no separate refresh after replacing the list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(gifts!=null){
            // More than two gifts are capped at two rows only when expanded is false. expanded
            // starts true and is not changed here, so every gift is listed.
            return gifts.size()>2&&!expanded?2:gifts.size();
        }
        return 0;
    }

    @Override
    public ReceiptsOrderGifttokenDTO getItem(int position) {
        if(gifts==null){
            return null;
        }
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(gifts==null){
            return 0;
        }
        // The position itself serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountViewHolder holder;
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.rv_item_discount_order_detail, null);
            holder=new DiscountViewHolder();
            holder.nameView=(TextView)convertView.findViewById(R.id.goods_coupon_discounted_name);
            holder.amountView=(TextView)convertView.findViewById(R.id.goods_coupon_discounted_after);
            convertView.setTag(holder);
        }
        else{
            // A recycled row carries its holder in the tag, so the findViewById lookups are
            // skipped.
            holder=(DiscountViewHolder)convertView.getTag();
        }
        ReceiptsOrderGifttokenDTO dto=gifts.get(position);
        // A row is filled only when the token, its value and its goods are all present; otherwise
        // both texts are cleared so a recycled row does not keep another token's text.
        if(dto!=null&&dto.getValueAmount()!=null&&dto.getReceiptsOrderGoodsDTO()!=null){
            String name=dto.getValueAmount()+"折券";
            name+=(dto.getReceiptsOrderGoodsDTO()!=null?"("+dto.getReceiptsOrderGoodsDTO().getName()+")":"");
            holder.nameView.setText(name);
            // The shown reduction is unit price minus discount amount. For example, 30 and 24 give
            // 6, displayed as "-" followed by formatTwoDecimals(6) and the yuan suffix.
            double diff=dto.getReceiptsOrderGoodsDTO().getUnitPrice()-dto.getReceiptsOrderGoodsDTO().getDiscountAmount();
            String amount= FormatUtils.formatTwoDecimals(diff);
            holder.amountView.setText("-"+amount+"元");
        }
        else{
            holder.nameView.setText("");
            holder.amountView.setText("");
        }
        return convertView;
    }

    private class DiscountViewHolder{
        TextView nameView;
        TextView amountView;
    }
}
