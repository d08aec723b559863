/*
 * Shows an order's goods in a ListView, each row with name, unit price, an optional member price,
 * quantity, line total, a delete button and a ticket icon. setOrder must be called with a non-null
 * order before the rows are drawn, because getView fills a row only when both the item and the
 * order are present. Order-level amounts and payment type decide whether the member price is shown
 * and used for the line total. The delete button removes the item from the list object passed to
 * setGoods, so the caller's list changes too.
 */
package com.ixvarel.demeihui.business.offconsume;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.List;

public class GoodsCashierAdapter extends BaseAdapter {
    private ReceiptsOrderDTO order;
    private List<ReceiptsOrderGoodsDTO> goods;
    private LayoutInflater inflater;
    /**
     * setDeleteHidden does not redraw, so a change shows only when rows are next bound.
     */
    private boolean deleteHidden=false;

    public GoodsCashierAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrder(ReceiptsOrderDTO order) {
        // Unlike setGoods, this does not redraw, so calling it before setGoods lets that redraw
        // use the order.
        this.order=order;
    }

    public void setGoods(List<ReceiptsOrderGoodsDTO> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setDeleteHidden(boolean deleteHidden){
        this.deleteHidden=deleteHidden;
    }

    public int getCount() {
        if(goods==null) {
            return 0;
        }

        return goods.size();
    }

    public ReceiptsOrderGoodsDTO getItem(int position) {
        if(goods==null) {
            return null;
        }

        return goods.get(position);
    }

    public long getItemId(int position) {
        if(goods==null) {
            return -1;
        }

        return goods.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        final GoodsViewHolder holder;

        if (convertView == null) {
            holder = new GoodsViewHolder();
            rowView = inflater.inflate(R.layout.item_goods_cashier, null);
            holder.nameView = (TextView) rowView.findViewById(R.id.goods_name);
            holder.unitPriceView = (TextView) rowView.findViewById(R.id.goods_unit_price);
            holder.vipPriceView=(TextView) rowView.findViewById(R.id.goods_vip_price);
            holder.countView = (TextView) rowView.findViewById(R.id.goods_count);
            holder.deleteButton = (Button) rowView.findViewById(R.id.btn_delete);
            holder.ticketIcon = (ImageView) rowView.findViewById(R.id.icon_ticket);
            holder.totalView = (TextView) rowView.findViewById(R.id.goods_total);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (GoodsViewHolder) rowView.getTag();
        }

        final ReceiptsOrderGoodsDTO item = getItem(position);

        // Without an order nothing is bound, so a recycled row would keep its previous content.
        if (item != null && order!=null) {

            holder.nameView.setText(item.getName());

            holder.unitPriceView.setText("单价¥ " + FormatUtils.formatTwoDecimals(item.getUnitPrice()));
            double count=item.getQuantity()!=null?item.getQuantity():0;

            //总额与应收一致时按单价显示
            double totalAmount=(order.getTotalAmount()!=null&&order.getTotalAmount()>0)?order.getTotalAmount():0;
            double receivableAmount=(order.getReceivableAmount()!=null&&order.getReceivableAmount()>0)?order.getReceivableAmount():0;
            if(totalAmount==receivableAmount){
                holder.vipPriceView.setVisibility(View.GONE);
                // setFlags(0) clears every paint flag, including a strike-through left by an
                // earlier bind of this recycled row.
                holder.unitPriceView.getPaint().setFlags(0);
                holder.totalView.setText("¥ " + FormatUtils.formatTwoDecimals(item.getUnitPrice()*count));

            }
            else if(item.getVipPrice()!=null&&item.getVipPrice()>0){
                if(order!=null&&order.getGoodsVipPrice()!=null&&order.getGoodsVipPrice()>0){
                    if(order.getPaymentType()==4||order.getPaymentType()==10){
                        holder.vipPriceView.setVisibility(View.GONE);
                        holder.unitPriceView.getPaint().setFlags(0);
                        holder.totalView.setText("¥ " + FormatUtils.formatTwoDecimals(item.getUnitPrice()*count));
                    }
                    else{
                        holder.vipPriceView.setVisibility(View.VISIBLE);
                        holder.unitPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.vipPriceView.setText("会员价¥ " + FormatUtils.formatTwoDecimals(item.getVipPrice()));
                        // For example, a member price of 8.5 and a quantity of 2 give a line total
                        // of formatTwoDecimals(17.0).
                        holder.totalView.setText("¥ " + FormatUtils.formatTwoDecimals(item.getVipPrice()*count));
                    }
                }
                else{
                    holder.vipPriceView.setVisibility(View.GONE);
                    holder.unitPriceView.getPaint().setFlags(0);
                    holder.totalView.setText("¥ " + FormatUtils.formatTwoDecimals(item.getUnitPrice()*count));
                }
            }
            else {
                holder.vipPriceView.setVisibility(View.GONE);
                holder.unitPriceView.getPaint().setFlags(0);
                holder.totalView.setText("¥ " + FormatUtils.formatTwoDecimals(item.getUnitPrice()*count));
            }

            String quantity="0";
            if(item.getQuantity()!=null) {
                // A whole quantity of at least 1 is shown without decimals, so 3.0 becomes "3".
                // Fractions, and values below 1, go through formatTwoDecimals. A null quantity
                // shows "0".
                if(item.getQuantity()%1==0&&item.getQuantity()>=1){
                    quantity=""+item.getQuantity().intValue();
                }
                else{
                    quantity=FormatUtils.formatTwoDecimals(item.getQuantity());
                }
            }
            holder.countView.setText("x "+quantity);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the item from the adapter's list, which is the same object setGoods
                    // received, then redraws.
                    goods.remove(item);
                    notifyDataSetChanged();
                }
            });
            if(!deleteHidden) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            else{
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The ticket icon is shown only for items whose type is 2.
            if(item.getType()==2){
                holder.ticketIcon.setVisibility(View.VISIBLE);
            }
            else{
                holder.ticketIcon.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    private class GoodsViewHolder {
        public TextView nameView;
        public TextView unitPriceView;
        public TextView vipPriceView;
        public TextView countView;
        public Button deleteButton;
        public TextView totalView;
        public ImageView ticketIcon;
    }
}
