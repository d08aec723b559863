/*
 * Shows one cash-back promotion passed in by intent: its dates, participation limit, first store,
 * a description with the spend threshold and cash reward highlighted, a purchase progress bar, and
 * its linked goods in a list that starts with two items and expands or collapses. onCreate reads
 * the promotion and store id, derives maxCount and the amount texts, builds the views, then starts
 * loadPromotionProgress. That method reloads the promotion detail and keeps polling every 10
 * seconds while the execute count is near maxCount. Tapping a goods row opens its detail screen;
 * its add-to-cart button merges the goods into the locally serialized cart, grouped by store,
 * through saveGoodsToCart and addGoodsToCart.
 */
package com.ixvarel.demeihui.business.homepage.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.dto.MarketCashGoodsDTO;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.cart.CartGoodsEntity;
import com.ixvarel.demeihui.business.cart.CartStoreEntity;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;
import com.ixvarel.demeihui.business.homepage.promotion.adapter.CombineAdapter;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页返现活动 - 列表项点购买商品页
 *
 */
public class BuyGoodsAndPurchaseActivity extends BaseActivity {


    /**
     * Quota taken from the promotion's number in onCreate, 0 when that is null; onCreate uses it
     * to derive maxCount.
     */
    private int number;
    /**
     * Progress bar maximum, ceil(number * 1.28): a number of 100 gives 128 and 0 gives 0. It is
     * set once in onCreate before the views are built, since initViews and every updateProgress
     * call read it.
     */
    private int maxCount;
    private MarketCashExDTO promotion; // 整个营销活动信息
    private TextView remainText, alreadyBuyText, describeText, durationText, limitText,
            checkMoreStoreText, checkMoreLabel, storeNameText, storeAddressText, storePhoneText;
    private ProgressBar progressBar;
    private LinearLayout goodsContainer, checkMoreLayout, checkMoreContainer;
    private CombineAdapter combineAdapter;
    private List<MarketCashGoodsDTO> goodsList;
    private ImageView arrowIcon;
    private RecyclerView combineRecycler;
    /**
     * The four pieces that buildDescription joins. The span offsets are computed from their
     * lengths, so editing any piece keeps the highlighting aligned. The two amount texts start as
     * "0" and are replaced in onCreate before formatAmounts and initViews read them.
     */
    String prefixText = "购买以下商品，且金额满";
    String giftSuffixText = "元获赠";
    String cashSuffixText = "元现金";
    String executeAmountText = "0";
    String cashAmountText = "0";

    /**
     * 更新进度条
     */
    private void updateProgress(MarketCashExDTO item) {
        final int stockNumber = item.getNumber() == null ? 0 : item.getNumber();
        int executeCount = item.getExecuteCount() == null ? 0 : item.getExecuteCount();
        // Bought count is maxCount - number + executeCount, so it includes the 28% surplus. With
        // number 100 and executeCount 30 (maxCount 128) it is 128 - 100 + 30 = 58. If either raw
        // value is null it is 0, not a value built from the defaulted locals.
        int boughtCount = (item.getNumber() == null || item.getExecuteCount() == null) ? 0 : maxCount - stockNumber + executeCount;
        String alreadyBuyMsg = "已有" + boughtCount + "人购买";
        // maxCount - boughtCount works out to number - executeCount, so the remaining figure is
        // unpadded (70 in the example above). When a value is null it is maxCount.
        String remainMsg = "剩余" + (maxCount - boughtCount) + "份";
        alreadyBuyText.setText(alreadyBuyMsg);
        remainText.setText(remainMsg);
        // The bar was given maxCount as its maximum in initViews before the first call, so the
        // bought count is drawn against that scale.
        progressBar.setProgress(boughtCount);
    }


    /**
     * Storage handle passed to serializationUtil when the LocalCartEntity cart is loaded and
     * saved.
     */
    private LoginCallback cartStorage;
    /**
     * -2 marks that no store id came with the intent; cart adds are then ignored, and the goods
     * detail screen receives -2 as its store id.
     */
    private long storeId = -2l;
    /**
     * Set to the tapped goods id by saveGoodsToCart; while it is -2, addGoodsToCart returns early.
     */
    private long selectedGoodsId = -2l;
    /**
     * Cart grouped by store. saveGoodsToCart replaces it with the stored cart when one exists, so
     * each add builds on what was saved.
     */
    List<CartStoreEntity> cartGroups = new ArrayList<>();
    private SerializationUtil serializationUtil;


