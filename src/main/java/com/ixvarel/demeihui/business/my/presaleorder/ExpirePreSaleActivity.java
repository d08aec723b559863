/*
 * Shows a paged list of pre-sale order records under the title 失效订单, fetched from
 * AppUnifyOrderService with 2 as the first argument. onCreate builds the loading dialog, the title
 * bar and the views, then calls loadOrders(true) for the first page. loadOrders sends the request
 * through loadData's ServiceCallback. Its onResult or onErrorCode then updates the shared
 * preSaleRecords list, the adapter, refreshLayout and the empty and no-network layouts. Both
 * refreshLayout listeners call back into loadOrders, and tapping a row opens PreSaleDetail for
 * that record's order serial number.
 */
package com.ixvarel.demeihui.business.my.presaleorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.homepage.presale.PreSaleDetail;
import com.ixvarel.demeihui.business.my.presaleorder.adapter.ExpirePreSaleAdapter;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 包    名：com.ixvarel.demeihui.business.my.presaleorder
 * =================================================
 */
public class ExpirePreSaleActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ExpirePreSaleAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter in initViews and never reassigned. loadOrders only clears it and
     * appends to it, and the row click listener indexes into it by position.
     */
    private List<UnifyPreSaleRecordDTO> preSaleRecords;
    private LinearLayout noWifiLayout;
    private RelativeLayout defaultLayout;
    /**
     * Page number of the next page to request, starting at 1. It is reset to 1 on refresh and
     * incremented only after a non-empty page arrives, so after pages 1 and 2 load it holds 3.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 20;
    private Dialog loadingDialog;
    private DialogHelper loadingDialogHelper;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expire_pre_sale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadingDialogHelper = new DialogHelper(this);
        loadingDialog = loadingDialogHelper.createLoadingDialog("");

        Intent intent = getIntent();
        String storeId = intent.getStringExtra("storeId");

        setupTitleBar();
        // initViews has to run before loadOrders, because it creates preSaleRecords and adapter,
        // which loadOrders uses at once.
        initViews();
        loadOrders(true);
    }


    /**
     * With refresh true, the list is emptied and paging restarts from page 1. With false, the page
     * at pageIndex is requested and appended to what is already shown.
     */
    private void loadOrders(final boolean refresh) {

        // The isShowing check keeps an overlapping call from showing the dialog a second time.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Clearing and notifying first empties the list on screen at once. Resetting pageIndex
        // here makes runInBackground request page 1.
        if (refresh) {
            preSaleRecords.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
        }

        loadData(new ServiceCallback<List<UnifyPreSaleRecordDTO>>() {
            @Override
            public List<UnifyPreSaleRecordDTO> runInBackground() {
                // pageIndex is read when this runs, so the value set above in the same call is the
                // one sent. The first argument 2 is the only difference from PreSaleActivity's
                // request, which passes 1.
                return ServiceFactory
                        .getInstance()
                        .getService(AppUnifyOrderService.class)
                        .selectUnifyPreSaleOrder(2,null,pageIndex,pageSize);
            }
            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Every error shows the no-network layout, whatever the code.
                noWifiLayout.setVisibility(View.VISIBLE);
                adapter.loadMoreFail();
                if (refresh == true)
                    refreshLayout.c();
                else
                    refreshLayout.a();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onResult(List<UnifyPreSaleRecordDTO> result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                noWifiLayout.setVisibility(View.GONE);
                // A null or empty page leaves pageIndex unchanged. If page 3 comes back empty, the
                // next load-more asks for page 3 again.
                if (result != null &&  result.size() > 0) {
                    pageIndex++;
                    preSaleRecords.addAll(result);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    if (refresh == true)
                        refreshLayout.c();
                    else
                        refreshLayout.a();
                } else {
                    // An empty page is reported to the adapter with loadMoreFail, and
                    // refreshLayout gets a different pair of calls than for a filled page.
                    adapter.loadMoreFail();
                    if (refresh == true)
                        refreshLayout.b();
                    else
                        refreshLayout.d();
                }
                // 显示默认视图
                if (preSaleRecords.size() <= 0) {
                    // This test uses the whole accumulated list, not this page alone. An empty
                    // second page after a full first one keeps the default layout hidden.
                    defaultLayout.setVisibility(View.VISIBLE);
                } else {
                    defaultLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * backButton, titleView and titleBarContainer are not declared here, so they come from
     * BaseActivity.
     */
    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setText("失效订单");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources()
                .getColor(R.color.color_f5f5f5));
    }


    private void initViews() {
        noWifiLayout = findViewById(R.id.ll_no_wifi);
        defaultLayout = findViewById(R.id.rl_default);
        preSaleRecords = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ExpirePreSaleAdapter(preSaleRecords);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 设置刷新 与 加载
        refreshLayout.a(new b_2() {
            @Override
            public void b(i refreshlayout) {
                // Asks for the page at pageIndex without clearing, appending to the current rows.
                loadOrders(false);
            }
        });
        refreshLayout.a(new d() {
            @Override
            public void a(i refreshlayout) {
                // Reloads from page 1, discarding the rows already shown.
                loadOrders(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpirePreSaleActivity.this, PreSaleDetail.class);
                // position indexes preSaleRecords directly, and the order serial number is passed
                // as idOrNumber.
                intent.putExtra("idOrNumber",preSaleRecords.get(position).getOrderSerialNumber());
                intent.putExtra("from","preSaleOrder");
                startActivity(intent);
            }
        });
    }

}
