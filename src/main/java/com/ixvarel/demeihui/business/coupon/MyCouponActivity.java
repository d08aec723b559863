/*
 * Lists usable coupons page by page and routes taps to code, login or expired-coupon screens.
 * onCreate prepares the loading dialog, reads storeId and creates the coupons list. initViews then
 * wires the views, hands that same list to MyCouponAdapter and starts the first load. loadCoupons
 * fetches one page of pageSize items, appends it to the shared list, advances pageIndex and
 * switches the empty, no-network and count views; the refresh and load-more listeners call it with
 * true or false. A tap on a row's take button passes through checkLogin before CodeActivity opens,
 * and the expired-coupons entry and the footer both open ExpireCouponActivity with storeId.
 */
package com.ixvarel.demeihui.business.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.coupon.adapter.MyCouponAdapter;
import com.ixvarel.demeihui.business.homepage.paycode.CodeActivity;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的券列表 & 可使用
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter, which is built around this exact list object.
     * loadCoupons clears and appends to it in place and then notifies the adapter, so assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<CustomerGiftTokenDTO> coupons;

    private Dialog loadingDialog;

    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and advanced only after a
     * non-empty page, so a failed or empty load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private LinearLayout noWifiLayout;
    private LinearLayout emptyLayout;
    private LinearLayout expireDefaultLayout;
    private TextView couponAmountText;

    /**
     * Filled by checkLogin with the stored customer; it is null when no login data could be
     * loaded.
     */
    private CustomerDTO customer;

    private MyCouponAdapter adapter;
    private DialogHelper loadingHelper;

    /**
     * Read from the launching intent, so it is null if the extra is absent, and forwarded
     * unchanged to ExpireCouponActivity.
     */
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch adds behaviour only for the
        // expired-coupons entry, which leads to the same screen as the list footer.
        super.onClick(v);
        switch (v.getId()) {

            // 查看过期的券
            case R.id.ll_check_expire_default:

                Intent intent = new Intent(this, ExpireCouponActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingHelper = new DialogHelper(this);
        // Created before initViews, because the first load in initViews shows this dialog.
        loadingDialog = loadingHelper.createLoadingDialog("");

        storeId = getIntent().getStringExtra("storeId");

        // Must exist before initViews builds the adapter around it and starts the first load.
        coupons = new ArrayList<>();
        // The title bar uses views inherited from BaseActivity and is set up before the list is
        // built.
        setupTitleBar();
        initViews();

    }

    /**
     * Opens CodeActivity for one gift token, passing its start date, seller id, gift definition
     * id, a count of 1, a fixed type and a fixed action. Title and description are added only for
     * type 1, which is the only type the item listener calls this for.
     */
    private void showCouponCode(CustomerGiftTokenDTO giftToken) {

        Intent intent = new Intent(this, CodeActivity.class);
        if (giftToken.getGiftDefType() == 1) {
            intent.putExtra("title", giftToken.getName());
            intent.putExtra("desc", "给收银员扫一扫使用礼品券");
        }

        intent.putExtra("type", 23);
        intent.putExtra("date", giftToken.getStartDate());
        intent.putExtra("seller_id", giftToken.getSellerId());
        intent.putExtra("gift_id", giftToken.getGiftDefId());
        intent.putExtra("gift_count", Integer.parseInt("1"));

        intent.setAction("com.xpengj.Customer.goods_dynamic");
        startActivity(intent);
    }

    /**
     * Handles taps on each row's take button. position indexes coupons directly because the
     * adapter shares that list and the footer sits after all rows. Rows with a null type, or a
     * type other than 1, 2 or 3, do nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            final int id = view.getId();

            // 点击了"使用"
            switch (id) {
                case R.id.tv_take:

                    if (null != coupons.get(position).getGiftDefType()) {

                        int type = coupons.get(position).getGiftDefType();
                        switch (type) {

                            // 礼品券
                            case 1:

                                // When the user is not logged in, checkLogin has already opened
                                // LoginActivity, so the tap ends here and no code screen opens.
                                if (!checkLogin()) return;

                                showCouponCode(coupons.get(position));
                                break;

                            case 2:
                            case 3:

                                if (!checkLogin()) return;

                                // Types 2 and 3 open CodeActivity with only a different fixed
                                // action and carry no coupon extras.
                                Intent intent = new Intent(MyCouponActivity.this, CodeActivity.class);

                                intent.setAction("com.xpengj.Customer.dynamic");

                                startActivity(intent);
                                break;
                        }

                    }

                    break;
            }
        }
    };

    /**
     * Loads one page. With isRefresh true it restarts from page 1 on an emptied list; with false
     * it appends the next page. Each outcome dismisses the dialog and ends the refresh or
     * load-more state it started.
     */
    private void loadCoupons(final boolean isRefresh) {
        if (null != loadingDialog && !loadingDialog.isShowing()) loadingDialog.show();
        if (isRefresh) {
            pageIndex = 1;
            // The list is cleared and the adapter notified before the request, so stale rows
            // vanish at once even if the request then fails.
            coupons.clear();
            adapter.notifyDataSetChanged();
        }

        loadData(new ServiceCallback<List<CustomerGiftTokenDTO>>() {
            @Override
            public List<CustomerGiftTokenDTO> runInBackground() {
                // pageIndex and pageSize are read when this call runs, not when loadCoupons was
                // entered.
                return ServiceFactory.getInstance().getService(AssetService.class).getGiftTokenListForApp(1, pageIndex, pageSize, null);
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                // After the base handling, a failure shows the no-network layout over any rows
                // already loaded and leaves pageIndex unchanged.
                super.onErrorCode(e, errorCode);

                // 关闭加载框
                if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();

                // 服务出错
                noWifiLayout.setVisibility(View.VISIBLE);

                // 显示错误信息
                ToastUtil.showToast(MyCouponActivity.this, e.getMessage());

                // 完成刷新
                if (isRefresh)
                    refreshLayout.c();
                else
                    refreshLayout.a();
            }

            @Override
            public void onResult(List<CustomerGiftTokenDTO> result) {

                // 关闭加载框
                if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();

                // 服务正常
                noWifiLayout.setVisibility(View.GONE);

                // 有数据
                if (null != result && result.size() > 0) {

                    // Advancing only here means the following page is requested next. For example,
                    // a refresh that returns 20 items leaves pageIndex at 2 for the next
                    // load-more.
                    pageIndex++;
                    coupons.addAll(result);
                    emptyLayout.setVisibility(View.GONE);

                    // Rows are redrawn from the grown list, then loadMoreComplete ends the
                    // adapter's load-more state.
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();

                    // 完成刷新
                    if (isRefresh)
                        refreshLayout.c();
                    else
                        refreshLayout.a();
                }

                // 无数据
                else {

                    // 显示空页面
                    adapter.loadMoreFail();
                    // The empty layout appears only when nothing at all has been loaded. For
                    // example, 20 loaded items followed by an empty page 2 keep the list visible.
                    if (coupons.size() < 1) emptyLayout.setVisibility(View.VISIBLE);

                    // 完成刷新
                    if (isRefresh)
                        refreshLayout.b();
                    else
                        refreshLayout.d();
                }

                // Counts loaded items, not a server total. After pages of 20 and 5 it reads
                // 可使用的券(25), and a refresh restarts the count from the new first page.
                couponAmountText.setText("可使用的券(" + coupons.size() + ")");
            }
        });
    }

    // 展示标题样式
    private void setupTitleBar() {

        titleView.setText("我的券");
        titleView.setTextColor(getResources().getColor(R.color.black));

        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {

        noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi);

        layoutManager = new LinearLayoutManager(this);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_default);
        // Stays hidden until a load finishes with no coupons at all.
        emptyLayout.setVisibility(View.GONE);

        // 点击查看过期的券
        expireDefaultLayout = (LinearLayout) findViewById(R.id.ll_check_expire_default);
        // The tap is delivered to this activity's onClick, which opens the expired list.
        expireDefaultLayout.setOnClickListener(this);

        couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same coupons list that loadCoupons fills, which is why coupons must
        // exist before this call.
        adapter = new MyCouponAdapter(coupons);
        adapter.closeLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        // The footer after the rows is a second route to ExpireCouponActivity, carrying the same
        // storeId as the expired-coupons entry.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_expire_coupon_more, null);
        adapter.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCouponActivity.this, ExpireCouponActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(itemChildClickListener);

        // 下拉刷新与上拉加载
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            // This listener reloads from page 1.
            @Override
            public void a(i layout) {
                loadCoupons(true);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            // This listener appends the next page.
            @Override
            public void b(i layout) {
                loadCoupons(false);
            }
        });

        // The first load runs last because loadCoupons needs the adapter, the refresh layout and
        // the status views set up above.
        loadCoupons(true);
    }

    // 校验登录
    private boolean checkLogin() {

        // A non-null stored customer counts as logged in and is kept in customer. Otherwise the
        // login screen opens and the false result makes the caller stop.
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        if (null != customer) return true;
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

}