    /**
     * Merges one unit of goods into cartGroups without saving. In the group whose store id text
     * equals storeId, an entry with the same goods id gets its count raised by one and is
     * selected; otherwise a new selected entry with count 1 is appended. With no such group, a new
     * group holding that single entry is inserted at index 0 so it is listed first.
     * saveGoodsToCart calls it and then persists the list.
     */
    private void addGoodsToCart(MarketCashGoodsDTO goods) {

        // Nothing is added when the store is unknown, no goods has been chosen yet, or goods is
        // null; the caller still writes the loaded cart back unchanged.
        if(selectedGoodsId==-2l||storeId==-2l||goods==null){
            return;
        }
        boolean goodsExist=false,storeExist=false;
        String goodsId=goods.getId()+"";
        String storeIdText=storeId+"";
        for (int outer=0;outer<cartGroups.size();outer++){
            if(cartGroups.get(outer).getStoreId().equals(storeIdText)){
                    for (int inner=0;inner<cartGroups.get(outer).getGoodsEntities().size();inner++) {
                        CartGoodsEntity cartGoodsEntity=cartGroups.get(outer).getGoodsEntities().get(inner);
                        if(cartGoodsEntity.getGoodsId().equals(goodsId)){
                            goodsExist=true;
                            int selectCount=cartGoodsEntity.getSelectCount();
                            cartGroups.get(outer).getGoodsEntities().get(inner).setSelectCount(selectCount+1);
                            cartGroups.get(outer).getGoodsEntities().get(inner).setSelected(true);
                            break;
                        }
                    }
                if(!goodsExist){
                    CartGoodsEntity cartGoodsEntity=new CartGoodsEntity();
                    // Price and original price both take the goods price, or 0.00 when it is null;
                    // a null id is stored as "0" and a null image url as empty text.
                    double goodsPrice=goods.getPrice()==null?0.00:goods.getPrice();
                    double historyPrice=goods.getPrice()==null?0.00:goods.getPrice();
                    cartGoodsEntity.setPrice(goodsPrice);//折扣
                    cartGoodsEntity.setOriginalPrice(historyPrice);//原价
                    cartGoodsEntity.setSelectCount(1);
                    cartGoodsEntity.setGoodsId(""+(goods.getId()==null?0:goods.getId()));
                    cartGoodsEntity.setGoodsName(goods.getName());
                    cartGoodsEntity.setImageUrl(goods.getImageUrl()==null?"":goods.getImageUrl());
                    cartGoodsEntity.setHasGoods(true);
                    cartGoodsEntity.setSelected(true);
                    cartGroups.get(outer).getGoodsEntities().add(cartGoodsEntity);
                }
                storeExist=true;
                break;
            }
        }
        // A new store group is named from the saved store name preference only when that name is
        // non-empty. The group starts with allSelected false even though its one entry is
        // selected.
        if(!storeExist){
            CartStoreEntity cartStoreEntity=new CartStoreEntity();
            cartStoreEntity.setStoreId(storeId+"");
            String savedStoreName=PreferenceUtil.getInstance(BuyGoodsAndPurchaseActivity.this).getString(PreferenceUtil.storeNameKey,"");
            if(!FormatUtils.isEmpty(savedStoreName)){
                cartStoreEntity.setStoreName(savedStoreName);
            }
            cartStoreEntity.setAllSelected(false);
            List<CartGoodsEntity> cartGoodsEntityList=new ArrayList<>();
            CartGoodsEntity cartGoodsEntity=new CartGoodsEntity();
            double goodsPrice=goods.getPrice()==null?0.00:goods.getPrice();
            double historyPrice=goods.getPrice()==null?0.00:goods.getPrice();
            cartGoodsEntity.setPrice(goodsPrice);//折扣
            cartGoodsEntity.setOriginalPrice(historyPrice);//原价
            cartGoodsEntity.setSelectCount(1);
            cartGoodsEntity.setGoodsId(""+(goods.getId()==null?0:goods.getId()));
            cartGoodsEntity.setGoodsName(goods.getName());
            cartGoodsEntity.setImageUrl(goods.getImageUrl()==null?"":goods.getImageUrl());
            cartGoodsEntity.setHasGoods(true);
            cartGoodsEntity.setSelected(true);
            cartGoodsEntityList.add(cartGoodsEntity);
            cartStoreEntity.setGoodsEntities(cartGoodsEntityList);
            cartGroups.add(0,cartStoreEntity);
        }


    }
    /**
     * Entry point for the add-to-cart button. It reloads the saved cart and raises the count of
     * the matching goods in the matching store group by one; if there is no match it delegates to
     * addGoodsToCart. The resulting cartGroups is written back in every path. Example: goods 7
     * held twice in store 3's group becomes three.
     */
    private void saveGoodsToCart(MarketCashGoodsDTO goods){
        selectedGoodsId = goods.getId();
        LocalCartEntity storedCart = serializationUtil.loadObject(LocalCartEntity.class, cartStorage);
        if(storedCart!=null&&storedCart.getCartEntityList()!=null){
            cartGroups=storedCart.getCartEntityList();
        }
        boolean stored=false;
        String goodsId="",storeIdText="";
        // Only the first group with this store id is searched. The outer break stops the loop even
        // when the goods is absent, leaving addGoodsToCart to find that group again and append to
        // it.
        if(selectedGoodsId!=-2l&&storeId!=-2l){
            goodsId=selectedGoodsId+"";
            storeIdText=storeId+"";
            for (int i=0;i<cartGroups.size();i++){
                if(cartGroups.get(i).getStoreId().equals(storeIdText)){
                    for (int j=0;j<cartGroups.get(i).getGoodsEntities().size();j++){
                        if(goodsId.equals(cartGroups.get(i).getGoodsEntities().get(j).getGoodsId())){
                            int selectCount=cartGroups.get(i).getGoodsEntities().get(j).getSelectCount();
                            cartGroups.get(i).getGoodsEntities().get(j).setSelectCount(selectCount+1);
                            cartGroups.get(i).getGoodsEntities().get(j).setSelected(true);
                            stored=true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // When storeId is -2 the search above is skipped, so stored stays false and addGoodsToCart
        // returns at its guard.
        if(!stored){
            addGoodsToCart(goods);
        }
        LocalCartEntity entity = new LocalCartEntity();
        entity.setCartEntityList(cartGroups);
        serializationUtil.saveObject(entity, cartStorage);
    }

     /**
      * Fills goodsList with the first two linked goods when there are more than two, otherwise
      * with all of them. It appends without clearing, so callers must pass an empty list:
      * initViews creates a fresh one and collapseGoods clears it first. It also resets the expand
      * label and the down arrow.
      */
     private void showInitialGoods() {

        if (promotion.getUnifyGoodsStoreDTOList() != null) {
            if (promotion.getUnifyGoodsStoreDTOList().size() > 2) {
                goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(0));
                goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(1));
            } else {
                goodsList.addAll(promotion.getUnifyGoodsStoreDTOList());
            }
        }
        combineAdapter.notifyDataSetChanged();
        // 展示更多按钮归为默认状态
        checkMoreLabel.setText("查看更多");
        arrowIcon.setImageResource(R.mipmap.icon_arrow_down_black);
    }
    /**
     * Activity reference used for the progress callback's error toast.
     */
    private Context context;
    /** Runs the progress polls. The one pending is dropped when the screen is destroyed. */
    private final Handler pollHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Passing null removes every pending poll, so no reload fires after the screen is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the promotion detail by id through loadData. The service call is made in
     * runInBackground, and its result reaches onResult, which refreshes the progress texts and
     * bar. A null result ends the polling chain, and so does an error, which only shows the
     * exception message as a toast.
     */
    private void loadPromotionProgress() {
        loadData(new ServiceCallback<MarketCashExDTO>() {
            @Override
            public MarketCashExDTO runInBackground() {
                return ServiceFactory.getInstance().getService(
                        AppMarketingCashService.class).getMarketingCashDetail(promotion.getId());
            }

            @Override
            public void onResult(MarketCashExDTO marketCashExDTO) {
                if (marketCashExDTO != null) {
                    // 更新当前进度
                    updateProgress(marketCashExDTO); // 更新进度条数据
                    int executeCount=marketCashExDTO.getExecuteCount()==null?0:marketCashExDTO.getExecuteCount();
                    // The threshold reads the execute count just loaded. With maxCount 128,
                    // (int)(128 * 0.28) = 35, so polling starts once that count reaches 93.
                    if (!isDestroyed() && executeCount+(int)((double)maxCount*0.280)>= maxCount) {
                        // <editor-fold desc="延时10秒">
                        // Each poll schedules the next one, so the detail is reloaded every 10
                        // seconds for as long as the condition holds.
                        pollHandler.postDelayed(new Runnable(){
                            public void run() {
                                //execute the task
                                loadPromotionProgress();
                            }
                        }, 10000);
                        // </editor-fold>
                    }
                }
            }
            @Override
            public void onErrorCode(Exception ex, int code) {
                super.onErrorCode(ex, code);
                ToastUtil.showToast(context,ex.getMessage());
            }
        });
    }

    /**
     * Binds the title bar and every view from the promotion read in onCreate, so it must run after
     * number, maxCount and the amount texts are set. Missing dates show "-", the limit line is
     * hidden when the limit is null or 0, and the more-stores link appears only with more than one
     * store. Only the first store's name, address and phone are shown.
     */
    private void initViews() {

        //--标题---------------
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        titleView.setText("返现活动");
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener( new View.OnClickListener()  {
            @Override
            public void onClick( View view )  {
                finish();
            }
        } );
        //-------------------

        checkMoreLabel = (TextView) findViewById(R.id.check_more);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        durationText = (TextView) findViewById(R.id.tv_promotion_duration);
        String durationMsg = "活动时间: " + (promotion.getStartDate() == null ? "-" : FormatUtils.formatSlashDate(promotion.getStartDate()))
                + "—" + (promotion.getEndDate() == null ? "-" : FormatUtils.formatSlashDate(promotion.getEndDate()));
        durationText.setText(durationMsg);
        limitText = (TextView) findViewById(R.id.tv_promotion_limited);
        if (promotion.getLimit() == null || promotion.getLimit() == 0) {
            limitText.setText("该活动不限制参与次数");
            limitText.setVisibility(View.GONE);
        } else {
            limitText.setText("该活动每人限制参与" + promotion.getLimit() + "次");
        }

        goodsContainer = (LinearLayout) findViewById(R.id.ll_recycler_view);
        storeNameText = (TextView) findViewById(R.id.tv_store_name);
        storeAddressText = (TextView) findViewById(R.id.tv_store_address);
        storePhoneText = (TextView) findViewById(R.id.tv_store_phone);
        checkMoreStoreText = (TextView) findViewById(R.id.tv_check_more_store);
        checkMoreStoreText.setOnClickListener(this);
        if (promotion.getStoreDTOList() != null && promotion.getStoreDTOList().size() > 1) {
            checkMoreStoreText.setVisibility(View.VISIBLE);
        } else {
            checkMoreStoreText.setVisibility(View.GONE);
        }
        checkMoreLayout = (LinearLayout) findViewById(R.id.ll_check_more);
        checkMoreContainer = (LinearLayout) findViewById(R.id.tv_check_more);
        checkMoreLayout.setOnClickListener(this);
        if (promotion.getUnifyGoodsStoreDTOList() == null || promotion.getUnifyGoodsStoreDTOList().size() == 0) { // 不存在关联商品
            checkMoreContainer.setVisibility(View.GONE);
            checkMoreContainer.setVisibility(View.GONE);
            goodsContainer.setVisibility(View.GONE);
        } else {//该活动存在关联商品
            // The inner expand view is shown only with more than two goods, matching the two-item
            // cut in showInitialGoods.
            if (promotion.getUnifyGoodsStoreDTOList().size() <= 2) {//关联商品个数不超过2个
                checkMoreLayout.setVisibility(View.VISIBLE);
                checkMoreContainer.setVisibility(View.GONE);
            } else {
                checkMoreLayout.setVisibility(View.VISIBLE);
                checkMoreContainer.setVisibility(View.VISIBLE);
            }
            goodsContainer.setVisibility(View.VISIBLE);
        }
        if (promotion.getUnifyGoodsStoreDTOList() != null && promotion.getUnifyGoodsStoreDTOList().size() > 0) {
            goodsContainer.setVisibility(View.VISIBLE);
        }
        if (promotion.getStoreDTOList() != null && promotion.getStoreDTOList().size() > 0) {
            String name = (promotion.getStoreDTOList().get(0).getName() == null ? "" :
                    promotion.getStoreDTOList().get(0).getName());
            storeNameText.setText(name);
            String address1 = (promotion.getStoreDTOList().get(0).getAddressDescription() == null ? "" :
                    promotion.getStoreDTOList().get(0).getAddressDescription());
            String address2 = (promotion.getStoreDTOList().get(0).getAddressDetail() == null ? "" :
                    promotion.getStoreDTOList().get(0).getAddressDetail());
            storeAddressText.setText(address1 + address2);
            String phone = promotion.getStoreDTOList().get(0).getTelephoneNumber() == null ? "" : promotion.getStoreDTOList().get(0).getTelephoneNumber();
            storePhoneText.setText(phone);
        }
        alreadyBuyText = (TextView) findViewById(R.id.tv_already_buy);
        remainText = (TextView) findViewById(R.id.tv_remain);
        describeText = (TextView) findViewById(R.id.tv_promotion_describe);
        // 拼接String
        describeText.setText(buildDescription());
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The bar maximum must be set before updateProgress so the bought count is scaled against
        // maxCount.
        progressBar.setMax(maxCount);
        // 更新进度数据
        updateProgress(promotion);


        // The adapter holds this same list object, so showInitialGoods, showMoreGoods and
        // collapseGoods edit it in place and then call notifyDataSetChanged.
        goodsList = new ArrayList<>();
        combineRecycler = (RecyclerView) findViewById(R.id.rv_buy_combine);
        combineRecycler.setLayoutManager(new LinearLayoutManager(this));
        combineAdapter = new CombineAdapter(goodsList);
        combineAdapter.closeLoadAnimation();
        combineAdapter.isFirstOnly(false);
        combineRecycler.setAdapter(combineAdapter);
        combineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens goods detail with goodsId and storeId as longs. currentStoreId always gets
                // the same value as storeId, since the text of a long is never empty. With no
                // store id supplied, -2 is passed.
                String goodsId = goodsList.get(position).getId() + "";
                String storeIdText = storeId + "";
                String currentStoreIdText = "" + storeIdText;
                Intent intent = new Intent(BuyGoodsAndPurchaseActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", Long.parseLong(goodsId));
                intent.putExtra("storeId", Long.parseLong(storeIdText));
                if (!FormatUtils.isEmpty(currentStoreIdText)) {
                    intent.putExtra("currentStoreId", Long.parseLong(currentStoreIdText));
                }
                startActivity(intent);
            }
        });
        combineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The toast is chosen before saving: "未获取到门店信息" appears when storeId is -2, the
                // case in which the save leaves the cart unchanged.
                if(view.getId()==R.id.tv_add_shopping_cart){
                    ToastUtil.showToast(BuyGoodsAndPurchaseActivity.this,storeId==-2l?"未获取到门店信息":"成功加入购物车");
                    saveGoodsToCart(goodsList.get(position));
                }
            }

        });
        showInitialGoods();
    }

    /**
     * Appends the linked goods from index 2 on, relying on goodsList holding exactly the first two
     * from showInitialGoods. Once the list matches the full goods list, the label switches to
     * "点击收起" with an up arrow.
     */
    private void showMoreGoods() {

        for (int i = 2; i < promotion.getUnifyGoodsStoreDTOList().size(); i++) {
            goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(i));
        }
        combineAdapter.notifyDataSetChanged();
        // 展开后将按钮状态改为 折叠
        if (goodsList.size() == promotion.getUnifyGoodsStoreDTOList().size()) {
            checkMoreLabel.setText("点击收起");
            arrowIcon.setImageResource(R.drawable.icon_arrow_up_gray);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_goods_and_purchase;
    }

    // <editor-fold desc="处理返回结果数字">
    private void formatAmounts() {
        // 获赠 cashAmount
        if (promotion.getCashAmount() == 0) {
            cashAmountText = "0";
        } else {
            if (cashAmountText.contains(".")) {
                if (cashAmountText.substring(cashAmountText.indexOf(".")).equals("00") ||
                        cashAmountText.substring(cashAmountText.indexOf(".")).equals("0") ||
                        cashAmountText.endsWith("0")) {
                    cashAmountText = cashAmountText.substring(0, cashAmountText.indexOf("."));
                }
            }
        }
        if (promotion.getExecuteAmount() == 0) {
            executeAmountText = "0";
        } else {
            if (executeAmountText.contains(".")) {
                if (executeAmountText.substring(executeAmountText.indexOf(".")).equals("00") ||
                        executeAmountText.substring(executeAmountText.indexOf(".")).equals("0") ||
                        executeAmountText.endsWith("0")) {
                    executeAmountText = executeAmountText.substring(0, executeAmountText.indexOf("."));
                }
            }
        }
    }

    // </editor-fold>

    // 折叠已展开商品
    private void collapseGoods() {
        // Clearing first is required because showInitialGoods appends rather than replaces.
        goodsList.clear();
        showInitialGoods();
    }

    /**
     * Builds prefix + threshold + "元获赠" + cash + "元现金" and colours both amounts yellow, the
     * threshold at 24dip and the cash at 26dip. Offsets come from the piece lengths. prefixText
     * has 11 characters, so a threshold of "100" spans 11 to 14. With the 3-character gift suffix,
     * a cash text of "20" then spans 17 to 19.
     */
    private SpannableString buildDescription() {
        SpannableString spannableString = new SpannableString(prefixText + executeAmountText + giftSuffixText + cashAmountText + cashSuffixText);
        AbsoluteSizeSpan executeAmountSizeSpan = new AbsoluteSizeSpan(24, true);
        ForegroundColorSpan executeAmountColorSpan = new ForegroundColorSpan(
                Color.parseColor("#FFFF00"));
        spannableString.setSpan(executeAmountSizeSpan, prefixText.length(),
                prefixText.length() + executeAmountText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(executeAmountColorSpan, prefixText.length(),
                prefixText.length() + executeAmountText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan cashAmountSizeSpan = new AbsoluteSizeSpan(26, true);
        ForegroundColorSpan cashAmountColorSpan = new ForegroundColorSpan(
                Color.parseColor("#FFFF00"));
        spannableString.setSpan(cashAmountSizeSpan,
                prefixText.length() + executeAmountText.length() + giftSuffixText.length(), prefixText.length()
                        + executeAmountText.length() + giftSuffixText.length()
                        + cashAmountText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cashAmountColorSpan,
                prefixText.length() + executeAmountText.length() + giftSuffixText.length(), prefixText.length()
                        + executeAmountText.length() + giftSuffixText.length()
                        + cashAmountText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private DialogHelper dialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialogHelper = new DialogHelper(this);
        dialogHelper.createLoadingDialog("");
        serializationUtil = SerializationUtil.getInstance();
        cartStorage = new LoginCallback(this);
        // The store id arrives as a string extra; storeId stays -2 when it is missing or empty.
        String storeIdText = getIntent().getStringExtra("storeId");
        if(!FormatUtils.isEmpty(storeIdText)){
            storeId=Long.valueOf(storeIdText);
        }
        // The promotion is read under its class simple name, the same key used when it is passed
        // on to CheckMoreStoreActivity.
        promotion = (MarketCashExDTO) getIntent().getSerializableExtra(MarketCashExDTO.class.getSimpleName());
        number = promotion.getNumber() == null ? 0:promotion.getNumber();
        if(number!=0 && promotion.getExecuteCount()!=null){
            int parentNumber = promotion.getNumber();
            int parentExecuteCount = promotion.getExecuteCount();
        }
        double quota=number;
        // Pads the quota by 28% and rounds up: number 100 gives maxCount 128, and number 7 gives
        // ceil(8.96) = 9.
        maxCount = (int) Math.ceil(quota*1.28);

        // The amounts are turned into text and formatted before initViews, which builds the
        // description from them. Polling starts last because updateProgress writes to views bound
        // in initViews.
        executeAmountText = promotion.getExecuteAmount() + "";
        cashAmountText = promotion.getCashAmount() + "";
        formatAmounts();
        initViews();
        loadPromotionProgress();
    }

    @Override
    public void onClick(View v) {
        // Handles the two click targets registered in initViews. Expand toggles by comparing
        // lengths: when every linked goods is listed it collapses to two, otherwise it appends the
        // rest. With two or fewer goods the lengths are already equal, so a tap only rebuilds the
        // list and resets the label.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_check_more://查看更多
                if (goodsList.size() == promotion.getUnifyGoodsStoreDTOList().size()) {
                    collapseGoods();
                } else {
                    showMoreGoods();
                }
                break;
            case R.id.tv_check_more_store://查看更多店铺
                Intent intent = new Intent(this, CheckMoreStoreActivity.class);
                intent.putExtra(MarketCashExDTO.class.getSimpleName(), promotion);
                startActivity(intent);
                break;
        }
    }

}
