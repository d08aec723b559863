/*
 * Shows a paged list of reward-points goods for the stored store id, with pull-down refresh and
 * pull-up load-more. Both gestures set pageIndex and call loadData, which fetches one page from
 * AppUnifyGoodsService in the background and then merges the result into goodsList.
 * loadFromRefresh decides whether the list is replaced or appended to. noMoreData and the MyFooter
 * view are kept in step to mark the end of the data.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter.PointsMallAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<UnifyRewardPointsGoodsDTO> goodsList;
    private PointsMallAdapter adapter;
    private Dialog loadingDialog;
    private DialogHelper loadingHelper;
    /**
     * pageIndex is 1-based: refresh resets it to 1, load-more raises it before requesting, and a
     * failed load-more lowers it again. pageSize is sent to the service and is also the short-page
     * threshold for a refresh.
     */
    private int pageIndex = 1, pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    /**
     * A local variable in initViews hides this field, so the listeners reach it through
     * DemoActivity.this.footer.
     */
    private MyFooter footer;

    /**
     * Set to true wherever the footer is added and back to false wherever it is removed, so it
     * tracks whether the end-of-list footer is showing.
     */
    private boolean noMoreData=false;

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
            }
        }
    };

    /**
     * The remote call runs in runInBackground, and onResult or onErrorCode handles the outcome.
     * loadFromRefresh picks both the merge rule and which refreshLayout completion call is made.
     */
    private void loadData(final boolean loadFromRefresh) {
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();//显示等待框
        // Holds one element, the saved store id; it is final so the background callback can
        // capture it.
        final List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeIdKey, "")));
        executeTask(new ServiceCallback<List<UnifyRewardPointsGoodsDTO>>() {
            @Override
            public List<UnifyRewardPointsGoodsDTO> runInBackground() {
                AppUnifyGoodsService service = ServiceFactory.getInstance().getService(AppUnifyGoodsService.class);
                //调用远程接口获取积分商品列表，参数：查询条件，分页参数
                return service.getUnifyIntegralList(0, 0, ids, 3, pageIndex, pageSize);
            }

            // The dialog and the refresh layout are both settled before the toast shows the
            // exception message.
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                // On error goodsList keeps its current value. A failed load-more page index is
                // rolled back so the same page is requested on the next pull.
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();//隐藏等待框
                if (!loadFromRefresh) {
                    pageIndex--;
                    refreshLayout.a();
                } else {
                    refreshLayout.c();
                }
                ToastUtil.showToast(DemoActivity.this, e.getMessage());
            }

            @Override
            public void onResult(List<UnifyRewardPointsGoodsDTO> result) {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();//隐藏等待框
                // An empty refresh page clears goodsList and marks the end of the data.
                if (result == null || result.size() <= 0) {
                    // An empty load-more page keeps the current rows and marks the end. It makes
                    // its own completion call and returns, so the call at the bottom is not
                    // repeated.
                    if (!loadFromRefresh) {
                        refreshLayout.a();
                        noMoreData = true;
                        adapter.addFooterView(footer);//添加底部提示
                        adapter.notifyDataSetChanged();//刷新列表
                        return;
                    }
                    goodsList.clear();//清除上次列表数据
                    noMoreData = true;
                    adapter.addFooterView(footer);//添加底部提示
                    adapter.notifyDataSetChanged();//刷新列表
                }else {

                    if (loadFromRefresh) {//如果是下拉刷新
                        goodsList.clear();//清除上次列表数据
                        List<UnifyRewardPointsGoodsDTO> list=new ArrayList<>();
                        list.add(result.get(0));
                        if (result.size() > 1) list.add(result.get(1));
                        goodsList.addAll(list);//加入本次列表数据
                        adapter.notifyDataSetChanged();//刷新列表

                        // A short page means nothing follows, e.g. 7 results with pageSize 10 sets
                        // noMoreData and shows the footer straight away.
                        if (result.size() < pageSize) {//如果当前每页数据不足：表示后面没有更多的数据了
                            noMoreData=true;
                            adapter.addFooterView(footer);//添加底部提示
                            adapter.notifyDataSetChanged();//刷新列表
                        }
                    } else {//否则就是 上拉加载更多
                        List<UnifyRewardPointsGoodsDTO> list=new ArrayList<>();
                        list.add(result.get(0));
                        if (result.size() > 1) list.add(result.get(1));
                        goodsList.addAll(list);//加入本次列表数据
                        adapter.notifyDataSetChanged();//刷新列表
                    }
                }

                // Every success path that reaches here ends with the completion call matching the
                // kind of load, the same choice that onErrorCode makes.
                if(!loadFromRefresh){
                    refreshLayout.a();
                }else{
                    refreshLayout.c();
                }
            }
        });

    }

    private void initViews() {
        footer=new MyFooter(this,R.layout.footer_my);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        ClassicsHeader header=findViewById(R.id.header);
        // This ClassicsFooter from the layout is only a local; it hides the MyFooter field of the
        // same name.
        ClassicsFooter footer=findViewById(R.id.footer);

        goodsList = new ArrayList<>();
        adapter = new PointsMallAdapter(goodsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(i refreshlayout) {
                // Pull-down clears the end marker and footer, then reloads from page 1, which
                // replaces goodsList in onResult.
                noMoreData=false;
                adapter.removeFooterView(DemoActivity.this.footer);
                pageIndex = 1;
                loadData(true);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            @Override
            public void b(i refreshlayout) {
                // Once the end was reached, a pull-up does not ask for another page. It clears the
                // list and footer and starts over from page 1 as a refresh load.
                if(noMoreData){
                    refreshlayout.a();
                    noMoreData=false;
                    adapter.removeFooterView(DemoActivity.this.footer);
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadData(true);
                }else{
                    // The index is raised before the request so runInBackground reads the new
                    // page; onErrorCode undoes it if the request fails.
                    pageIndex++;
                    loadData(false);
                }

            }
        });
        refreshLayout.e();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData only shows the dialog when it is non-null, so it is created before
        // initViews.
        loadingHelper = new DialogHelper(this);
        loadingDialog = loadingHelper.createLoadingDialog("");
        initViews();
    }

}
