/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by a tab whose position is
 * mapped to an order type. onCreate sets up the window, then the views, then the tabs, selects the
 * tab at the intent's "type" index, and loads the first page. loadOrders runs the order service
 * call through taskExecutor, then either replaces or appends adapter rows and switches between the
 * list, the no-data layout and the no-network layout. orderType, pageIndex and pageSize are shared
 * state that the background call reads at the moment it runs. Tab changes and adapter actions such
 * as cancelling an order both end in a refresh from page 1.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.business.my.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class OrderManager extends AppCompatActivity implements View.OnClickListener, OrderListAdapter.OnOrderActionListener {
    // 订单类型，默认全部
    private int           orderType     = 0;
    // 订单分类Tab
    private TabLayout     tabLayout;
    // 订单列表
    private PullToRefreshListView orderListView;
    // 订单列表适配器
    private OrderListAdapter      orderAdapter;
    // 无网络显示的布局
    private LinearLayout  noNetLayout;
    // 无数据时的默认布局
    private LinearLayout  noDataLayout;
    // 进度条对话框
    private Dialog        progressDialog;
    // 页面上下文
    private Context       context;
    // 当前页
    private int           pageIndex     = 1;
    // 每页数量
    private int           pageSize      = 15;
    // 任务执行器
    private RequestExecutor taskExecutor;
    // 服务请求错误异常处理类
    private LoginErrorHandler         loginErrorHandler;
    // 对话框工具
    private DialogHelper  loadingHelper;
    // Tab标题
    ArrayList<String> tabTitles = new ArrayList<String>();

    /***
     * 设置Tab被选中的状态
     *
     * @param tab        Tab
     * @param isSelected 是否被选中
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        // Only the custom view is restyled, so setCustomView must already have been called for
        // this tab, as initTabs does, or getCustomView returns null. A selected tab gets 16sp
        // theme red text and a visible underline. An unselected tab gets 14sp black text and an
        // INVISIBLE underline, which keeps its space so the tab does not change height. The label
        // is re-set from tab.getText() in both cases.
        if (isSelected) {
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setTextSize(16);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setText(tab.getText());
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setTextColor(
                    getResources().getColor(R.color.theme_red));
            tab.getCustomView().findViewById(R.id.line_tabtitle).setVisibility(View.VISIBLE);
        } else {
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setTextSize(14);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setText(tab.getText());
            ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setTextColor(
                    getResources().getColor(R.color.tab_title_black));
            tab.getCustomView().findViewById(R.id.line_tabtitle).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载列表数据
     *
     * @param isRefresh 是否是下拉刷新
     */
    private void loadOrders(final boolean isRefresh) {
        // The offline check comes before the dialog and the request. It shows only the no-network
        // layout and returns without changing pageIndex.
        if (! NetworkUtils.isNetworkAvailable(this)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.GONE);
            return;
        }
        // The dialog is shown only when it is not already up, so overlapping loads do not show it
        // twice. Both callbacks dismiss it.
        if (progressDialog != null && ! progressDialog.isShowing()) {
            progressDialog.show();
        }
        // 执行异步加载数据
        taskExecutor.execute(new ServiceCallback<List<UnifyOrderDTO>>() {
            @Override
            public List<UnifyOrderDTO> runInBackground() {
                // A refresh resets to page 1 before the request. A load-more uses the pageIndex
                // that the previous full page advanced.
                if (isRefresh) {
                    pageIndex = 1;
                }
                // orderType, pageIndex and pageSize are read here, when the task runs. A tab
                // listener that sets orderType before calling loadOrders is therefore picked up.
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).getUnifyOrderList(orderType, pageIndex, pageSize);
            }

            // Any failure is shown the same way: the no-network layout appears, the list and
            // no-data layouts are hidden, the pull gesture and dialog are ended, and the exception
            // message is shown in a toast.
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                noNetLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                orderListView.setVisibility(View.GONE);
                if (orderListView.isRefreshing()) {
                    orderListView.onRefreshComplete();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onResult(List<UnifyOrderDTO> orderList) {
                // The result is cast to ArrayList below, so the service must return an ArrayList
                // or a ClassCastException is thrown.
                if (orderList != null && orderList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                    // A full page means more rows may follow. Example with pageSize 15: a refresh
                    // returning 15 rows sets pageIndex to 1 and then 2, with the end flag false,
                    // so the next load-more asks for page 2. If that returns 9 rows, the end flag
                    // is set and pageIndex stays 2.
                    if (orderList.size() >= pageSize) {
                        if (isRefresh) {
                            pageIndex = 1;
                        }
                        // 下一页
                        pageIndex = pageIndex + 1;
                        orderListView.setIsEnd(false);
                    } else {
                        orderListView.setIsEnd(true);
                    }
                    // 初始化当前列表数据
                    if (isRefresh) {
                        // 刷新重置数据
                        orderAdapter.setOrders((ArrayList<UnifyOrderDTO>) orderList);
                        // After the rows are replaced, the list scrolls back to the first row.
                        orderListView.getRefreshableView().setSelection(0);
                    } else {
                        // Only the load-more path calls setRunning(false), before adding this page
                        // after the existing rows.
                        orderListView.setRunning(false);
                        orderAdapter.appendOrders((ArrayList<UnifyOrderDTO>) orderList);
                    }
                } else {
                    // 初始化当前列表数据
                    if (isRefresh) {
                        // 刷新重置数据
                        noNetLayout.setVisibility(View.GONE);
                        // An empty refresh means the filter has no orders, so the no-data layout
                        // replaces the list.
                        noDataLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        // An empty load-more keeps the rows already shown and only marks the end.
                        orderListView.setIsEnd(true);
                    }
                }
                // Every non-error outcome ends the pull gesture and dismisses the dialog here.
                if (orderListView.isRefreshing()) {
                    orderListView.onRefreshComplete();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, loginErrorHandler);
    }

    /**
     * 创建新的TabView
     *
     * @param position Tab位置
     * @return TabView
     */
    private View createTabView(int position) {
        // The layout is inflated without a parent because the tab attaches it later through
        // setCustomView.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView title = (TextView) tabView.findViewById(R.id.tab_item_textview);
        // The title comes from tabTitles by index, so tabTitles must be filled before this is
        // called.
        title.setText(tabTitles.get(position));
        return tabView;
    }

    /**
     * 初始化界面样式
     */
    private void initWindow() {
        // On API 21 and above, the translucent flags are cleared, content is laid out behind the
        // status bar with light status icons, and both bars are painted transparent. On API 19 and
        // 20, only the translucent-status flag is added. Older versions keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            //将Activity上的状态栏透明
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        // The content view is set here, so initWindow must run before initViews calls
        // findViewById.
        setContentView(layoutInflater.inflate(R.layout.activity_order, null));
    }

    private void initTabs() {
        // Titles and tabs are added in the same order, so index i in createTabView labels tab i.
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待收货");
        tabTitles.add("待自提");
        tabTitles.add("已完成");

        tabLayout.addTab(tabLayout.newTab().setText("全部"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("待付款"), 1);
        tabLayout.addTab(tabLayout.newTab().setText("待收货"), 2);
        tabLayout.addTab(tabLayout.newTab().setText("待自提"), 3);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"), 4);
        //  设置tab自定义布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets the custom view that updateTabView later restyles.
                tab.setCustomView(createTabView(i));
            }
        }
        // 设置当前选中Tab的样式
        updateTabView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);

        // The listener is registered after the initial styling. A later select() from onCreate
        // reaches onTabSelected only when it changes the selected tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Tapping the current tab again does nothing and does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);

                // 待收货对应订单类型7，待自提对应订单类型6
                if (tab.getPosition() == 2) {
                    orderType = 7;
                } else if (tab.getPosition() == 3) {
                    orderType = 6;
                } else {
                    orderType = tab.getPosition();
                }
                // 刷新
                loadOrders(true);
            }
        });
    }

    private void initViews() {
        // 根据传入的orderType初始化数据
        orderType = getIntent().getIntExtra("type",0);
        context = this;
        loadingHelper = new DialogHelper(this);
        progressDialog = loadingHelper.buildLoadingDialog();
        taskExecutor = new RequestExecutor(this);
        loginErrorHandler = new LoginErrorHandler(this);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
        // 初始化订单分类Tabs
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        // 初始化订单列表Listview
        orderListView = (PullToRefreshListView) findViewById(R.id.pullToListView);
        orderListView.a(this, -1, null, null);
        // The flag passed to this callback goes straight to loadOrders as isRefresh. True reloads
        // from page 1, and false fetches the next page.
        orderListView.setOnRefreshAndPullListener(
                new PullToRefreshBase.h<ListView>() {
                    @Override
                    public void a(PullToRefreshBase<ListView> pullToRefreshBase, boolean isdown) {
                        loadOrders(isdown);
                    }
                }
        );
        // 设置订单列表数据适配器
        orderAdapter = new OrderListAdapter(this);
        // 设置列表项按钮动作监听
        orderAdapter.setListener(this);
        orderListView.setAdapter(orderAdapter);
        // 设置列表点击动作
        orderListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The row is looked up through the adapter that the list view actually
                        // uses, so the click position is resolved against that adapter rather than
                        // orderAdapter.
                        UnifyOrderDTO selectedOrder = (UnifyOrderDTO) adapterView.getAdapter().getItem(position);
                        // 打开订单详情
                        Intent intent = new Intent(context, OrderDetail.class);
                        // OrderDetail receives the order id under the "orderId" extra.
                        intent.putExtra("orderId", selectedOrder.getId());
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * 列表项按钮动作
     *
     * @param orderId 按钮关联的订单ID
     */
    @Override
    public void onAction(long orderId) {
        // An id of -1 only refreshes the list. Any other id is cancelled in the background first.
        // On success this shows a toast and refreshes from page 1. On failure it shows the error
        // and does not refresh.
        if (orderId != -1) {
            // 取消订单
            if (progressDialog != null && ! progressDialog.isShowing()) {
                progressDialog.show();
            }
            taskExecutor.execute(new ServiceCallback<Void>() {
                @Override
                public Void runInBackground() {
                    ServiceFactory.getInstance().getService(AppUnifyOrderService.class).cancelUnifyOrderById(orderId);
                    return null;
                }

                @Override
                public void onErrorCode(Exception e, int errorCode) {
                    super.onErrorCode(e, errorCode);
                    ToastUtil.showToast(context, e.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResult(Void output) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showToast(context, "订单取消成功");
                    // 刷新列表
                    loadOrders(true);
                }
            }, loginErrorHandler);
        } else {
            // 刷新列表
            loadOrders(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {// 返回关闭页面
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initWindow sets the content view, initViews finds the views and sets up
        // the helpers, and initTabs needs tabLayout. Only after that can a tab be selected and
        // data loaded.
        initWindow();
        initViews();
        initTabs();
        // 选中默认Tab
        tabLayout.getTabAt(orderType).select();
        // 加载订单列表数据
        loadOrders(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's countdowns are stopped so they do not keep running after the activity is
        // destroyed.
        if (orderAdapter != null) {
            orderAdapter.cancelCountDowns();
        }
    }
}
