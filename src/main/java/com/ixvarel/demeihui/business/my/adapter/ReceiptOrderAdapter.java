/*
 * Lists offline consumption orders; each row shows the store logo, store name, creation time, paid
 * amount and status text. setOrders swaps in the list and refreshes. getView fills a recycled row
 * through a ReceiptViewHolder and hides the divider under the last row. A null amount or status
 * falls back to 0 before formatting.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.RequestCodes;

import java.util.List;

/**
 * 线下消费订单列表
 */
public class ReceiptOrderAdapter extends BaseAdapter{
    /**
     * Stored by reference; getView reads its size to spot the last row.
     */
    private List<ReceiptsOrderDTO> orders;

    private LayoutInflater inflater;
    private ImageDisplayHelper imageLoader;

    public ReceiptOrderAdapter(Context context){
        this.inflater=LayoutInflater.from(context);
        imageLoader=new ImageDisplayHelper(context, R.mipmap.default_store,R.mipmap.default_store,null);
    }

    public void setOrders(List<ReceiptsOrderDTO> orders){
        this.orders=orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders==null?0:orders.size();
    }

    @Override
    public ReceiptsOrderDTO getItem(int position) {
        if (orders==null) return null;
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return orders==null?0:position;
    }

    private class ReceiptViewHolder{
        ImageView logoImage;
        TextView storeNameView;
        TextView timeView;
        TextView amountView;
        TextView statusView;
        View itemDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiptViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_offline_consume,null);

            viewHolder=new ReceiptViewHolder();
            viewHolder.logoImage=convertView.findViewById(R.id.iv_consume_img);
            viewHolder.storeNameView=convertView.findViewById(R.id.tv_storeName);
            viewHolder.timeView=convertView.findViewById(R.id.tv_consumeTime);
            viewHolder.amountView=convertView.findViewById(R.id.tv_amount);
            viewHolder.statusView=convertView.findViewById(R.id.tv_status);
            viewHolder.itemDivider=convertView.findViewById(R.id.line_divider);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ReceiptViewHolder)convertView.getTag();
        }

        ReceiptsOrderDTO receipt=orders.get(position);
        // The request URL is the logo URL with ".small" appended. Example: a URL ending in
        // logo.png is requested as logo.png.small.
        imageLoader.displayImage(receipt.getStoreLogoImageUrl()+".small",viewHolder.logoImage,null);
        viewHolder.storeNameView.setText(receipt.getStoreName());
        viewHolder.timeView.setText(FormatUtils.formatDateTimeSeconds(receipt.getCreatedTime()));

        // A null actually-paid amount shows as 0.
        double amount=receipt.getActuallyAmount()!=null? receipt.getActuallyAmount():0;
        viewHolder.amountView.setText(FormatUtils.buildYuanAmount(amount,14,14,14));

        // A null status becomes 0 before the lookup. byteValue keeps only the low 8 bits, so a
        // status of 300 would arrive as 44.
        byte statusByte=receipt.getStatus()!=null? receipt.getStatus().byteValue():0;
        viewHolder.statusView.setText(RequestCodes.statusText(statusByte));

        // Set both ways because views are recycled. A row that was last before more orders arrived
        // must show its divider again.
        if (position==orders.size()-1){
            viewHolder.itemDivider.setVisibility(View.GONE);
        }else{
            viewHolder.itemDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


}
