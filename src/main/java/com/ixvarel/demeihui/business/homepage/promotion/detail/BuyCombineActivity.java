/*
 * Shows a cash-back promotion for a set of combined goods. It reads the promotion and a store id
 * from the launching intent, fills the store, date, limit and description views, and lists the
 * goods: the first two at first, then all of them on demand. The progress bar is scaled to
 * maxCount, which is derived from the promotion's number. loadPromotionProgress refreshes the bar
 * from the server and posts itself again every 10 seconds while the sale is near its end. Tapping
 * a goods row opens its detail page; tapping its add-to-cart button loads the serialized local
 * cart, increments or inserts the item under the current store, and saves the cart back. goodsList
 * is the same list the adapter displays, so expanding and collapsing edit it in place and then
 * notify the adapter.
 */
package com.ixvarel.demeihui.business.homepage.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.cart.CartStoreEntity;
import com.ixvarel.demeihui.business.cart.CartGoodsEntity;
import com.ixvarel.demeihui.business.cart.LocalCartEntity;
import com.ixvarel.demeihui.business.homepage.promotion.adapter.CombineAdapter;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合商品促销活动
 */
public class BuyCombineActivity extends BaseActivity implements View.OnClickListener {
    //店铺相关信息
    private TextView checkMoreStoreView;
    private TextView storeNameView;
    private TextView addressView;
    private TextView phoneView;
    private LinearLayout recyclerContainer;
    //活动信息控件
    private TextView alreadyBuyView;
    private TextView remainView;
    private ProgressBar progressBar;
    private TextView describeView;
    private TextView limitedView;
    private TextView durationView;
    /**
     * Bar maximum and the total the screen counts against: baseCount times 1.28, rounded up, so a
     * number of 100 gives 128 and 0 gives 0. It is set in onCreate before initViews calls
     * progressBar.setMax.
     */
    private int maxCount;
    /**
     * The promotion's number, or 0 when the server sent none.
     */
    private int baseCount;
    /**
     * buildDescription joins these three strings, and only the cashText part is styled, so the
     * span ends at the prefix length plus the cashText length.
     */
    String promptPrefix="购买以下组合商品，每套获赠";
    String cashText="0";
    String cashSuffix="元现金";
    //组合商品信息控件
    private RecyclerView combineList;
    private LinearLayout checkMoreLayout;
    private CombineAdapter combineAdapter;
    /**
     * The same instance is handed to CombineAdapter in initViews. showInitialGoods, showMoreGoods
     * and collapseGoods change it in place and then notify, so assigning a new list here would
     * leave the adapter showing the old one.
     */
    private List<MarketCashGoodsDTO> goodsList;
    private LinearLayout checkMoreContainer;
    private TextView checkMoreText;
    private ImageView arrowIcon;

    private MarketCashExDTO promotion;
    private Context activityContext;
    private LoginCallback loginCallback;

