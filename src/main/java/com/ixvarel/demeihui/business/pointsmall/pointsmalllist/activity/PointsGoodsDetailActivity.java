/*
 * Shows one reward-points goods item and lets a logged-in user exchange points for it. onCreate
 * reads the goods DTO and a store id string from the intent's "bundle" extra, builds the views
 * from that DTO, and starts a background reload of the goods. When the reload returns, goodsDto is
 * replaced, the pickup store options and exchange popup are built, and the pickup store summary is
 * written. Tapping exchange checks stock and login, fetches the user's points for storeIdParam,
 * and opens the popup if they cover the cost. Picking a store submits a one-item order, which ends
 * in a success popup either directly or after the receipt page returns result code 200.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.store.option.StoreOption;
import com.ixvarel.demeihui.store.popup.ExchangePopup;
import com.ixvarel.demeihui.store.popup.ExchangeSuccessPopup;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.mall.CommonReceiptsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 积分商城商品详情页
public class PointsGoodsDetailActivity extends BaseActivity {
    /**
     * Starts as the copy deserialized from the intent and is replaced by the server copy in
     * loadGoodsDetail's onResult. initViews runs right after that reload is started and reads
     * whatever goodsDto holds at that moment.
     */
    private UnifyRewardPointsGoodsDTO goodsDto; // 商品信息
    private Context context;
    private ImageDisplayHelper imageLoader; // 图片加载
    private List<String> imageUrls;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;


    private TextView fetchShopView; // 自提门店
    private TextView goodsNameView; // 商品名
    private TextView goodsDescView; // 商品描述
    private TextView goodsCountView; // 剩余数量
    private TextView gotoChangeButton; // 去兑换
    private TextView currentPriceView; // 售价
    private ImageView backImageView;
    private WebView detailWebView;

    private CustomerDTO customer; // 当前登录用户
    /**
     * Pickup store options handed to ExchangePopup. loadGoodsDetail refills this same list object
     * in place rather than replacing it.
     */
    private List<StoreOption> storeItems;

    /**
     * Store id string from the intent, parsed by loadUserPoints for the points lookup. It is
     * separate from selectedStoreId, which is the pickup store chosen in the popup and sent with
     * the order.
     */
    private String storeIdParam;

    private ExchangePopup exchangePopup;

    /**
     * Set by loadUserPoints just before showExchangePopup compares it with the item's points cost.
     */
    private double userPoints;

    private XBanner detailBanner; // 轮播图
    private LinearLayout checkMoreLayout; // 销售网点
    private LinearLayout goodsDetailLayout; // 商品详情布局
    private TextView goodsDetailTitleView; // 商品详情标题

    /**
     * Written by the popup's exchange listener immediately before submitOrder reads it into the
     * order.
     */
    private long selectedStoreId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_points_goods_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the one openReceiptPage passes to startActivityForResult. Only
        // a result code of 200 from that page shows the success popup, the same popup submitOrder
        // shows when no receipt step is needed.
        if(requestCode == 200 && resultCode == 200){
            XPopup.Builder builder = new XPopup.Builder(context);
            BasePopupView customPopup = new ExchangeSuccessPopup(context);
            builder.asCustom(customPopup);
            customPopup.n();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_change:
                // Remaining stock is convertNum minus soldCount, e.g. 10 - 10 = 0, which shows the
                // sold-out toast and returns before the login check.
                if(goodsDto.getConvertNum() - goodsDto.getSoldCount() <= 0){
                    Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isLogin = isLoggedIn();

                // When the user is not logged in, LoginActivity is only started and no result is
                // awaited, so the user has to tap exchange again after logging in.
                if (isLogin) {
                    loadUserPoints();
                } else {
                    Intent intent = new Intent(PointsGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_check_more:
                Bundle bundle = new Bundle();
                // Stored under the DTO class's simple name, the same key onCreate reads, so the
                // store list page gets the server copy once the reload has finished.
                bundle.putSerializable(UnifyRewardPointsGoodsDTO.class.getSimpleName(), goodsDto);
                Intent intent = new Intent(PointsGoodsDetailActivity.this,
                        StoreOfPointsActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseTitleBar(false);
        super.onCreate(savedInstanceState);
        imageLoader = new ImageDisplayHelper(this,
                R.mipmap.icon_default_goodsdetail,
                R.mipmap.icon_default_goodsdetail,
                new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(5));
        context = PointsGoodsDetailActivity.this;
        dialogHelper = new DialogHelper(this);
        // One loading dialog is shared by the goods reload, the points lookup and the order
        // submit. Each call shows it only if it is hidden and dismisses it on both result and
        // error.
        loadingDialog = dialogHelper.createLoadingDialog("");
        // The intent must carry a "bundle" extra. Its "storeId" string must parse as a long,
        // because loadUserPoints calls Long.parseLong on it when the user exchanges.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        storeIdParam = bundle.getString("storeId");
        goodsDto = (UnifyRewardPointsGoodsDTO) bundle.getSerializable(UnifyRewardPointsGoodsDTO.class.getSimpleName());
        // The reload's onResult calls updateStoreText, which writes to fetchShopView. That view is
        // only assigned in initViews, so onResult has to run after initViews has finished.
        loadGoodsDetail();
        initBackButton();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field nulled before super.onDestroy runs.
        if (detailWebView != null) {
            detailWebView.destroy();
            detailWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the back image's click listener, which calls finish. Every other
        // key returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backImageView != null) {
                backImageView.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // detailBanner is assigned in initViews, which onCreate runs, so it is set before onResume
        // and onPause.
        detailBanner.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailBanner.startAutoPlay();
    }


    /**
     * Refreshes goodsDto from the server using the id of the DTO passed in, then rebuilds the
     * store options, creates the exchange popup once, and updates the pickup store text.
     */
    private void loadGoodsDetail() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<UnifyRewardPointsGoodsDTO>() {

            @Override
            public UnifyRewardPointsGoodsDTO runInBackground() {
                AppUnifyGoodsService appProductService = ServiceFactory
                        .getInstance().getService(AppUnifyGoodsService.class);
                return appProductService.getUnifyRewardPointsGoodsExEntity(goodsDto.getId());
            }

            @Override
            public void onResult(UnifyRewardPointsGoodsDTO data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data != null) {
                    goodsDto = data;
                    // The list is cleared before refilling so a repeated load does not duplicate
                    // stores. A null store address becomes "" in the option.
                    if (storeItems == null) {
                        storeItems = new ArrayList<>();
                    }
                    storeItems.clear();
                    for (UnifyRewardPointsGoodsStoreDTO storeDto : goodsDto.getStoreList()) {
                        storeItems.add(new StoreOption(storeDto.getStoreName(), false, storeDto.getStoreId(),
                                storeDto.getStoreAddress() == null ? "" : storeDto.getStoreAddress()));
                    }

                    // The popup is created only once. Its listener records the chosen store's id
                    // and then submits the order.
                    if (exchangePopup == null) {
                        exchangePopup = new ExchangePopup(PointsGoodsDetailActivity.this, storeItems);
                        exchangePopup.setExchangeListener(new ExchangePopup.ExchangeListener() {
                            @Override
                            public void onExchange(StoreOption storeOption) {
                                selectedStoreId = storeOption.getId();
                                submitOrder();
                            }
                        });
                    }
                    updateStoreText();
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On error the message is shown and goodsDto stays the intent copy. storeItems and
                // exchangePopup stay null until showExchangePopup builds them.
                ToastUtil.showToast(PointsGoodsDetailActivity.this, e.getMessage());
            }
        });
    }

    private void setupBanner() {
        List<BannerItem> bannerItems = new ArrayList<>();
        bannerItems.clear();
        // A null or empty URL list leaves the banner with no items.
        if(imageUrls != null && imageUrls.size() > 0){
            for(String url : imageUrls){
                BannerItem bannerItem = new BannerItem();
                bannerItem.setUrl(url);
                bannerItems.add(bannerItem);
            }
        }
        detailBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each model is a BannerItem, whose getXBannerUrl returns the plain URL string
                // that is handed to the image loader.
                imageLoader.displayImage(((String) ((BannerItem)model).getXBannerUrl()),
                        (ImageView) view, null);
            }
        });
        detailBanner.setBannerData(bannerItems);
        // Slides change every 5000 ms. Autoplay is enabled only for more than one image, e.g. a
        // single image gives setAutoPlayAble(false).
        detailBanner.setAutoPalyTime(5000);
        detailBanner.setAutoPlayAble(bannerItems.size() > 1);
        detailBanner.startAutoPlay();
    }

    private void initBackButton(){
        backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Binds the views and fills them from goodsDto: banner images, remaining count, description,
     * price, optional HTML detail, name and click listeners.
     */
    private void initViews() {
        detailWebView = findViewById(R.id.goods_detail_web);
        detailWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        imageUrls = new ArrayList<>();
        // A missing image array still yields one banner item with an empty URL, so the banner
        // shows one slide and does not autoplay.
        if (goodsDto.getUnifyGoodsEntity().getImageUrlArray() == null) {
            imageUrls.add("");
        } else {
            imageUrls.addAll(goodsDto.getUnifyGoodsEntity().getImageUrlArray());
        }
        goodsDetailLayout = findViewById(R.id.ll_goods_detail);
        goodsDescView = (TextView) findViewById(R.id.tv_goods_desc);
        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);

        // E.g. convertNum 20 and soldCount 5 give "剩余数量: 15".
        int leftCount = goodsDto.getConvertNum() - goodsDto.getSoldCount();
        goodsCountView.setText("剩余数量: " + leftCount);

        // An empty description leaves the text blank instead of showing the label with nothing
        // after it.
        if (goodsDto == null || FormatUtils.isEmpty(goodsDto.getDescription())) {
            goodsDescView.setText("");
        } else {
            goodsDescView.setText("商品描述： " + goodsDto.getDescription());
        }
        detailBanner = findViewById(R.id.detail_banner);
        setupBanner();

        currentPriceView = (TextView) findViewById(R.id.tv_current_price);
        DecimalFormat df    = new DecimalFormat("0.00");
        String priceStr;
        // A price of zero or less shows points only, e.g. 500 points gives "500积分". Otherwise the
        // price is formatted to two decimals, e.g. 9.9 becomes "¥9.90", followed by " + " and the
        // points value as it prints.
        if(goodsDto.getPrice() <= 0){
            priceStr = ""+goodsDto.getRewardPointsNumber().intValue()+"积分";
        }else{
            priceStr = "¥"+df.format(goodsDto.getPrice()) + " + "+goodsDto.getRewardPointsNumber()+"积分";
        }
        currentPriceView.setText(priceStr);

        checkMoreLayout = (LinearLayout) findViewById(R.id.ll_check_more);
        checkMoreLayout.setOnClickListener(this);


        goodsDetailTitleView = (TextView) findViewById(R.id.tv_goods_detail);

        // The whole detail section (layout, title and WebView) is hidden when the goods entity's
        // HTML description is empty. Otherwise that HTML is loaded as UTF-8 with no base URL.
        if(FormatUtils.isEmpty(goodsDto.getUnifyGoodsEntity().getDescription())
               ){
            goodsDetailLayout.setVisibility(View.GONE);
            goodsDetailTitleView.setVisibility(View.GONE);
            detailWebView.setVisibility(View.GONE);
        } else {
            goodsDetailLayout.setVisibility(View.VISIBLE);
            goodsDetailTitleView.setVisibility(View.VISIBLE);
            detailWebView.setVisibility(View.VISIBLE);

            detailWebView.loadDataWithBaseURL(null, goodsDto.getUnifyGoodsEntity().getDescription(), "text/html", "UTF-8", null);
            detailWebView.reload();
        }
        fetchShopView = (TextView) findViewById(R.id.tv_fetch_shop);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        goodsNameView.setText(goodsDto.getUnifyGoodsEntity().getName());
        gotoChangeButton = (TextView) findViewById(R.id.btn_goto_change);
        gotoChangeButton.setOnClickListener(this);
    }

    /**
     * Loads the cached CustomerDTO through SerializationUtil and keeps it in customer. A non-null
     * result counts as logged in.
     */
    private boolean isLoggedIn() {
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class,
                new LoginCallback(this));
        if(customer == null){
            return false;
        }else{
            return true;
        }
    }

    /**
     * storeIdParam has to hold a numeric string, because it is parsed with Long.parseLong inside
     * runInBackground. On success the points are kept in userPoints and the affordability check
     * runs.
     */
    private void loadUserPoints() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<Double>() {

            @Override
            public Double runInBackground() {
                return ServiceFactory
                        .getInstance().getService(AccountService.class).getPointsByStoreId(Long.parseLong(storeIdParam));
            }

            @Override
            public void onResult(Double data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                userPoints = data.doubleValue();
                showExchangePopup();
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(PointsGoodsDetailActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Passes the extras "point_mall" = 6 and the order id. Request code 200 ties the result to
     * onActivityResult.
     */
    private void openReceiptPage(long orderId){
        Intent intent = new Intent(this, CommonReceiptsActivity.class);
        intent.putExtra("point_mall", 6);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 200);
    }

    /**
     * Builds an order for quantity 1 of the goods entity's id at selectedStoreId, with type 3,
     * delivery off and the expense card off, then creates it on the server.
     */
    private void submitOrder() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        final List<UnifyOrderGoodsDTO> orderGoodsDTOList = new ArrayList<>();
        UnifyOrderGoodsDTO orderGoodsDTO = new UnifyOrderGoodsDTO();
        orderGoodsDTO.setMainGoodsId(goodsDto.getUnifyGoodsEntity().getId());
        orderGoodsDTO.setQuantity(1);
        orderGoodsDTOList.add(orderGoodsDTO);

        final UnifyOrderSubmitDTO orderSubmitDTO = new UnifyOrderSubmitDTO();
        orderSubmitDTO.setStoreId(selectedStoreId);
        orderSubmitDTO.setUnifyOrderGoodsDTOList(orderGoodsDTOList);
        orderSubmitDTO.setType(3);
        orderSubmitDTO.setDelivery(false);
        orderSubmitDTO.setUseExpenseCard(false);
        loadData(new ServiceCallback<UnifyOrderDTO>() {
            @Override
            public UnifyOrderDTO runInBackground() {
                AppUnifyOrderService appUnifyOrderService = ServiceFactory
                        .getInstance().getService(AppUnifyOrderService.class);
                return appUnifyOrderService.createUnifyOrderForAPP(orderSubmitDTO);
            }

            @Override
            public void onResult(UnifyOrderDTO data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data != null) {
                    // A returned status of 3 shows the success popup at once. Any other status
                    // opens the receipt page, and the success popup follows only if that page
                    // returns 200. A null result just dismisses the dialog.
                    if(data.getStatus() != 3){
                        openReceiptPage(data.getId());
                    }else{
                        XPopup.Builder builder = new XPopup.Builder(PointsGoodsDetailActivity.this);
                        BasePopupView customPopup = new ExchangeSuccessPopup(context);
                        builder.asCustom(customPopup);
                        customPopup.n();
                    }
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(PointsGoodsDetailActivity.this, e.getMessage());
            }
        });
    }

     /**
      * Adapts a URL string to XBanner's SimpleBannerInfo. getXBannerUrl returns the stored URL,
      * which loadBanner casts back to String.
      */
     private class BannerItem extends SimpleBannerInfo {
        String url;

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }

    private void showExchangePopup() {
        // Compares the item's points cost with userPoints. E.g. cost 500 and balance 480 shows the
        // insufficient-points toast, while a balance of exactly 500 proceeds.
        if (goodsDto.getRewardPointsNumber() > userPoints) {
            Toast.makeText(context, "您的积分不足", Toast.LENGTH_SHORT).show();
        } else {
            // Builds the store options and popup only if the goods reload has not already done so.
            // The listener is the same as the one in loadGoodsDetail.
            if (storeItems == null) {
                storeItems = new ArrayList<>();
                for (UnifyRewardPointsGoodsStoreDTO storeDto : goodsDto.getStoreList()) {
                    storeItems.add(new StoreOption(storeDto.getStoreName(), false, storeDto.getStoreId(),
                            storeDto.getStoreAddress() == null ? "" : storeDto.getStoreAddress()));
                }
            }

            if (exchangePopup == null) {
                exchangePopup = new ExchangePopup(PointsGoodsDetailActivity.this, storeItems);
                exchangePopup.setExchangeListener(new ExchangePopup.ExchangeListener() {
                    @Override
                    public void onExchange(StoreOption storeOption) {
                        selectedStoreId = storeOption.getId();
                        submitOrder();
                    }
                });
            }
            XPopup.Builder builder = new XPopup.Builder(this);
            BasePopupView customPopup = exchangePopup;
            builder.asCustom(customPopup);
            customPopup.n();
        }
    }

    /**
     * Lists at most the first two store names from goodsDto and adds "..." when there are more.
     * E.g. stores A, B and C give "自提门店:   A  B  ...", and an empty list leaves only the prefix.
     */
    private void updateStoreText() {
        StringBuffer sb = new StringBuffer();
        sb.append("自提门店:   ");

        if(goodsDto.getStoreList().size() > 2){
            sb.append(goodsDto.getStoreList().get(0).getStoreName() + "  ");
            sb.append(goodsDto.getStoreList().get(1).getStoreName() + "  ");
            sb.append("...");
        }else if(goodsDto.getStoreList().size() == 2){
            sb.append(goodsDto.getStoreList().get(0).getStoreName() + "  ");
            sb.append(goodsDto.getStoreList().get(1).getStoreName() + "  ");
        }else if(goodsDto.getStoreList().size() == 1){
            sb.append(goodsDto.getStoreList().get(0).getStoreName() + "  ");
        }
        fetchShopView.setText(sb.toString());
    }

}
