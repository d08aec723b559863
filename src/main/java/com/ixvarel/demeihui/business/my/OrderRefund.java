/*
 * Shows the refund orders for the order id passed in the "orderId" extra, with one row per refund
 * and a nested list of refunded goods. BaseActivity supplies the layout through getLayoutId and
 * provides titleView and loadData. This class is the ItemRenderer for a DelegatingListAdapter, so
 * render fills each row. The list is loaded once in onCreate and again on pull-down. Nothing is
 * loaded when the id is missing.
 */
package com.ixvarel.demeihui.business.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.RefundGoodsDTO;
import com.x.mymall.receipts.contract.dto.RefundOrderDTO;
import com.x.mymall.unify.contract.service.AppUnifyRefundOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ViewHolder;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ItemRenderer;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.business.my.adapter.RefundGoodsAdapter;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.DelegatingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单退款
 */
public class OrderRefund extends BaseActivity implements ItemRenderer {

    //订单退款集合
    private       PullToRefreshListView refundListView;
    //订单适配器
    private       DelegatingListAdapter        refundAdapter;
    /**
     * -1 means no id was passed. It blocks both the first load and the pull-down reload.
     */
    private       long                         orderId     = -1;
    private       Context                      context;

    private LinearLayout   noDataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // initViews must run before loadRefunds, because loadRefunds uses refundListView and
        // refundAdapter.
        initViews();
        // 初始化数据并加载
        orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId != -1) {
            loadRefunds(orderId);
        }
    }

    /**
     * 获得退款单列表
     */
    private void loadRefunds(final long sellerId) {
        // The refresh spinner is started before the call. Both callbacks stop it with
        // onRefreshComplete.
        this.refundListView.setRefreshing(true);
        loadData(new ServiceCallback<List<RefundOrderDTO>>() {
            @Override
            public List<RefundOrderDTO> runInBackground() {
                // The value passed as sellerId is the activity's orderId.
                return ServiceFactory.getInstance().getService(AppUnifyRefundOrderService.class).queryUnifyRefundOrderDetailsBySellerId(sellerId);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // On error the rows already shown are kept, and only the message is shown.
                ToastUtil.showToast(context,e.getMessage());
                if(refundListView.isRefreshing()){
                    refundListView.onRefreshComplete();
                }
            }

            @Override
            public void onResult(List<RefundOrderDTO> result) {
                // A non-empty result replaces all rows. The cast requires the service to return an
                // ArrayList. A null or empty result hides the list and shows the no-data layout.
                if(result!=null && result.size()>0){
                   refundAdapter.setItems((ArrayList<RefundOrderDTO>) result);
                   refundListView.setVisibility(View.VISIBLE);
                   noDataLayout.setVisibility(View.GONE);
                }else {
                    refundListView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                // 停止刷新
                if(refundListView.isRefreshing()){
                    refundListView.onRefreshComplete();
                }
            }
        });
    }

    private void initViews() {
        titleView.setText("退款详情");

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);

        refundListView = (PullToRefreshListView) this.findViewById(R.id.listView);
        // The adapter starts with no items and calls render for each row inflated from
        // item_order_refund.
        refundAdapter = new DelegatingListAdapter<RefundOrderDTO>(this, null, R.layout.item_order_refund, this);
        refundListView.setAdapter(refundAdapter);
        refundListView.setOnRefreshAndPullListener(
                new PullToRefreshBase.h<ListView>() {
                    @Override
                    public void a(PullToRefreshBase<ListView> refreshBase, boolean direction) {
                        // Only the true direction reloads. The whole refund list is fetched at
                        // once, so there is no next page to load.
                        if (direction && orderId != -1) {
                            loadRefunds(orderId);
                        }
                    }
                });
    }

    @Override
    public void render(ViewHolder holder, Object item, int position) {
        // A null item leaves the row's views unchanged.
        if(item != null){
            RefundOrderDTO order = (RefundOrderDTO) item;
            // 设置退款状态
            int refundStatus = FormatUtils.intOrZero(order.getStatus());
            // Status 2 shows 退款失败 and 3 shows 退款成功. Any other value, including what intOrZero
            // returns for a missing status, shows 退款中.
            holder.setText(R.id.tv_refund_state, refundStatus==2?"退款失败":refundStatus==3?"退款成功":"退款中");
            // 设置退款商品项
            RefundGoodsAdapter refundGoodsAdapter = new RefundGoodsAdapter(context);
            ((ListViewForScrollView)holder.findView(R.id.listView_goods)).setAdapter(refundGoodsAdapter);
            // 设置商品项
            int goodsCount = 0;
            List<RefundGoodsDTO> refundGoodsDTOS = order.getRefundGoodsDTOS();
            if(refundGoodsDTOS!=null && refundGoodsDTOS.size()>0){
                refundGoodsAdapter.setGoods(refundGoodsDTOS);
                // 计算退款商品数量
                for(RefundGoodsDTO refundGoodsDTO:refundGoodsDTOS){
                    // The count is the sum of the per-item counts. For example, items with 2 and 3
                    // give 5, and a missing count adds 0. A refund with no goods shows 0.
                    goodsCount += FormatUtils.intOrZero(refundGoodsDTO.getGoodCount());
                }
            }

            // 设置退款数量
            holder.setText(R.id.tv_refund_count, "退款数量:  "+goodsCount+"       "+"退款金额   ");
            // 设置退款金额
            holder.setText(R.id.tv_refund_amount, "¥  "+ FormatUtils.roundMoney(order.getAmount()));
        }
    }
}
