/*
 * Shows the current store's discount-coupon mall orders in a pull-to-refresh list, one page at a
 * time. initViews wires the adapter and the load listener. onRefresh and onLoadMore call
 * loadOrders, which fetches a page from MallOrderService in the background and then replaces or
 * appends the adapter's rows. Each row is filled by bindOrderItem, whose use-time text comes from
 * formatWeekRule with weekdayLabel and from formatTimeRange with formatTime. pageNo is shared
 * state: onLoadMore moves it forward, and loadOrders resets it or rolls it back.
 */
package com.ixvarel.demeihui.business.my.ticketsorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.sql.Time;
import java.util.List;

public class TicketsOrder extends BaseActivity {

    private CommonRefreshView refreshView;
    private BaseRecyclerAdapter adapter;
    private  LinearLayout emptyView;
    /**
     * Sent to the service as the page size and also used as the end-of-data threshold: a refresh
     * that returns 12 rows (12 < 20) marks no more data.
     */
    private int pageSize = 20;
    /**
     * 1-based; onLoadMore increments it before loading, a refresh resets it to 1, and a failed
     * load-more decrements it.
     */
    private int pageNo = 1;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    public TicketsOrder(){
        new ImageDisplayHelper(TicketsOrder.this,R.mipmap.default_goods,R.mipmap.default_goods,null);
    }

    private String formatWeekRule(CustomerGiftTokenDTO customerGiftTokenDTO){
        // A null rule, null list or empty list gives an empty prefix, so the use-time text starts
        // directly with the time range.
        if(customerGiftTokenDTO.getGiftUseTimeRuleDTO()==null ||
                customerGiftTokenDTO.getGiftUseTimeRuleDTO().getWeekList()==null ||
                customerGiftTokenDTO.getGiftUseTimeRuleDTO().getWeekList().size()==0
                ){
            return "";
        }else{
            StringBuffer content = new StringBuffer();
            // Labels come from the list's days; only 周一 carries "周", so it is added when the
            // first day is another one.
            for (int weekDay = 0; weekDay < customerGiftTokenDTO.getGiftUseTimeRuleDTO().getWeekList().size(); weekDay++) {

               content.append(weekdayLabel(customerGiftTokenDTO.getGiftUseTimeRuleDTO().getWeekList().get(weekDay)));
            }

            // Example: days [2,4] give "/三/五", which becomes "周三/五"; days [0,2] give "周一/三"
            // unchanged.
            return  content.toString().startsWith("/") ? "周" + content.substring(1) : content.toString();
        }
    }

    /**
     * Zero-pads both parts to two digits, so 9 h 5 min gives "09:05"; reads the deprecated Date
     * getters that Time inherits.
     */
    private String formatTime(Time time){

        String hour = time.getHours()+"";
        String minute = time.getMinutes()+"";
        if(hour.length()==1){
            hour = '0'+hour;
        }
        if(minute.length()==1){
            minute = '0'+minute;
        }
        return hour + ':'+ minute;
    }