    private SerializationUtil serializationUtil;
    /**
     * -2 means the intent carried no store id. The cart methods then return without changes, and
     * the add-to-cart toast reports the store as missing.
     */
    private long storeId=-2;
    /**
     * Stays -2 until addGoodsToCart sets it from the tapped goods.
     */
    private long selectedGoodsId=-2;
    /**
     * Starts empty. addGoodsToCart replaces it with the stored cart list when one exists;
     * otherwise it keeps what it already held.
     */
    List<CartStoreEntity> cartGroups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_combine;
    }

    private DialogHelper dialogHelper;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_check_more:
               // Collapse when every goods item is already listed, otherwise expand. With two or
               // fewer items the sizes always match, so a tap clears the list and re-adds the same
               // items.
               if(goodsList.size()==promotion.getUnifyGoodsStoreDTOList().size())
               {
                   collapseGoods();
               }else{
                   showMoreGoods();
               }
                break;
            case R.id.tv_check_more_store:
                Intent intent=new Intent(this,CheckMoreStoreActivity.class);
                // Passes the whole promotion under the same key that onCreate reads it from.
                intent.putExtra(MarketCashExDTO.class.getSimpleName(),promotion);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext=this;
        dialogHelper=new DialogHelper(this);
        dialogHelper.createLoadingDialog("");
        serializationUtil = SerializationUtil.getInstance();
        loginCallback=new LoginCallback(this);
        // The store id arrives as a string extra, and only a non-empty value replaces the -2
        // default.
        String storeIdStr = getIntent().getStringExtra("storeId");
        if(!FormatUtils.isEmpty(storeIdStr)){
            storeId =Long.valueOf(storeIdStr);
        }
        // The launcher must put the promotion under its class simple name, because the lines below
        // dereference it directly.
        promotion= (MarketCashExDTO) getIntent().getSerializableExtra(MarketCashExDTO.class.getSimpleName());
        baseCount=(promotion.getNumber()==null)?0:promotion.getNumber();
        if(baseCount!=0 && promotion.getExecuteCount()!=null) {
            int limitCount = promotion.getNumber();
            int buyCount = promotion.getExecuteCount();
        }
        maxCount= (int) Math.ceil(baseCount*1.28d);
        cashText=""+promotion.getCashAmount();
        // cashText must be formatted before initViews, because buildDescription reads it.
        // initViews must run before loadPromotionProgress, because updateProgress writes into the
        // views it finds.
        formatCashAmount();
        initViews();
        loadPromotionProgress();
    }

    /**
     * complete is maxCount minus number plus executeCount, so the bar starts filled by the extra
     * 28% share. Example: number 100, executeCount 10, maxCount 128 gives complete 38 and
     * remaining 90, which equals number minus executeCount. If either value is null, complete is 0
     * and the remaining count is maxCount.
     */
    private void updateProgress(MarketCashExDTO promotion) {
        int complete=0;
       if(promotion.getNumber()!=null&&promotion.getExecuteCount()!=null){
           int number=promotion.getNumber();
           int buyNumbers=promotion.getExecuteCount();
           complete=maxCount-number+buyNumbers;
       }
        String alreadyBuy="已有"+complete+"人购买";
        String remain="剩余"+(maxCount-complete)+"份";
        alreadyBuyView.setText(alreadyBuy);
        remainView.setText(remain);
        progressBar.setProgress(complete);
    }

    /**
     * 把商品加入当前店铺的购物车分组，没有该店铺分组时新建一个
     */
    private void addToCartGroup(MarketCashGoodsDTO serviceGoodsDTO){
        // Reached from increaseCartGoods only when that search found no matching entry. This
        // method repeats the search by the DTO's own id, which matches selectedGoodsId because
        // addGoodsToCart sets it from the same DTO.
        if(selectedGoodsId==-2||storeId==-2||serviceGoodsDTO==null){
            return;
        }
        boolean hasAdd = false;//判断是否需要添加
        boolean hasStoreGroup = false;//判断是否需要添加店铺组
        // Ids are compared as strings because the cart entities store them as strings.
        String goodsId=""+serviceGoodsDTO.getId();
        String storeIdStr=""+storeId;
        for (int i = 0; i < cartGroups.size(); i++) {
            if (cartGroups.get(i).getStoreId().equals(storeIdStr)) {
                hasStoreGroup = true;
                for (int j = 0; j < cartGroups.get(i).getGoodsEntities().size(); j++) {
                    if (cartGroups.get(i).getGoodsEntities().get(j).getGoodsId().equals(goodsId)) {
                        int count = cartGroups.get(i).getGoodsEntities().get(j).getSelectCount()+1;
                        cartGroups.get(i).getGoodsEntities().get(j).setSelectCount(count);
                        cartGroups.get(i).getGoodsEntities().get(j).setSelected(true);
                        hasAdd = true;
                        break;
                    }
                }
                // The store group exists but lacks this goods, so a new entry is appended with
                // count 1 and marked selected. Price and original price both take the DTO price,
                // or 0.0 when it is null.
                if (!hasAdd) {
                    CartGoodsEntity cartGoodsEntity=new CartGoodsEntity();
                    double goodsCurPrice=serviceGoodsDTO.getPrice()!=null?serviceGoodsDTO.getPrice():0.0;
                    double goodsPrice=serviceGoodsDTO.getPrice()!=null?serviceGoodsDTO.getPrice():0.0;
                    cartGoodsEntity.setPrice(goodsCurPrice);
                    cartGoodsEntity.setOriginalPrice(goodsPrice);
                    cartGoodsEntity.setSelectCount(1);
                    cartGoodsEntity.setGoodsId(""+(serviceGoodsDTO.getId()!=null?serviceGoodsDTO.getId():0l));
                    cartGoodsEntity.setGoodsName(serviceGoodsDTO.getName());
                    cartGoodsEntity.setImageUrl(serviceGoodsDTO.getImageUrl()!=null?serviceGoodsDTO.getImageUrl():"");
                    cartGoodsEntity.setHasGoods(true);
                    cartGoodsEntity.setSelected(true);

                    cartGroups.get(i).getGoodsEntities().add(cartGoodsEntity);
                }
                // Only the first group with this store id is considered.
                break;
            }
        }
        if(!hasStoreGroup){
            CartStoreEntity cartStoreEntity=new CartStoreEntity();
            cartStoreEntity.setStoreId(String.valueOf(storeId ));

            // The store name comes from preferences and is left unset when empty.
            String storeName= PreferenceUtil.getInstance(this).getString(PreferenceUtil.storeNameKey,"");
            if(!FormatUtils.isEmpty(storeName)){
                cartStoreEntity.setStoreName(storeName);
            }
            // The new group is not marked all-selected, even though its single item is selected.
            cartStoreEntity.setAllSelected(false);

            List<CartGoodsEntity> goodsList=new ArrayList<>();
            CartGoodsEntity cartGoodsEntity=new CartGoodsEntity();
            double goodsCurPrice=serviceGoodsDTO.getPrice()!=null?serviceGoodsDTO.getPrice():0.0;
            double goodsPrice=serviceGoodsDTO.getPrice()!=null?serviceGoodsDTO.getPrice():0.0;
            cartGoodsEntity.setPrice(goodsCurPrice);
            cartGoodsEntity.setOriginalPrice(goodsPrice);
            cartGoodsEntity.setSelectCount(1);
            cartGoodsEntity.setGoodsId(""+(serviceGoodsDTO.getId()!=null?serviceGoodsDTO.getId():0));
            cartGoodsEntity.setGoodsName(serviceGoodsDTO.getName());
            cartGoodsEntity.setImageUrl(serviceGoodsDTO.getImageUrl()!=null?serviceGoodsDTO.getImageUrl():"");
            cartGoodsEntity.setHasGoods(true);
            cartGoodsEntity.setSelected(true);
            goodsList.add(cartGoodsEntity);
            cartStoreEntity.setGoodsEntities(goodsList);

            // The group is inserted at index 0, so a newly added store group comes first in the
            // cart.
            cartGroups.add(0,cartStoreEntity);
        }
    }

    /**
     * Loads the saved cart, applies the increment or insert to cartGroups, then writes a fresh
     * LocalCartEntity that wraps cartGroups. When storeId is -2, the loaded cart is saved back
     * unchanged.
     */
    private void addGoodsToCart( MarketCashGoodsDTO serviceGoodsDTO){
        selectedGoodsId=serviceGoodsDTO.getId();
        LocalCartEntity localCartEntity = serializationUtil.loadObject(LocalCartEntity.class, loginCallback);
        if(localCartEntity!=null&&localCartEntity.getCartEntityList()!=null) {
            cartGroups=  localCartEntity.getCartEntityList();
        }
        increaseCartGoods(serviceGoodsDTO);

        localCartEntity = new LocalCartEntity();
        localCartEntity.setCartEntityList(cartGroups);
        serializationUtil.saveObject(localCartEntity, loginCallback);
    }

    /**
     * Searches only the group whose store id matches. If the goods is found there, its count rises
     * by one (2 becomes 3) and it is reselected. Otherwise, including when no group for the store
     * exists, addToCartGroup inserts it.
     */
    private void increaseCartGoods(MarketCashGoodsDTO serviceGoodsDTO) {
        if(selectedGoodsId==-2||storeId==-2){
            return;
        }
        boolean hasAdd = false;//判断是否需要添加
        String goodsId="";
        String storeIdStr=""+storeId;
        for (int i = 0; i < cartGroups.size(); i++) {
            if (cartGroups.get(i).getStoreId().equals(storeIdStr)) {
                goodsId=""+selectedGoodsId;
                for (int j = 0; j < cartGroups.get(i).getGoodsEntities().size(); j++) {
                    if (goodsId.equals(cartGroups.get(i).getGoodsEntities().get(j).getGoodsId())) {
                        int count = cartGroups.get(i).getGoodsEntities().get(j).getSelectCount()+1;
                        cartGroups.get(i).getGoodsEntities().get(j).setSelectCount(count);
                        cartGroups.get(i).getGoodsEntities().get(j).setSelected(true);
                        hasAdd = true;
                        break;
                    }
                }
                break;
            }
        }
        if (!hasAdd) {
            addToCartGroup(serviceGoodsDTO);
        }
    }

    /**
     * Adds the first two items when there are more than two, otherwise all of them, and nothing
     * when the list is null. It then resets the label and arrow to the collapsed state. goodsList
     * must be empty on entry, as initViews and collapseGoods leave it.
     */
    private void showInitialGoods(){
        if (promotion.getUnifyGoodsStoreDTOList() != null){
            if(promotion.getUnifyGoodsStoreDTOList().size()>2){
                goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(0));
                goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(1));
            }else {
                goodsList.addAll(promotion.getUnifyGoodsStoreDTOList());
            }
        }
        combineAdapter.notifyDataSetChanged();
        checkMoreText.setText("查看更多");
        arrowIcon.setImageResource(R.mipmap.icon_arrow_down_black);
    }

    /** Runs the progress polls. The one pending is dropped when the screen is destroyed. */
    private final Handler pollHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Removes any poll still waiting, so no reload runs after the screen is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the current promotion detail by id through AppMarketingCashService. On a non-null
     * result it redraws the progress and may schedule itself again; a null result updates nothing
     * and ends the polling.
     */
    private void loadPromotionProgress( ) {
        loadData(new ServiceCallback<MarketCashExDTO>() {
            @Override
            public MarketCashExDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppMarketingCashService.class).getMarketingCashDetail(promotion.getId());
            }

            @Override
            public void onResult(MarketCashExDTO result) {
                if(result!=null){
                    updateProgress(result);
                    // A null execute count is treated as 0. When maxCount is 0, countLimit is also
                    // 0 and 0 + 0 >= 0 holds, so polling keeps going.
                    int currentCount=result.getExecuteCount()==null?0:result.getExecuteCount();
                    // countLimit is 28% of maxCount, truncated. For maxCount 128 that is 35, so
                    // the page polls again every 10 seconds once the count reaches 93.
                    int countLimit= (int) (maxCount*0.28d);
                    // The isDestroyed check stops new posts after destruction, because onDestroy
                    // only removes polls that were already queued.
                    if(!isDestroyed() && currentCount+countLimit>=maxCount){
                        pollHandler.postDelayed(new Runnable(){
                            public void run() {
                                loadPromotionProgress();
                            }
                        }, 10*1000);
                    }
                }
            }
            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                // The error is shown as a toast and no new poll is posted, so polling stops after
                // a failure.
                ToastUtil.showToast(activityContext,e.getMessage());
            }
        });
    }

    private void initViews() {
        // The title bar, title and back button fields come from BaseActivity.
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        titleView.setText("返现活动");
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyCombineActivity.this.finish();
            }
        });
        //活动信息
        checkMoreText=findViewById(R.id.check_more);
        arrowIcon=findViewById(R.id.iv_arrow);
        durationView=findViewById(R.id.tv_promotion_duration);
        // A missing start or end date is shown as "-".
        String duration="活动时间:  "+(promotion.getStartDate()==null?"-":(FormatUtils.formatSlashDate(promotion.getStartDate())))+"—"+(promotion.getEndDate()==null?"-":FormatUtils.formatSlashDate(promotion.getEndDate()));

        durationView.setText(duration);
        limitedView=findViewById(R.id.tv_promotion_limited);
        // A null or zero limit means unlimited participation, and the limit line is hidden.
        if(promotion.getLimit()==null||promotion.getLimit()==0){
            limitedView.setText("该活动不限制参与次数");
            limitedView.setVisibility(View.GONE);
        }else{
            limitedView.setText("该活动每人限制参与"+promotion.getLimit()+"次");
        }
        recyclerContainer=findViewById(R.id.ll_recycler_view);

        //店铺信息
        storeNameView=findViewById(R.id.tv_store_name);
        addressView=findViewById(R.id.tv_store_address);
        phoneView=findViewById(R.id.tv_store_phone);
        checkMoreStoreView=findViewById(R.id.tv_check_more_store);
        checkMoreStoreView.setOnClickListener(this);
        // The more-stores link appears only when the promotion has more than one store.
        if(promotion.getStoreDTOList()!=null&&promotion.getStoreDTOList().size()>1){
            checkMoreStoreView.setVisibility(View.VISIBLE);
        }else checkMoreStoreView.setVisibility(View.GONE);
        //查更多组合商品
        checkMoreContainer=findViewById(R.id.ll_check_more);
        checkMoreLayout=findViewById(R.id.tv_check_more);
        checkMoreContainer.setOnClickListener(this);
        // An empty or null goods list hides the recycler area. One or two items hide only the
        // "more" layout. Three or more show both.
        if(promotion.getUnifyGoodsStoreDTOList()==null||promotion.getUnifyGoodsStoreDTOList().size()==0){
            checkMoreLayout.setVisibility(View.GONE);
            checkMoreLayout.setVisibility(View.GONE);
            recyclerContainer.setVisibility(View.GONE);
        }else if(promotion.getUnifyGoodsStoreDTOList().size()<=2){
            checkMoreContainer.setVisibility(View.VISIBLE);
            checkMoreLayout.setVisibility(View.GONE);
        }else {
            checkMoreContainer.setVisibility(View.VISIBLE);
            checkMoreLayout.setVisibility(View.VISIBLE);
            recyclerContainer.setVisibility(View.VISIBLE);
        }
        // Any non-empty list shows the recycler area, whatever the branch above set.
        if(promotion.getUnifyGoodsStoreDTOList()!=null&&promotion.getUnifyGoodsStoreDTOList().size()>0){
            recyclerContainer.setVisibility(View.VISIBLE);
        }
        // Only the first store's name, address and phone are shown; a null field shows as empty
        // text.
        if(promotion.getStoreDTOList()!=null&&promotion.getStoreDTOList().size()>0){
            String storeName=promotion.getStoreDTOList().get(0).getName()==null?"":promotion.getStoreDTOList().get(0).getName();
            storeNameView.setText(storeName);
            String addressDescription=promotion.getStoreDTOList().get(0).getAddressDescription()==null?"":promotion.getStoreDTOList().get(0).getAddressDescription();
            String addressDetail=promotion.getStoreDTOList().get(0).getAddressDetail()==null?"":promotion.getStoreDTOList().get(0).getAddressDetail();
            addressView.setText(addressDescription+addressDetail);
            String phone=promotion.getStoreDTOList().get(0).getTelephoneNumber()!=null?promotion.getStoreDTOList().get(0).getTelephoneNumber():"";
            phoneView.setText(phone);
        }
        //进度信息
        alreadyBuyView=findViewById(R.id.tv_already_buy);
        remainView=findViewById(R.id.tv_remain);
        describeView=findViewById(R.id.tv_promotion_describe);
        describeView.setText(buildDescription());
        progressBar=findViewById(R.id.progress_bar);
        // setMax runs before updateProgress so the progress value is measured against maxCount.
        progressBar.setMax(maxCount);
        progressBar.setProgress(5);
        updateProgress(promotion);
        // goodsList is created before the adapter that wraps it. showInitialGoods fills it at the
        // end, after the listeners are set.
        goodsList=new ArrayList<>();
        combineList=findViewById(R.id.rv_buy_combine);
        combineList.setLayoutManager(new LinearLayoutManager(this));
        combineAdapter=new CombineAdapter(goodsList);
        combineAdapter.closeLoadAnimation();
        combineAdapter.isFirstOnly(false);
        combineList.setAdapter(combineAdapter);
        combineAdapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods and store ids are passed as longs. A missing store id is passed as -2.
                String goodsId=""+goodsList.get(position).getId();
                String currentStoreId=storeId+"";
                String storeId=""+BuyCombineActivity.this.storeId;
                Intent intent=new Intent(BuyCombineActivity.this,GoodsDetailActivity.class);
                intent.putExtra("goodsId",Long.parseLong(goodsId));
                intent.putExtra("storeId",Long.parseLong(storeId));
                if(!FormatUtils.isEmpty(currentStoreId)){
                    intent.putExtra("currentStoreId",Long.parseLong(currentStoreId));
                }
                startActivity(intent);
            }
        });
        combineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_add_shopping_cart:
                        // The toast appears before the cart update. With storeId -2 it says the
                        // store info is missing, and the cart is left as it was.
                        ToastUtil.showToast(BuyCombineActivity.this,storeId==-2?"未获取到门店信息":"成功加入购物车");
                        addGoodsToCart(goodsList.get(position));
                        break;
                }
            }
        });
        showInitialGoods();
    }

    /**
     * 展示更多商品
     */
    private void showMoreGoods() {
        // This appends from index 2 onward and assumes goodsList holds exactly the first two
        // items, as showInitialGoods leaves it.
        for(int i=2;i<promotion.getUnifyGoodsStoreDTOList().size();i++){
            goodsList.add(promotion.getUnifyGoodsStoreDTOList().get(i));
        }
        combineAdapter.notifyDataSetChanged();
        // After appending, the label switches to collapse and the arrow turns up. For five items,
        // indices 2 to 4 join the two already shown, and 5 equals 5.
        if(goodsList.size()==promotion.getUnifyGoodsStoreDTOList().size()){
            checkMoreText.setText("点击收起");
            arrowIcon.setImageResource(R.drawable.icon_arrow_up_gray);
        }
    }

    private void formatCashAmount() {
        // A zero cash amount is shown as "0".
        if(promotion.getCashAmount()==0d){
            cashText="0";
            return;
        }
        // cashText holds the amount's string form, such as 5.0. When it contains a dot and ends in
        // 0, everything from the dot onward is cut, so 5.0 becomes 5.
        if(cashText.contains(".")){
            if(cashText.substring(cashText.indexOf(".")).equals("00")
                    ||cashText.substring(cashText.indexOf(".")).equals("0")
                    ||cashText.endsWith("0")){
                cashText=cashText.substring(0,cashText.indexOf("."));
            }
        }
    }


    /**
     * 收起商品
     */
    private void collapseGoods() {
        // The list is cleared first so that showInitialGoods adds the first two items to an empty list
        // instead of duplicating them.
        goodsList.clear();showInitialGoods();
    }

    /**
     * The prefix is 13 characters long, so a cashText of "5" gets spans from 13 to 14. The amount
     * is drawn at 26 dp (the true flag selects dip units) in yellow. INCLUSIVE_EXCLUSIVE means
     * text inserted at the span's end is not styled.
     */
    private SpannableString buildDescription(){
        SpannableString spannableString=new SpannableString(promptPrefix+cashText+cashSuffix);
        AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(26,true);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#FFFF00"));
        spannableString.setSpan(sizeSpan,promptPrefix.length(),promptPrefix.length()+cashText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan,promptPrefix.length(),promptPrefix.length()+cashText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
