/*
 * Lists the gift-card goods sold by the seller behind the intent's store id and turns a buy click
 * into a mall order. onCreate reads the store id and any cached customer, then initViews wires the
 * list, adapter and refresh listeners and calls loadStoreInfo. That call resolves sellerId and
 * then loads the first goods page. loadGoods appends pages to the shared goodsList. A buy click
 * checks login, builds order arguments and hands them to submitOrder, which creates the order in
 * the background and on success opens SelectPayTypeCard with it. sellerId stays -1 until the store
 * lookup succeeds, and refresh, load-more and order building all test that value.
 */
package com.ixvarel.demeihui.business.giftcard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.a.i;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallGoodsDTO;
import com.x.mymall.mall.contract.dto.MallOrderArgsDTO;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.service.MallGoodsService;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.service.StoreService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.giftcard.adapter.GiftCardAdapter;
import com.ixvarel.demeihui.business.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftCardActivity extends BaseActivity{

    private Context context;
    /**
     * Raw "storeId" intent extra. It is parsed with Long.valueOf and Long.parseLong, which throw
     * NumberFormatException when it is null or not numeric.
     */
    private String storeId;
    /**
     * -1 means the store lookup has not yet returned a store. It is set only in loadStoreInfo's
     * onResult.
     */
    private long sellerId = -1;

    /**
     * One-based page number for the next goods request. It is reset to 1 on refresh and grows by
     * one only when a page returns items: after pages 1 and 2 both return goods it is 3.
     */
    private int pageIndex = 1;
    private RecyclerView goodsRecyclerView;
    private GiftCardAdapter goodsAdapter;
    /**
     * Same list instance the adapter was given, so clearing or appending it and then calling
     * notifyDataSetChanged updates the screen. It must be created before initViews builds the
     * adapter.
     */
    private List<MallGoodsDTO> goodsList;
    private LinearLayout emptyView;
    private LinearLayout noWifiView;
    private i refreshLayout;
    private DialogHelper dialogHelper;
    /**
     * Shared by all three requests. Each request shows it only if it is not already showing and
     * dismisses it in both its result and error paths.
     */
    private Dialog loadingDialog;
    /**
     * Reloaded from the serialized cache by checkLogin on every buy click, so the phone number
     * used for an order is read at click time.
     */
    private CustomerDTO customer;

    /**
     * A null args value returns before any request is made; buildOrderArgs returns null when the
     * seller is still unknown.
     */
    private void submitOrder(final MallOrderArgsDTO args,String phone){
        if (args == null){
            return;
        }
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                MallOrderService mallOrderService = ServiceFactory.getInstance().getService(MallOrderService.class);
                return mallOrderService.createMallOrder(args);
            }

            @Override
            public void onResult(MallOrderDTO mallOrderDTO) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // The order travels inside a Bundle stored under "data", keyed by MallOrderDTO's
                // simple class name. The receiving screen has to read it with the same keys, along
                // with "from" and "sellerId".
                if (mallOrderDTO != null){
                    Intent intent = new Intent(BuyGiftCardActivity.this,SelectPayTypeCard.class);
                    intent.putExtra("from",11);
                    intent.putExtra("sellerId",sellerId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MallOrderDTO.class.getSimpleName(),mallOrderDTO);
                    intent.putExtra("data",bundle);
                    startActivity(intent);
                }else {
                    // A null order from the server shows a one-button dialog. Both confirming and
                    // cancelling just dismiss it.
                    dialogHelper.showReceiveSuccessDialog("很抱歉", "暂时无法支付", "确定", null, new DialogHelper.ReceiveListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Any exception from order creation only produces a toast of its message. The buy
                // button can then be pressed again.
                Toast.makeText(BuyGiftCardActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With isRefresh true, the list is emptied and pageIndex reset before the request, so stale
     * items disappear at once. With false, the next page is appended.
     */
    private void loadGoods(final boolean isRefresh) {
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }

        if (isRefresh) {
            pageIndex = 1;
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        }

        loadData(new ServiceCallback<List<MallGoodsDTO>>() {
            @Override
            public List<MallGoodsDTO> runInBackground() {
                MallGoodsService mallGoodsService = ServiceFactory.getInstance().getService(MallGoodsService.class);
                // sellerId must already come from loadStoreInfo. pageIndex is read when the
                // background call runs, so it must not change before onResult.
                return mallGoodsService.getMallGoodsList(4, sellerId, null, null, pageIndex, 20, 2, 1);
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Refresh and load-more each get their own pair of refreshLayout calls, chosen by
                // isRefresh. This happens here and again in both branches of onResult.
                if (isRefresh) {
                    refreshLayout.c();
                } else {
                    refreshLayout.a();
                }
                // Every error, whatever its cause, shows the no-network view and a toast of the
                // exception message.
                noWifiView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(BuyGiftCardActivity.this,e.getMessage());
            }

            @Override
            public void onResult(List<MallGoodsDTO> data) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                noWifiView.setVisibility(View.GONE);
                // Only a non-empty page advances pageIndex. For example, 20 goods returned for
                // page 1 grow the list by 20 and set pageIndex to 2.
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    pageIndex += 1;
                    goodsList.addAll(data);
                    goodsAdapter.notifyDataSetChanged();
                    goodsAdapter.loadMoreComplete();
                    if (isRefresh) {
                        refreshLayout.c();
                    } else {
                        refreshLayout.a();
                    }
                } else {
                    // A null or empty page leaves pageIndex unchanged. The empty view appears only
                    // when nothing has been loaded at all, so an empty later page keeps the items
                    // already shown.
                    if (goodsList.size() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    goodsAdapter.loadMoreFail();
                    if (isRefresh) {
                        refreshLayout.b();
                    } else {
                        refreshLayout.d();
                    }
                }
            }});
    }

    /**
     * Resolves sellerId from the store id. Goods are loaded only when a store comes back. A null
     * store just dismisses the dialog and leaves sellerId at -1, so the list stays empty until a
     * pull-to-refresh retries.
     */
    private void loadStoreInfo(){
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<StoreDTO>() {
            @Override
            public StoreDTO runInBackground() {
                StoreService storeService = ServiceFactory.getInstance().getService(StoreService.class);
                return storeService.getStoreInfo(Long.valueOf(storeId));
            }

            @Override
            public void onResult(StoreDTO storeDTO) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                noWifiView.setVisibility(View.GONE);
                if(storeDTO != null){
                    sellerId = storeDTO.getSellerId();
                    // Called with isRefresh false because the list is still empty and pageIndex is
                    // still 1 at this point.
                    loadGoods(false);
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                noWifiView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(BuyGiftCardActivity.this,e.getMessage());
            }
        });
    }

    /**
     * titleView, titleBarContainer and backButton are fields of BaseActivity; the back button
     * simply finishes this screen.
     */
    private void setupTitleBar(){

        titleView.setText("购卡充值");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));

        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Must run after goodsList and loadingDialog exist, because it passes the list to the adapter
     * and ends by starting the store lookup.
     */
    private void initViews(){
        noWifiView = (LinearLayout) findViewById(R.id.ll_no_wifi);
        emptyView = (LinearLayout) findViewById(R.id.ll_default);
        emptyView.setVisibility(View.GONE);

        refreshLayout = (i) findViewById(R.id.refresh_layout);

        goodsRecyclerView = (RecyclerView)findViewById(R.id.rv_gift_card);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        goodsAdapter = new GiftCardAdapter(goodsList, this);
        goodsAdapter.closeLoadAnimation();
        goodsAdapter.isFirstOnly(false);
        // RecyclerView keeps up to 200 detached item views that can be reattached without
        // rebinding.
        goodsRecyclerView.setItemViewCacheSize(200);
        goodsRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setBuyListener(new GiftCardAdapter.BuyListener() {
            @Override
            public void onBuyClick(MallGoodsDTO mallGoodsDTO, int number) {
                if(!checkLogin()) return;
                // Only a zero quantity is rejected here; any other number goes into the order as
                // given.
                if(mallGoodsDTO == null || number == 0 ){
                    return;
                }

                // customer was just refreshed by checkLogin, so a cached customer without a phone
                // number stops the purchase with a toast.
                if (customer == null || customer.getPhoneNumber() == null) {
                    ToastUtil.showToast(BuyGiftCardActivity.this, "用户信息获取失败，无法支付");
                    return;
                }

                String phone = customer.getPhoneNumber();
                MallOrderArgsDTO args = buildOrderArgs(mallGoodsDTO, phone, number);
                submitOrder(args,phone);
            }
        });

        // Pull-to-refresh: while the seller is unknown, it retries the store lookup instead of
        // loading goods. loadStoreInfo then loads page 1 on success.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
            @Override
            public void a(i refreshLayout) {
                if (sellerId == -1) {
                    refreshLayout.c();
                    loadStoreInfo();
                    return;
                }
                loadGoods(true);
            }
        });
        // Load-more has nothing to page without a seller id, so it returns at once.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
            @Override
            public void b(i refreshLayout) {
                if (sellerId == -1) {
                    refreshLayout.a();
                    return;
                }
                loadGoods(false);
            }
        });

        // Starts the initial load, which is why onCreate creates goodsList and the dialogs before
        // calling initViews.
        loadStoreInfo();
    }

    /**
     * Reads the cached CustomerDTO into the customer field. When none is cached, it opens
     * LoginActivity and returns false so the caller abandons the purchase.
     */
    private boolean checkLogin() {
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        if (customer == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }

        return true;
    }

    /**
     * Builds a single-line order for one goods item. Goods id 7 with num 2 gives one entry
     * {goodsId 7, quantity 2} under sellerId and the parsed store id. It returns null with a toast
     * when sellerId is still -1.
     */
    public MallOrderArgsDTO buildOrderArgs(MallGoodsDTO mallGoodsDTO, String phone, int num){

        if(sellerId == -1){
            ToastUtil.showToast(context, "商户信息获取失败，暂时无法下单");
            return null;
        }
        MallOrderArgsDTO mallOrderArgsDTO = new MallOrderArgsDTO();
        List<MallOrderGoodsDTO> mallOrderGoodsDTOs = new ArrayList<MallOrderGoodsDTO>();
        MallOrderGoodsDTO mallOrderGoodsDTO = new MallOrderGoodsDTO();
        mallOrderGoodsDTO.setGoodsId(mallGoodsDTO.getId());
        mallOrderGoodsDTO.setQuantity(num);
        mallOrderGoodsDTOs.add(mallOrderGoodsDTO);
        mallOrderArgsDTO.setGoodsEntityList(mallOrderGoodsDTOs);
        mallOrderArgsDTO.setSellerId(sellerId);
        mallOrderArgsDTO.setInMallStoreId(Long.parseLong(storeId));
        mallOrderArgsDTO.setToPhoneNumberOrIdNumber(phone);

        // Card payment amounts are zero and the expense-card seller and discount are null. The pay
        // type is fixed at 4.
        mallOrderArgsDTO.setPrepaidCardPayAmount(0d);
        mallOrderArgsDTO.setExpenseCardPayAmount(0d);
        mallOrderArgsDTO.setExpenseCardSellerId(null);
        mallOrderArgsDTO.setDiscountAmount(null);
        mallOrderArgsDTO.setOrderPayType(4);
        return mallOrderArgsDTO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toast in buildOrderArgs.
        context = this;
        dialogHelper = new DialogHelper(this);
        // Created before initViews, because initViews starts loadStoreInfo, which shows this
        // dialog.
        loadingDialog = dialogHelper.createLoadingDialog("");

        storeId = getIntent().getStringExtra("storeId");
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        goodsList = new ArrayList<MallGoodsDTO>();
        setupTitleBar();
        initViews();
    }

}
