/*
 * Shows the goods of one order; each row has an image, name, unit price, quantity, line total and
 * an optional struck-through original price. The list starts folded to its first two items.
 * setExpanded switches to showing all of them, and isExpanded lets the owning order row read the
 * state back. getView parses the goods' extendMsg JSON twice: once for a weight suffix on the
 * name, and once to decide whether the original price appears.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单商品
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private List<UnifyOrderGoodsDTO> goods;
    /**
     * false means at most two rows are shown; see getCount.
     */
    private boolean expanded=false;

    private LayoutInflater inflater;
    private ImageDisplayHelper imageLoader;

    public OrderGoodsAdapter(Context context){
        this.inflater=LayoutInflater.from(context);
        imageLoader=new ImageDisplayHelper(context, R.mipmap.default_goods,R.mipmap.default_goods,null);
    }

    public void setGoods(List<UnifyOrderGoodsDTO> goods){
        this.goods=goods;
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded){
        this.expanded=expanded;
        notifyDataSetChanged();
    }

    public boolean isExpanded(){
        return expanded;
    }

    @Override
    public int getCount() {
        if (goods!=null){
            // Example: five goods give 2 rows when folded and 5 when expanded; two or fewer goods
            // always give their full size.
            if (goods.size()>2 && !expanded){
                return 2;
            }
            return goods.size();
        }
        return 0;
    }

    @Override
    public UnifyOrderGoodsDTO getItem(int position) {
        if (goods==null) return null;
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goods==null?0:position;
    }

    private class OrderGoodsViewHolder{
        ImageView image;
        TextView nameView;
        TextView priceView;
        TextView countView;
        TextView totalPriceView;

        //商品原价
        TextView originPriceView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_order_goods,null);

            viewHolder=new OrderGoodsViewHolder();
            viewHolder.image=convertView.findViewById(R.id.image_goods);
            viewHolder.nameView=convertView.findViewById(R.id.tv_name);
            viewHolder.priceView=convertView.findViewById(R.id.tv_price);
            viewHolder.countView=convertView.findViewById(R.id.tv_count);
            viewHolder.totalPriceView=convertView.findViewById(R.id.tv_totalPrice);
            //商品原价
            viewHolder.originPriceView=convertView.findViewById(R.id.tv_goods_origin_price);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(OrderGoodsViewHolder)convertView.getTag();
        }

        UnifyOrderGoodsDTO orderGoods=goods.get(position);

        JSONObject extendMessage=null;
        int mallSpec =0;
        if(orderGoods.getExtendMsg()!=null){
            try {
                extendMessage=new JSONObject(orderGoods.getExtendMsg());
                // org.json get throws when the key is absent, so a missing mallSpec lands in the
                // catch and mallSpec stays 0; malformed JSON ends the same way.
                if(extendMessage.get("mallSpec")!= null){
                    mallSpec=extendMessage.getInt("mallSpec");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (orderGoods!=null) {
            // A null price or quantity counts as 0, so the line total becomes 0 rather than
            // failing on unboxing. Example: price 12.5 and quantity 3 give 37.5.
            double price=orderGoods.getPrice()!=null? orderGoods.getPrice():0.00;
            int goodCount = orderGoods.getQuantity() != null ? orderGoods.getQuantity() : 0;
            double totalPrice = price * goodCount;        //商品总价

            imageLoader.displayImage(orderGoods.getGoodsImgUrl(), viewHolder.image, null);

            String goodsName=orderGoods.getGoodsName();
            // Example: mallSpec 500 appends " 约500克" to the name; zero leaves the name unchanged.
            if(mallSpec>0){
                goodsName=goodsName+" 约"+mallSpec+"克";
            }
            viewHolder.nameView.setText(goodsName);
            viewHolder.priceView.setText(FormatUtils.buildYuanAmount(price, 9, 13, 9));
            viewHolder.countView.setText("x " + FormatUtils.intOrZero(orderGoods.getQuantity()));
            viewHolder.totalPriceView.setText(FormatUtils.buildYuanAmount(totalPrice, 10, 16, 10));

            //商品原价
            if (!FormatUtils.isEmpty(orderGoods.getExtendMsg())) {
                try {
                    JSONObject orderGoodsItem = new JSONObject(orderGoods.getExtendMsg());
                    String unifyGoodsStoreSpecDtoStr = orderGoodsItem.getString("unifyGoodsStoreSpecDTO");
                    if (!FormatUtils.isEmpty(unifyGoodsStoreSpecDtoStr)) {
                        JSONObject unifyGoodsStoreSpecDtoObj = new JSONObject(unifyGoodsStoreSpecDtoStr);
                        if (orderGoods.getOriginAmount() != null && orderGoods.getOriginAmount() != 0) {
                            viewHolder.originPriceView.setVisibility(View.VISIBLE);
                            viewHolder.originPriceView.setText("¥ " + FormatUtils.formatTwoDecimals(orderGoods.getOriginAmount()));
                            //设置原价删除线
                            viewHolder.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            viewHolder.originPriceView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.originPriceView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewHolder.originPriceView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.originPriceView.setVisibility(View.GONE);
            }
        }


        return convertView;
    }
}