    private void bindOrderItem(CommonViewHolder viewHolder,  final MallOrderDTO order) {
        if (order == null) {
            return;
        }
        //绑定商店名称
        ((TextView) viewHolder.getView(R.id.tv_storeName)).setText(order.getStoreDTO() != null ? order.getStoreDTO().getName() : "--");
        //绑定折扣
        double discount = order.getCustomerGiftTokenDTO() !=null ? order.getCustomerGiftTokenDTO().getValueAmount(): 0;
        // Always one decimal using the default locale: 8.5 stays "8.5", 8 becomes "8.0", and an
        // order without a token shows "0.0".
        String discountText = String.format("%.1f", discount);

        ((TextView) viewHolder.getView(R.id.tv_ticketsDisCount)).setText(discountText);
        ((TextView) viewHolder.getView(R.id.tv_ticketsName)).setText(discountText + "折券");

        String useTime = "";
        if(order.getCustomerGiftTokenDTO()!=null && order.getCustomerGiftTokenDTO().getGiftUseTimeRuleDTO()!=null){
                order.getCustomerGiftTokenDTO().getGiftUseTimeRuleDTO().getTimeRangeList();
                order.getCustomerGiftTokenDTO().getGiftUseTimeRuleDTO().getWeekList();
             // The week prefix and the time range are joined directly, for example "周三/五" +
             // "09:00~18:00可使用".
             useTime = formatWeekRule(order.getCustomerGiftTokenDTO()) + formatTimeRange(order.getCustomerGiftTokenDTO());
        }

        ((TextView) viewHolder.getView(R.id.tv_useTime)).setText(useTime);
        ((TextView) viewHolder.getView(R.id.tv_createTime)).setText(FormatUtils.formatDateTimeSeconds(order.getCreatedTime()));
        //订单实付
        ((TextView) viewHolder.getView(R.id.tv_price)).setText("¥ " + FormatUtils.formatTwoDecimals(order.getTotalAmount()));
        ((TextView) viewHolder.getView(R.id.tv_goodsCount)).setText("共" + (order.getOrderGoodsList() != null ? order.getOrderGoodsList().size() : 0) + "件商品，实付：");

        ((RelativeLayout) viewHolder.getView(R.id.container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(TicketsOrder.this, TicketsOrderDetail.class);
                        // The detail screen receives only the order number, under the key "data".
                        intent.putExtra("data", order.getOrderNo());
                        startActivity(intent);
            }
        });
    }

    /**
     * 0 is Monday and 6 is Sunday; any other value yields an empty string, so unknown days simply
     * vanish from the text.
     */
    private String weekdayLabel(int weekDay){
        String day = "";
        switch (weekDay){
            case 0:
                day = "周一";
                break;
            case 1:
                day = "/二";
                break;
            case 2:
                day =  "/三";
                break;
            case 3:
                day =  "/四";
                break;
            case 4:
                day =  "/五";
                break;
            case 5:
                day =  "/六";
                break;
            case 6:
                day =  "/日";
                break;
            default:
                day = "";
        }
        return day;
    }

    /**
     * List elements must be java.sql.Time, or the formatTime calls below throw.
     */
    private String formatTimeRange(CustomerGiftTokenDTO customerGiftTokenDTO){
        String rangeContent = "";
        String startTime;
        String endTime;

        if(customerGiftTokenDTO.getGiftUseTimeRuleDTO()==null ||
                customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList()==null ||
                customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList().size()==0
                ){
            return "";
        }else {
            // A single entry shows an open-ended range such as "09:00~可使用"; with two or more
            // entries, only the first two are used as start and end.
            if(customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList().size() < 2 ){
                startTime =  formatTime(customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
                endTime = "";
            }else {
                startTime = formatTime(customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
                endTime = formatTime(customerGiftTokenDTO.getGiftUseTimeRuleDTO().getTimeRangeList().get(1));
            }
            rangeContent =startTime  + "~" + endTime + "可使用";
        }
        return rangeContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tickets_order;
    }

    private void loadOrders(final boolean refresh) {
        // Offline, the increment made by onLoadMore is undone so the same page is requested next
        // time; a refresh needs no rollback because it resets to 1.
        if (!NetworkUtils.isNetworkConnected(TicketsOrder.this)) {
            refreshView.finishLoadMore();
            if (!refresh) {
                pageNo--;
            }
            ToastUtil.showToast(TicketsOrder.this, "网络未连接");
            return;
        }

        final String storeId = PreferenceUtil.getInstance(TicketsOrder.this).getString(PreferenceUtil.storeIdKey, "");
        // An empty store id stops before any request or dialog, and here pageNo is left as it is.
        if (FormatUtils.isEmpty(storeId)) {
            ToastUtil.showToast(TicketsOrder.this, "未获取到门店信息");
            refreshView.finishLoadMore();
            return;
        }

        if (refresh) {
            // Reset before the background call, because runInBackground reads pageNo only when it
            // runs.
            pageNo = 1;
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<MallOrderDTO>>() {
            @Override
            public List<MallOrderDTO> runInBackground() {
                // Store id is parsed from the stored string; pageNo and pageSize are read at call
                // time from the fields.
                return  ServiceFactory.getInstance().getService(MallOrderService.class).getMyMallOrderListInStore(Long.parseLong(storeId), pageNo, pageSize, 100, 6, 0);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // A failed refresh swaps in the empty view; a failed load-more keeps the rows and
                // rolls back pageNo.
                if (refresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    pageNo--;
                }

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(TicketsOrder.this, e.getMessage());
                // The refresh and load-more indicators are ended here only when a refresh is in
                // progress.
                if (refreshView.isRefreshing()) {
                    refreshView.finishRefresh();
                    refreshView.finishLoadMore();
                }
            }

            @Override
            public void onResult(List<MallOrderDTO> mallOrderDTOList) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mallOrderDTOList != null && mallOrderDTOList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.showContent();
                    // A refresh replaces all rows and may end paging early; a load-more page is
                    // appended.
                    if (refresh) {
                        if (mallOrderDTOList.size() < pageSize) {
                            refreshView.setNoMoreData();
                        }
                        adapter.setData(mallOrderDTOList);
                    } else {
                        adapter.addAll(mallOrderDTOList);
                    }
                } else if (refresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    adapter.setData(null);
                    refreshView.setEmptyView("暂无数据");
                } else {
                    // An empty load-more page means the previous page was the last.
                    refreshView.setNoMoreData();
                }
                // Runs for every result, so the load-more indicator stops whichever branch was
                // taken.
                refreshView.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("折扣券订单");
        backButton.setImageResource(R.mipmap.arrow_back);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleBarContainer.setBackground(getResources().getDrawable(R.drawable.bg_gradient_green_nocorner));
        dialogHelper = new DialogHelper(this);
        // Built before initViews, whose last step sets the list refreshing; loadOrders only
        // shows the dialog when it is non-null.
        loadingDialog = dialogHelper.buildLoadingDialog();
        initViews();
    }

    private void initViews() {
        refreshView = (CommonRefreshView) findViewById(R.id.lv_ticketsOrder);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_data);
        adapter = new BaseRecyclerAdapter(this, R.layout.item_tickets_order) {
            @Override
            public void convert(CommonViewHolder holder, Object data) {
                if (data != null) {
                    // The adapter holds plain Objects; this cast relies on loadOrders feeding it
                    // only MallOrderDTO lists.
                    MallOrderDTO mallOrderDTO = (MallOrderDTO) data;
                    bindOrderItem(holder, mallOrderDTO);

                }
            }
        };
       refreshView.setAdapter(adapter);
        refreshView.setOnLoadListener(new CommonRefreshView.OnLoadListener() {

            @Override
            public void onLoadMore() {
                // Incremented before loading; loadOrders undoes it if the network is down or the
                // request fails.
                pageNo++;
                loadOrders(false);
            }

            @Override
            public void onRefresh() {
                // An offline refresh only stops the indicators and keeps the current rows.
                if (NetworkUtils.isNetworkConnected(TicketsOrder.this)) {
                    loadOrders(true);
                } else {
                    if (refreshView.isRefreshing()) {
                        refreshView.finishRefresh();
                        refreshView.finishLoadMore();
                    }
                }
            }
        });
        // Last step, after the adapter and load listener are in place.
        refreshView.setRefreshing(true);
    }



}
