/*
 * Shows the user's orders as a paged pull-to-refresh list, and opens a detail screen for the order
 * whose row is tapped. onCreate styles the title bar and builds one loading dialog. It then calls
 * initOrderList, which wires the adapter and a listener whose onRefresh and onLoadMore both go
 * through loadOrders. loadOrders fetches one page on a background thread through loadData, then
 * either replaces or appends the adapter's rows. pageIndex is shared by the listener and the
 * callbacks: it is reset to 1 on refresh, advanced before a load-more, and stepped back when a
 * load-more cannot run or fails.
 */
package com.ixvarel.demeihui.business.offconsume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.service.AppMyReceiptsOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;
import com.ixvarel.demeihui.baseutils.views.refreshview.ListDividerDecoration;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.RequestCodes;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.List;

public class ConsumeRecorder extends BaseActivity {
    private CommonRefreshView refreshView;
    /**
     * Number of rows asked for per page; a first page shorter than this is taken to mean there is
     * nothing more to load.
     */
    private int pageSize = 20;
    /**
     * One-based page number sent with each request.
     */
    private int pageIndex = 1;

    private BaseRecyclerAdapter orderAdapter;
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(this, R.mipmap.default_store, R.mipmap.default_store, null);

    private DialogHelper loadingHelper;
    /**
     * Built once in onCreate and shared by every request: shown before the call and dismissed in
     * both callbacks.
     */
    private Dialog loadingDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("到店消费");
        titleView.setTextSize(18);
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        loadingHelper=new DialogHelper(this);
        // Created before initOrderList wires the list, so any load started there can find the
        // dialog.
        loadingDialog=loadingHelper.buildLoadingDialog();
        initOrderList();
    }

    /**
     * Fills one recycled row from an order; a null order leaves the row as it was.
     */
    private void bindOrderItem(CommonViewHolder holder, final ReceiptsOrderDTO order){

        if(order==null)return;
        ((TextView)holder.getView(R.id.tv_storeName)).setText(order.getStoreName());
        ((TextView)holder.getView(R.id.tv_consumeTime)).setText(FormatUtils.formatDateTimeSeconds(order.getCreatedTime()));
        ((TextView)holder.getView(R.id.tv_amount)).setText(FormatUtils.buildYuanAmount(order.getActuallyAmount()!=null?order.getActuallyAmount():0d,12,18,12));
        ((TextView)holder.getView(R.id.tv_status)).setText(RequestCodes.statusText(order.getStatus()));
        String imgUrl=order.getStoreLogoImageUrl();
        if(!FormatUtils.isEmpty(imgUrl)){
            // The logo is requested with ".small" appended to its URL.
            imageLoader.displayImage(imgUrl+".small",(ImageView) holder.getView(R.id.iv_consume_img),null);
        }
        else{
            ((ImageView) holder.getView(R.id.iv_consume_img)).setImageResource(R.mipmap.default_store);
        }
        // The listener is replaced on every bind, so a recycled row opens the order it currently
        // shows.
        holder.getView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Intent intent=new Intent(ConsumeRecorder.this, ActivityNewTradeDetail.class);
                // The detail screen must read the order under this key, the DTO's fully qualified
                // class name.
                intent.putExtra(ReceiptsOrderDTO.class.getName(),order);
                ConsumeRecorder.this.startActivity(intent);
            }
        });
    }

    /**
     * clear=true reloads from page 1 and replaces the rows; clear=false fetches the current
     * pageIndex and appends it.
     */
    private void loadOrders(final boolean clear) {
        // When offline, the spinner is stopped and nothing is requested. A load-more's page
        // advance is undone.
        if(!NetworkUtils.isNetworkConnected(this)){
            if(!clear){
                pageIndex--;
            }
            refreshView.finishLoading();
            ToastUtil.showToast(this,"网络未连接");
            return;
        }
        if(clear){
            // A refresh always restarts at the first page, whatever page load-more had reached.
            pageIndex=1;
        }
        // The dialog is shown only if it is not already up, so overlapping requests do not show it
        // twice.
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        loadData(new ServiceCallback<List<ReceiptsOrderDTO>>() {
            @Override
            public List<ReceiptsOrderDTO> runInBackground() {
                AppMyReceiptsOrderService orderService=ServiceFactory.getInstance().getService(AppMyReceiptsOrderService.class);
                // pageIndex is read when the background call runs, not when loadOrders is called.
                return orderService.getMyReceiptsOrderList(null,3,pageIndex,pageSize);
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ConsumeRecorder.this,e.getMessage());
                // A failed load-more returns to the last page that loaded, so the next attempt
                // asks for the same page again. For example, load-more moves pageIndex from 2 to
                // 3; on failure it goes back to 2.
                if(!clear){
                    pageIndex--;
                }
                // The spinner is stopped here only when the view reports it is refreshing.
                if (refreshView.isRefreshing()) {
                    refreshView.finishRefresh();
                    refreshView.finishLoading();
                }
            }
            @Override
            public void onResult(List<ReceiptsOrderDTO> data) {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (data != null && data.size() > 0) {
                    refreshView.hideEmptyView();
                    if(clear){
                        // With pageSize 20, a first page of 15 rows marks the end of the list,
                        // while 20 rows leaves load-more enabled.
                        if(data.size()<pageSize){
                            refreshView.setNoMoreData();
                        }
                        orderAdapter.setData(data);
                    }
                    else{
                        // Appended pages are not size-checked; a later load-more that returns
                        // nothing ends paging instead.
                        orderAdapter.addAll(data);
                    }
                } else {
                    if (clear) {
                        // Old rows are cleared before the empty view is shown, so stale orders do
                        // not stay under it.
                        orderAdapter.setData(null);
                        refreshView.setEmptyView("暂无数据");
                    } else {
                        refreshView.setNoMoreData();
                    }
                }
                // Every successful outcome ends the loading state.
                refreshView.finishLoading();
            }
        });
    }



    private void initOrderList() {
        refreshView = (CommonRefreshView)findViewById(R.id.lv_consumeRecorder);
        // Draws a divider in the e5e5e5 colour between vertical rows.
        refreshView.getRecyclerView().addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1,getResources().getColor(R.color.color_e5e5e5)));

        orderAdapter = new BaseRecyclerAdapter(this, R.layout.item_offline_consume_list) {
            @Override
            public void convert(CommonViewHolder helper, Object item) {
                if(item!=null) {
                    // The cast holds because loadOrders is the only code that fills this adapter,
                    // and it gives it only ReceiptsOrderDTO lists.
                    ReceiptsOrderDTO order=(ReceiptsOrderDTO)item;
                    bindOrderItem(helper,order);
                }
            }
        };

        refreshView.setAdapter(orderAdapter);
        refreshView.setOnLoadListener(new CommonRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // When offline, refresh stops the spinner without calling loadOrders, so no
                // offline toast is shown on this path.
                if (NetworkUtils.isNetworkConnected(ConsumeRecorder.this)) {
                    loadOrders(true);
                } else {
                    if (refreshView.isRefreshing()) {
                        refreshView.finishRefresh();
                        refreshView.finishLoading();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; loadOrders(false) undoes it if the
                // request cannot be made or fails.
                pageIndex++;
                loadOrders(false);
            }
        });
        // Puts the list in its refreshing state as soon as the screen opens.
        refreshView.setRefreshing(true);


    }

    @Override
    public int getLayoutId() {
        // This layout must contain lv_consumeRecorder, which initOrderList looks up.
        return R.layout.activity_consume_recorder;
    }

}
