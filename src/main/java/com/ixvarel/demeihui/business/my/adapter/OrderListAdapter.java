/*
 * Renders the user's order list. Each row shows the store, status, action buttons, a nested
 * OrderGoodsAdapter with the order's goods, and the item count and total. Orders awaiting payment
 * (status 2) get a 30-minute countdown run by a CountDownTimer. Timers are kept in
 * countDownTimers, keyed by the hash of the row's wait-time view, so a recycled row cancels the
 * timer of the order it showed before. Because the goods adapter is rebuilt on every getView, each
 * order's expansion is remembered in expandedStates by serial number. Cancel clicks and countdown
 * ends reach the owner through OnOrderActionListener, and the owner should call cancelCountDowns
 * when the list goes away.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;
import com.ixvarel.demeihui.business.my.OrderDetail;
import com.ixvarel.demeihui.business.my.OrderRefund;
import com.ixvarel.demeihui.business.my.OrderStatusText;
import com.ixvarel.demeihui.util.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 订单列表的适配器
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Keyed by order serial number; true means all goods are shown, and an absent key reads as
     * folded.
     */
    private HashMap<String, Boolean> expandedStates = new HashMap<String, Boolean>();

    //保存所有订单的倒计时
    private SparseArray<CountDownTimer> countDownTimers;

    private List<UnifyOrderDTO> orders;
    private LayoutInflater inflater;
    private OnOrderActionListener listener;
    private Context context;

    public OrderListAdapter(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        countDownTimers=new SparseArray<>();
    }

    /**
     * Stops every timer still held, so none keeps ticking or calling the listener after the list
     * is gone; the entries stay in the array.
     */
    public void cancelCountDowns(){
        if (countDownTimers==null) return;
        int size=countDownTimers.size();
        for(int i=0;i<size;i++){
            CountDownTimer timer=countDownTimers.get(countDownTimers.keyAt(i));
            if (timer!=null) timer.cancel();
        }
    }

    /**
     * Receives the order id from the cancel button, and -1 from a countdown's onFinish or when a
     * row is bound with no payment time left and expireCheck false.
     */
    public interface OnOrderActionListener{
        //取消订单时传订单id，倒计时结束时传-1
        void onAction(long orderId);
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the current list in place; if setOrders has not supplied a list yet, the new orders
     * are dropped and only a refresh runs.
     */
    public void appendOrders(List<UnifyOrderDTO> orderList){
        if (orderList==null) return;
        if (orders!=null) this.orders.addAll(orderList);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference, and appendOrders later grows that same list.
     */
    public void setOrders(List<UnifyOrderDTO> orders){
        this.orders=orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders!=null?orders.size() : 0;
    }

    @Override
    public UnifyOrderDTO getItem(int position) {
        if (orders==null) return null;
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return orders==null?0:position;
    }

    private class OrderViewHolder{
        TextView storeNameView;     //店铺名称
        TextView orderStateView;    //订单状态

        //待办事项
        TextView payView;           //去付款
        TextView cancelView;        //取消订单
        TextView refundView;        //去退款
        TextView showView;          //展开更多商品
        TextView waitTimeView;      //待付款倒计时

        LinearLayout todoLayout;

        ListViewForScrollView goodsList;
        TextView goodsCountView;
        TextView goodsAmountView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView=convertView;
        OrderViewHolder viewHolder;
        if (rowView==null){
            rowView=inflater.inflate(R.layout.item_order,null);

            viewHolder=new OrderViewHolder();
            viewHolder.storeNameView=rowView.findViewById(R.id.tv_store_name);
            viewHolder.orderStateView=rowView.findViewById(R.id.tv_order_state);

            viewHolder.payView=rowView.findViewById(R.id.tv_pay);
            viewHolder.cancelView=rowView.findViewById(R.id.tv_cancel);
            viewHolder.refundView=rowView.findViewById(R.id.tv_refund);
            viewHolder.showView=rowView.findViewById(R.id.tv_show);
            viewHolder.waitTimeView=rowView.findViewById(R.id.tv_order_wait_time);

            viewHolder.todoLayout=rowView.findViewById(R.id.ll_todo);

            viewHolder.goodsList=rowView.findViewById(R.id.listView_goods);
            viewHolder.goodsCountView=rowView.findViewById(R.id.tv_goods_count);
            viewHolder.goodsAmountView=rowView.findViewById(R.id.tv_goods_amount);

            rowView.setTag(viewHolder);
        }else{
            viewHolder=(OrderViewHolder)rowView.getTag();
        }

        // With no orders the recycled row is returned as it was last filled.
        if(orders == null || (orders != null && orders.size() <= 0)){
            return rowView;
        }

        final UnifyOrderDTO order=orders.get(position);

        viewHolder.storeNameView.setText(order.getStoreName());

        //订单状态
        int status=FormatUtils.intOrZero(order.getStatus());
        int auditStatus=FormatUtils.intOrZero(order.getAuditStatus());
        // Keyed by the wait-time view's hash, so this finds the timer a recycled row started for
        // its previous order and stops it before the row is rebound.
        CountDownTimer existedTimer=countDownTimers.get(viewHolder.waitTimeView.hashCode());
        if (existedTimer!=null){
            existedTimer.cancel();
        }
        boolean showWaitTime=false;
        if(status == 2){
            //待付款
            // Holds elapsed time here, not remaining time, and requires a non-null create time.
            // Example: created 10 minutes ago gives 600,000 ms elapsed, then 1,800,000 − 600,000 =
            // 1,200,000 ms (20 minutes) remaining.
            long remainMillis=System.currentTimeMillis()-order.getCreateTime().getTime();
            // True only when more than 30 minutes have passed since creation.
            boolean expireCheck=false;
            if(remainMillis > 30 * 60 * 1000){
                //超过30分钟，订单过期
                expireCheck = true;
            }
            // From here on remainMillis is the time left; zero or less means the payment window
            // has closed.
            remainMillis=30*60*1000-remainMillis;
            if(remainMillis>0){
                //倒计时
                viewHolder.waitTimeView.setVisibility(View.VISIBLE);
                showWaitTime=true;
                final OrderViewHolder viewHolder1 = viewHolder;
                // Counts down from the time left in one-second steps; each tick rewrites this
                // row's wait text, and the finish reports -1 to the listener.
                CountDownTimer timer=new CountDownTimer(remainMillis,1000){

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Formats the milliseconds as a time from the epoch in UTC, so no local
                        // offset shifts it. Example: 1,200,000 ms gives 20分0秒. The value stays
                        // under 30 minutes, so the minute field never wraps.
                        SimpleDateFormat formatter=new SimpleDateFormat("m分s秒");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String remainTime=formatter.format(millisUntilFinished);
                        viewHolder1.waitTimeView.setText(remainTime+"后取消订单");
                    }

                    @Override
                    public void onFinish() {
                        if (listener!=null){
                            listener.onAction(-1);
                        }
                    }
                }.start();

                // Replaces any earlier entry for this view, so each row view has at most one timer
                // tracked.
                countDownTimers.put(viewHolder1.waitTimeView.hashCode(),timer);
            }else{
                //订单已过期
                viewHolder.waitTimeView.setVisibility(View.GONE);

                if(!expireCheck) {
                    if (listener != null) {
                        listener.onAction(-1);
                    }
                }
            }

        }

        viewHolder.orderStateView.setText(OrderStatusText.statusText(status));

        //待办事项
        if (status==2){
            //待付款,显示 去付款/订单倒计时
            viewHolder.todoLayout.setVisibility(View.VISIBLE);
            viewHolder.payView.setVisibility(View.VISIBLE);
            viewHolder.cancelView.setVisibility(View.GONE);
            viewHolder.waitTimeView.setVisibility(showWaitTime?View.VISIBLE:View.GONE);
        }else if(status == 3 && auditStatus == 1) {
            viewHolder.todoLayout.setVisibility(View.VISIBLE);
            viewHolder.cancelView.setVisibility(View.VISIBLE);
            viewHolder.payView.setVisibility(View.GONE);
            viewHolder.waitTimeView.setVisibility(View.GONE);
        }else if (status==4 || status==5){
            viewHolder.cancelView.setVisibility(View.GONE);
            viewHolder.waitTimeView.setVisibility(View.GONE);
            viewHolder.payView.setVisibility(View.GONE);
        }else{
            viewHolder.todoLayout.setVisibility(View.GONE);
            viewHolder.payView.setVisibility(View.GONE);
            viewHolder.cancelView.setVisibility(View.GONE);
            viewHolder.waitTimeView.setVisibility(View.GONE);
        }

        //退款专区
        if (order.getRefundStatus()!=null && order.getRefundStatus()){
            viewHolder.todoLayout.setVisibility(View.VISIBLE);
            viewHolder.refundView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.refundView.setVisibility(View.GONE);
        }

        //商品列表
        final OrderGoodsAdapter goodsAdapter=new OrderGoodsAdapter(context);
        Boolean expanded=expandedStates.get(order.getSerialNumber());
        if (expanded==null || !expanded){
            goodsAdapter.setExpanded(false);
            Drawable goodsDrawable = context.getResources().getDrawable(R.mipmap.icon_category_down);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            goodsDrawable.setBounds(0, 0, goodsDrawable.getMinimumWidth(), goodsDrawable.getMinimumHeight());
            viewHolder.showView.setCompoundDrawables(null, null, goodsDrawable, null);
        }else{
            goodsAdapter.setExpanded(true);
            Drawable goodsDrawable = context.getResources().getDrawable(R.mipmap.icon_category_up);
            goodsDrawable.setBounds(0, 0, goodsDrawable.getMinimumWidth(), goodsDrawable.getMinimumHeight());
            viewHolder.showView.setCompoundDrawables(null, null, goodsDrawable, null);
        }
        viewHolder.goodsList.setAdapter(goodsAdapter);

        List<UnifyOrderGoodsDTO> goodsList=order.getUnifyOrderGoodsDTOList();
        int totalCount=0;
        if (goodsList!=null && goodsList.size()>0){
            goodsAdapter.setGoods(goodsList);

            // Sums quantities and skips nulls. Example: quantities 2, null and 3 give 5.
            for (UnifyOrderGoodsDTO goods:goodsList){
                if (goods.getQuantity()!=null) totalCount+=goods.getQuantity();
            }

            //展开和收起
            if (goodsList.size()>2){
                viewHolder.showView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.showView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.showView.setVisibility(View.GONE);
        }
        viewHolder.showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from the adapter this row owns now, flips it, swaps the arrow
                // icon and records the new state, so rebinding the row keeps it.
                if (goodsAdapter.isExpanded()){
                    goodsAdapter.setExpanded(false);
                    Drawable goodsDrawable = context.getResources().getDrawable(R.mipmap.icon_category_down);
                    goodsDrawable.setBounds(0, 0, goodsDrawable.getMinimumWidth(), goodsDrawable.getMinimumHeight());
                    viewHolder.showView.setCompoundDrawables(null, null, goodsDrawable, null);
                    expandedStates.put(order.getSerialNumber(),false);
                }else{
                    goodsAdapter.setExpanded(true);
                    Drawable goodsDrawable = context.getResources().getDrawable(R.mipmap.icon_category_up);
                    goodsDrawable.setBounds(0, 0, goodsDrawable.getMinimumWidth(), goodsDrawable.getMinimumHeight());
                    viewHolder.showView.setCompoundDrawables(null, null, goodsDrawable, null);
                    expandedStates.put(order.getSerialNumber(),true);
                }
            }
        });
        // Tapping any goods row opens this order's detail, whichever item was tapped.
        viewHolder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, OrderDetail.class);
                intent.putExtra("orderId",order.getId());
                context.startActivity(intent);
            }
        });

        // The count is the sum of units, not the number of distinct goods.
        viewHolder.goodsCountView.setText("共"+totalCount+"件商品     合计");
        viewHolder.goodsAmountView.setText(FormatUtils.buildYuanAmount(order.getTotalAmount(),11,18,11));

        viewHolder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CommonReceiptsActivity.class);
                intent.putExtra("orderId",order.getId());
                context.startActivity(intent);
            }
        });
        // Cancel does not act itself; it hands the order id to the listener and does nothing when
        // none is set.
        viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onAction(order.getId());
                }
            }
        });
        viewHolder.refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderRefund.class);
                intent.putExtra("orderId",order.getId());
                context.startActivity(intent);
            }
        });

        return rowView;
    }
}
