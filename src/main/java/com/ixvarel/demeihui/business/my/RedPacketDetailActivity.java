/*
 * Shows a paged list of customer capital bill records, such as red packet credits and bank
 * withdrawals, fetched through AppCustomerCapitalService. Pull-to-refresh goes through
 * loadData(true), which resets to page 1 and replaces the adapter's rows. Load-more advances
 * pageIndex first and then appends through loadData(false). pageIndex is shared between the
 * listener and the background request. The list, the no-data layout and the no-network layout are
 * switched by visibility so that one of them is shown, and bindItem picks each row's label, sign,
 * colour and icon from the bill's order type and description.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.CustomerCapitalBillDTO;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;
import com.ixvarel.demeihui.baseutils.views.refreshview.ListDividerDecoration;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.List;

public class RedPacketDetailActivity extends BaseActivity {

    private ImageView titleBackView;
    private CommonRefreshView refreshView;
    /**
     * A refresh that returns fewer rows than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * One-based page number. It is read inside runInBackground when the task runs, so it must
     * already hold the wanted page when executeTask is called.
     */
    private int pageIndex = 1;
    private BaseRecyclerAdapter adapter;//红包明细列表的Adapter
    private ImageDisplayHelper imageLoader;//图片加载对象
    private Dialog progressDialog;//加载进度条
    private LinearLayout noNetLayout; //无网络的情况
    private LinearLayout noDataLayout;

    /**
     * Built in the constructor so that bindItem can load remote logos for any row; default_store
     * is passed as both of its drawable arguments.
     */
    public RedPacketDetailActivity() {
        imageLoader = new ImageDisplayHelper(this, R.mipmap.default_store, R.mipmap.default_store, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the custom back icon is handled here; every click is still passed to the base class
        // first.
        switch (v.getId()) {
            case R.id.iv_title_redPackageDetail:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
        titleBackView = (ImageView) findViewById(R.id.iv_title_redPackageDetail);
        titleBackView.setOnClickListener(this);
        refreshView = (CommonRefreshView) findViewById(R.id.lv_redPacketDetail);
        // The divider uses a transparent colour, so rows are separated by a gap and not by a
        // visible line.
        refreshView.getRecyclerView().addItemDecoration
                (new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.transparent)));
        // Items are cast to CustomerCapitalBillDTO, so the adapter must only ever hold that type;
        // null items leave the row unbound.
        adapter = new BaseRecyclerAdapter(this, R.layout.item_redpacketdetail) {
            @Override
            public void convert(CommonViewHolder holder, Object item) {
                if (item != null) {
                    CustomerCapitalBillDTO dto = (CustomerCapitalBillDTO) item;
                    bindItem(holder, dto);
                }
            }
        };
        refreshView.setAdapter(adapter);
        refreshView.setOnLoadListener(new CommonRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the error path in loadData steps it
                // back.
                pageIndex++;
                loadData(false);
            }

            @Override
            public void onRefresh() {
                // When offline, no request is made, and the indicators are stopped only when a
                // load-more is in progress.
                if (NetworkUtils.isNetworkConnected(RedPacketDetailActivity.this)) {
                    loadData(true);
                } else {
                    if (refreshView.isLoadingMore()) {
                        refreshView.stopLoadMore();
                        refreshView.stopRefresh();
                    }
                }
            }
        });

        refreshView.setRefreshing(true);
    }

    /**
     * isRefresh selects replace (page 1) or append (current pageIndex). The offline branch shows
     * the no-network layout in either mode.
     */
    private void loadData(final boolean isRefresh) {
        if (NetworkUtils.isNetworkConnected(RedPacketDetailActivity.this)) {
            if (isRefresh) {
                // Reset before the task is queued so the background call requests page 1.
                pageIndex = 1;
            }
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            executeTask(new ServiceCallback<List<CustomerCapitalBillDTO>>() {

                @Override
                public List<CustomerCapitalBillDTO> runInBackground() {
                    // pageIndex and pageSize are outer fields, so their values at run time are
                    // used, not their values when the callback was created.
                    return ServiceFactory.getInstance()
                            .getService(AppCustomerCapitalService.class)
                            .getCustomerCapitalBillList(pageIndex, pageSize);
                }

                @Override
                public void onErrorCode(Exception e, int errCode) {
                    super.onErrorCode(e, errCode);
                    // A refresh error, not only a lost connection, hides the list and shows the
                    // no-network layout. A load-more error keeps the rows and steps the page back.
                    if (isRefresh) {
                        noDataLayout.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    } else {
                        // For example, load-more moves the page from 2 to 3; if page 3 fails, this
                        // restores 2, so the next load-more asks for 3 again.
                        pageIndex--;
                    }
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    ToastUtil.showToast(RedPacketDetailActivity.this, e.getMessage());
                    // As in onRefresh, the indicators are stopped here only during a load-more.
                    if (refreshView.isLoadingMore()) {
                        refreshView.stopLoadMore();
                        refreshView.stopRefresh();
                    }
                }

                @Override
                public void onResult(List<CustomerCapitalBillDTO> list) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    // Any non-empty page makes the list visible again, even after an earlier error
                    // had hidden it.
                    if (list != null && list.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.showContent();
                        if (isRefresh) {
                            // For example, 12 rows on refresh is fewer than 20, so load-more is
                            // disabled. Exactly 20 rows leaves it on, and a later empty page
                            // reaches setNoMoreData below.
                            if (list.size() < pageSize) {
                                refreshView.setNoMoreData();
                            }
                            adapter.setData(list);
                        } else {
                            adapter.addAll(list);
                        }
                    } else {
                        // An empty first page clears the adapter and shows the no-data layout. An
                        // empty later page keeps the existing rows and only marks the end.
                        if (isRefresh) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noNetLayout.setVisibility(View.GONE);
                            refreshView.setVisibility(View.GONE);
                            adapter.setData(null);
                            refreshView.setEmptyView("暂无数据");
                        } else {
                            refreshView.setNoMoreData();
                        }
                    }

                    // Runs for both non-empty and empty results, so the refresh indicator is
                    // always stopped on success.
                    refreshView.stopRefresh();
                }
            });
        } else {
            // Both refresh and load-more reach this when offline, and the list is hidden either
            // way.
            refreshView.stopRefresh();
            ToastUtil.showToast(RedPacketDetailActivity.this, "网络未连接");
            noDataLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }


    // 按订单类型和描述填充一条红包明细
    private void bindItem(CommonViewHolder holder, CustomerCapitalBillDTO dto) {
        if (dto == null) {
            return;
        }
        // A null order type becomes -1, which matches no branch below, so the label is empty and
        // the amount and icon views are left as they were.
        int code;
        if (dto.getOrderType() != null) {
            code = dto.getOrderType();
        } else {
            code = -1;
        }
        TextView tv_redPacketName = (TextView) holder.getView(R.id.tv_redPacketName);
        String description = dto.getDescription();
        String msg = "";
        // In the last condition && binds tighter than ||: code 1 always gets the goods label,
        // while code 7 gets it only when the description is "商品补贴".
        if (code == 3 || code == 4 || code == 5) {
            msg = "提现到银行卡";
        } else if (code == 6) {
            // For code 6 the label depends on an exact description match; an unlisted description
            // leaves the label empty.
            if (description.equals("红包活动")) {
                msg = "现金红包";
            } else if (description.equals("红包活动-购买商品返现")) {
                msg = "爆品现金红包";
            } else if (description.equals("红包活动-消费满N元返M元")) {
                msg = "满返现金红包";
            } else if (description.equals("推荐返现红包")) {
                msg = "活动返利";
            } else if (description.equals("冲正入账")) {
                msg = "冲正入账";
            } else if (description.equals("营销发放红包")) {
                msg = "营销发放红包";
            } else if (description.equals("惠友订单商品返现")) {
                msg = "惠友订单商品返现";
            }
        } else if (code == 1 || code == 7 && description.equals("商品补贴")) {
            msg = "商品现金红包";
        }
        tv_redPacketName.setText(msg);
        TextView tv_redPacketTime = (TextView) holder.getView(R.id.tv_redPacketTime);
        // A missing creation time shows "--" in place of the date line.
        tv_redPacketTime.setText(dto.getCreateTime() != null ? "使用日期：" + FormatUtils.formatDate(dto.getCreateTime()) : "--");
        TextView tv_redPacketFlag = (TextView) holder.getView(R.id.tv_redPacketPriceFlag);
        TextView tv_redPacketSign = (TextView) holder.getView(R.id.tv_redPacketPriceSign);
        TextView tv_redPacketPrice = (TextView) holder.getView(R.id.tv_redPacketPrice);
        // A null balance change is shown as 0.
        double price = 0;
        if (dto.getChangeBalance() != null) {
            price = dto.getChangeBalance();
        }
        // Codes 3 and 4 show in grey with a minus sign, and codes 6 and 1 show in red with a plus
        // sign. Other codes, including 5 and 7, leave these three views unchanged.
        if (code == 3 || code == 4) {
            tv_redPacketFlag.setTextColor(getResources().getColor(R.color.color_333333));
            tv_redPacketSign.setTextColor(getResources().getColor(R.color.color_333333));
            tv_redPacketPrice.setTextColor(getResources().getColor(R.color.color_333333));
            tv_redPacketPrice.setText(FormatUtils.buildSizedAmount(price, 21, 14));
            tv_redPacketSign.setText("- ");
        } else if (code == 6 || code == 1) {
            tv_redPacketFlag.setTextColor(getResources().getColor(R.color.color_redmoney));
            tv_redPacketSign.setTextColor(getResources().getColor(R.color.color_redmoney));
            tv_redPacketPrice.setTextColor(getResources().getColor(R.color.color_redmoney));
            tv_redPacketPrice.setText(FormatUtils.buildSizedAmount(price, 21, 14));
            tv_redPacketSign.setText("+ ");
        }


        TextView tv_redPacketMore = (TextView) holder.getView(R.id.tv_redPacketMore);
        // The "more" view is hidden on every row.
        tv_redPacketMore.setVisibility(View.GONE);
        ImageView iv_redPacket_img = (ImageView) holder.getView(R.id.iv_redPacket_img);
        // The icon follows the same code groups as the label: code 6 uses the red packet icon, 3
        // to 5 the card icon, and 1 or 7 with "商品补贴" the bill's logo.
        if (code == 6) {
            if (description.equals("推荐返现红包")) {
                iv_redPacket_img.setImageResource(R.mipmap.icon_redpacket);
            } else {
                iv_redPacket_img.setImageResource(R.mipmap.icon_redpacket);
            }
        } else if (code == 3 || code == 4 || code == 5) {
            iv_redPacket_img.setImageResource(R.mipmap.icon_cardcashout);
        } else if (code == 1 || code == 7 && description.equals("商品补贴")) {
            String imgUrl = dto.getLogoImageUrl();
            // An empty logo URL falls back to the default store image instead of calling the image
            // loader.
            if (!FormatUtils.isEmpty(imgUrl)) {
                imageLoader.displayImage(imgUrl, (ImageView) holder.getView(R.id.iv_redPacket_img), null);
            } else {
                ((ImageView) holder.getView(R.id.iv_redPacket_img)).setImageResource(R.mipmap.default_store);
            }
        }
    }

}
