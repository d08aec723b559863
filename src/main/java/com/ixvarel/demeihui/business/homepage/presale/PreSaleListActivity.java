/*
 * Shows a paged list of pre-sale goods from AppUnifyGoodsService, 20 per page. initListView gives
 * the adapter a convert that hands each item to bindItem, and registers a load listener: refresh
 * calls loadData(true), which resets pageIndex to 1, and load-more increments pageIndex before
 * calling loadData(false). loadData fetches in the background through executeTask, then either
 * replaces or appends the adapter data. When a load-more fails or there is no network, pageIndex
 * is rolled back so the next attempt asks for the same page. One loading dialog is shared by every
 * request, and tapping a row opens PreSaleDetail.
 */
package com.ixvarel.demeihui.business.homepage.presale;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;

import java.util.List;

/**
 * 预售列表页面
 */
public class PreSaleListActivity extends BaseActivity {

    //列表
    private CommonRefreshView refreshView;
    /**
     * Created in initListView; loadData replaces its data on refresh and appends to it on
     * load-more.
     */
    private BaseRecyclerAdapter adapter;

    //每页数量
    private int pageSize = 20;
    //页码
    private int pageIndex = 1;
    private DialogHelper loadingHelper;
    private Dialog loadingDialog;
    /**
     * Built at field initialisation with this activity, passing default_goods for both drawable
     * arguments.
     */
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(this,
            R.mipmap.default_goods, R.mipmap.default_goods, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built once here and reused by every loadData call, which only shows it if
        // it is hidden and dismisses it if it is showing.
        loadingHelper = new DialogHelper(this);
        this.loadingDialog = loadingHelper.buildLoadingDialog();
        titleView.setText("预售列表");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // Runs last in onCreate, after the title bar is set up.
        initListView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_sale_list;
    }

    /**
     * 绑定item
     */
    private void bindItem(CommonViewHolder holder, final UnifyPreSaleDTO dto) {
        // Returns early so a null item keeps the recycled row's previous contents.
        if (dto == null) {
            return;
        }
        ((TextView) holder.getView(R.id.tv_goodsName_preSaleList)).setText(dto.getName());
        ((TextView) holder.getView(R.id.tv_time_preSaleList)).setText(FormatUtils.formatDate(dto.getOpenStartDate()) + "至" + FormatUtils.formatDate(dto.getOpenEndDate()));
        ((TextView) holder.getView(R.id.tv_price_preSaleList)).setText(FormatUtils.buildSizedAmount(Double.valueOf(dto.getSalePrice() != null ? dto.getSalePrice().doubleValue() : 0.0), 23, 12));
        String pic = dto.getImageUrl();
        if (!FormatUtils.isEmpty(pic)) {
            // Loads the URL with ".small" appended. With no URL, the default image is set
            // explicitly so a recycled row does not keep the previous item's picture.
            imageLoader.displayImage(pic + ".small", (ImageView) holder.getView(R.id.iv_preSaleList), null);
        } else {
            ((ImageView) holder.getView(R.id.iv_preSaleList)).setImageResource(R.mipmap.default_goods);
        }
        // The listener is reattached on every bind so a recycled row always opens the item it
        // currently shows.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预售详情页面
                Intent intent = new Intent(PreSaleListActivity.this, PreSaleDetail.class);
                // The id is passed as a decimal string (for example 15 becomes "15"), and "from"
                // records that the detail page was opened from this list.
                intent.putExtra("idOrNumber", "" + dto.getId().longValue());
                intent.putExtra("from", "preSaleList");
                startActivity(intent);
            }
        });
    }


    /**
     * 初始化列表布局
     */
    private void initListView() {
        refreshView = (CommonRefreshView) findViewById(R.id.lv_preSaleList);
        adapter = new BaseRecyclerAdapter(this, R.layout.item_presale_list) {
            @Override
            public void convert(CommonViewHolder holder, Object data) {
                // Null entries are skipped. The cast assumes the adapter only ever holds
                // UnifyPreSaleDTO items.
                if (data != null) {
                    bindItem(holder, (UnifyPreSaleDTO) data);
                }
            }
        };
        refreshView.setAdapter(adapter);
        refreshView.setOnLoadListener(new CommonRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                if (NetworkUtils.isConnected(PreSaleListActivity.this)) {
                    // Only starts a reload when connected. Otherwise the spinner is stopped
                    // without sending a request.
                    loadData(true);
                } else {
                    //停止刷新
                    if (refreshView.isRefreshing()) {
                        refreshView.stopRefreshing();
                        refreshView.finishLoading();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                pageIndex++;
                loadData(false);
            }
        });
        // Called last, so anything this refreshing state triggers finds the adapter and listener
        // already attached.
        refreshView.setRefreshing(true);
    }

    //加载数据
    private void loadData(final boolean refresh) {
        //无网络
        if (!NetworkUtils.isConnected(this)) {
            // Undoes the load-more increment so the failed page is asked for again next time.
            if (!refresh) {
                pageIndex--;
            }
            refreshView.finishLoading();
            ToastUtil.showToast(this, "网络未连接");
            return;
        }
        if (refresh) {
            // A refresh always starts again from page 1, whatever was loaded before.
            pageIndex = 1;
        }
        //显示进度框
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        //请求异步加载
        executeTask(new ServiceCallback<List<UnifyPreSaleDTO>>() {

            @Override
            public List<UnifyPreSaleDTO> runInBackground() {
                // Runs off the UI thread and reads pageIndex at the moment the task runs.
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getUnifyPreSaleList(pageIndex, pageSize);
            }

            @Override
            public void onResult(List<UnifyPreSaleDTO> data) {
                //隐藏进度框
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                //有数据
                if (data != null && data.size() > 0) {
                    refreshView.hideEmptyView();
                    if (refresh) {
                        // Only a short first page marks the end, for example 12 of 20. On
                        // load-more, a short page is appended without marking the end; only an
                        // empty page does.
                        if (data.size() < pageSize) {
                            refreshView.setNoMoreData();
                        }
                        //重新加载数据
                        adapter.setData(data);
                    } else {
                        //加载更多
                        adapter.addAll(data);
                    }

                } else {
                    // An empty refresh clears the list and shows "暂无数据" (no data). An empty
                    // load-more just marks the end of the list.
                    if (refresh) {
                        adapter.setData(null);
                        refreshView.setEmptyView("暂无数据");
                    } else {
                        refreshView.setNoMoreData();
                    }
                }
                // Ends the loading state in both branches, with or without data.
                refreshView.finishLoading();
            }

            @Override
            public void onErrorCode(Exception error, int code) {
                super.onErrorCode(error, code);
                //隐藏进度框
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Shows the exception's own message to the user.
                ToastUtil.showToast(PreSaleListActivity.this, error.getMessage());
                if (!refresh) {
                    pageIndex--;
                }
                //停止刷新
                if (refreshView.isRefreshing()) {
                    refreshView.stopRefreshing();
                    refreshView.finishLoading();
                }
            }
        });
    }
}
