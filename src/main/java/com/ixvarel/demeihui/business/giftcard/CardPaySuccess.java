/*
 * Shows the outcome of a card purchase: the amount paid, the store name, and a line with the
 * recharged amount and the card balance. onCreate deletes the cached UnifyOrderDTO and loads the
 * cached StoreDTO. It takes sellerId from that store or from the intent, reads the order id and
 * builds the loading dialog before initViews. initViews calls loadOrder, which fetches the order
 * and splits its total into integer and decimal text. loadOrder then calls loadAssetInfo, which
 * fetches the customer's asset info for that seller and store. Both the back button and the
 * confirm button open MainActivity and finish.
 */
package com.ixvarel.demeihui.business.giftcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;
import com.x.mymall.store.contract.service.AssetService;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class CardPaySuccess extends BaseActivity{

    /**
     * From the "id" intent extra, or -1 when absent.
     */
    private long orderId;

    /**
     * The cached store's seller id when a store is cached, otherwise the "sellerId" extra, or -1
     * when neither is present.
     */
    private long sellerId;

    private DialogHelper dialogHelper;

    private Dialog loadingDialog;

    /**
     * Cached store whose name is shown and whose id is passed to the asset lookup.
     */
    private StoreDTO store;

    private LoginCallback loginCallback;

    private SerializationUtil serializationUtil;

    private TextView payAmountIntView;
    private  TextView payAmountDecimalView;
    private TextView payInfoView;
    private TextView storeNameView;
    private TextView confirmButton;

    /**
     * Runs only after loadOrder succeeds, because the recharge amount comes from that order's
     * goods names.
     */
    private void loadAssetInfo(final MallOrderDTO order) {
        if(loadingDialog != null || !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<CustomerAssetInfoDTO>() {
            @Override
            public CustomerAssetInfoDTO runInBackground() {
                AssetService assetService = ServiceFactory.getInstance().getService(AssetService.class);
                return assetService.getMyAssetInfoInStore(sellerId, store.getId());
            }

            @Override
            public void onResult(CustomerAssetInfoDTO customerAssetInfoDTO) {
                if(loadingDialog != null || loadingDialog.isShowing()){
                    loadingDialog.dismiss();;
                }
                if (customerAssetInfoDTO != null) {
                    // 会员卡账户余额
                    double totalExpensesAmount = customerAssetInfoDTO.getExpenseCardTotalAmount() == null ? 0d : customerAssetInfoDTO.getExpenseCardTotalAmount();
                    // 充值金额，由商品名解析得出
                    double rechargeAmount = 0;
                    if (order.getOrderGoodsList() != null) {
                        for (MallOrderGoodsDTO mallOrderGoodsDTO : order.getOrderGoodsList()) {
                            // The recharge amount is the sum of the goods names with "元" removed.
                            // For example, "100元" and "50元" give 150.0. Any other text in a name
                            // is not counted.
                            try {
                                rechargeAmount = rechargeAmount + (mallOrderGoodsDTO.getGoodsName() == null ? 0d : Double.parseDouble(mallOrderGoodsDTO.getGoodsName().replaceAll("元","").trim()));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                    // Both values are doubles joined into the text, so they print with a decimal
                    // point. A recharge of 150 with a balance of 320.5 shows 150.0 and 320.5.
                    payInfoView.setText("储值成功" + rechargeAmount + "元,会员卡储值总余额为" + totalExpensesAmount + "元");
                } else {
                    // A null asset result leaves the pay-info text as laid out and only shows a
                    // toast.
                    ToastUtil.showToast(CardPaySuccess.this, "储值卡信息查询失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if(loadingDialog != null || loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CardPaySuccess.this, e.getMessage());
            }
        });
    }

    /**
     * With no network, only a toast is shown and no request is made. The amount and store views
     * keep their layout text.
     */
    private void loadOrder(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showToast(this, "网络不给力");
            return;
        }

        if(loadingDialog != null || !loadingDialog.isShowing()){
            loadingDialog.show();
        }

        loadData(new ServiceCallback<MallOrderDTO>() {
            @Override
            public MallOrderDTO runInBackground() {
                MallOrderService mallOrderService = ServiceFactory.getInstance().getService(MallOrderService.class);
                return mallOrderService.getMallOrderInfoById(orderId);
            }

            @Override
            public void onResult(MallOrderDTO mallOrderDTO) {
                if(loadingDialog != null || loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                if(mallOrderDTO != null){
                    // A missing store or store name shows an empty store name rather than failing.
                    String storeName = (store == null || store.getName() == null) ? "" : store.getName();
                    storeNameView.setText(storeName);
                    if(mallOrderDTO.getTotalAmount() != null){
                        // The total is split on its string form. If it prints as "128.5", the
                        // integer view shows "128." and the decimal view shows "5". A total with
                        // no point shows "128." and "00". intValue truncates toward zero.
                        if(mallOrderDTO.getTotalAmount().toString().contains(".")){
                            payAmountIntView.setText(mallOrderDTO.getTotalAmount().intValue() + ".");
                            String decimalPart = mallOrderDTO.getTotalAmount().toString().substring(mallOrderDTO.getTotalAmount().toString().indexOf(".")+1);
                            payAmountDecimalView.setText(decimalPart);
                        }else{
                            payAmountIntView.setText(mallOrderDTO.getTotalAmount().intValue() + ".");
                            payAmountDecimalView.setText("00");
                        }
                    }else{
                        // A null total is shown as "0." and "0".
                        payAmountDecimalView.setText("0");
                        payAmountIntView.setText("0.");
                    }
                    // The asset lookup is chained here so it starts only once the order, and thus
                    // its goods list, is available.
                    loadAssetInfo(mallOrderDTO);
                }else{
                    ToastUtil.showToast(CardPaySuccess.this, "订单信息获取失败");
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if(loadingDialog != null || loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(CardPaySuccess.this, e.getMessage());
            }
        });
    }

    private void initViews(){
        payAmountIntView = (TextView)findViewById(R.id.tv_pay_amount_int);
        payAmountDecimalView = (TextView)findViewById(R.id.tv_pay_amount_decimal);
        payInfoView = (TextView)findViewById(R.id.tv_card_pay_info);
        storeNameView = (TextView)findViewById(R.id.tv_store_name);
        TextView cardInfoView = (TextView) findViewById(R.id.tv_card_info);
        confirmButton = (TextView)findViewById(R.id.tv_confirm);
        // Confirming leaves the flow by opening MainActivity and finishing this screen.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CardPaySuccess.this, MainActivity.class));
                finish();
            }
        });

        // Called last, so every view the order callback writes to is already bound.
        loadOrder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serializationUtil = SerializationUtil.getInstance();
        // The cached UnifyOrderDTO is removed as soon as this screen is created.
        serializationUtil.deleteObject(UnifyOrderDTO.class, new LoginCallback(this));
        loginCallback = new LoginCallback(this);
        store = serializationUtil.loadObject(StoreDTO.class, loginCallback);

        // Without a cached store, the seller id passed in by the caller is used.
        if(store == null){
            sellerId = getIntent().getLongExtra("sellerId", -1);
        }else{
            sellerId = store.getSellerId();
        }

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardPaySuccess.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        titleView.setText("付款成功");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(Color.parseColor("#F8F4F2"));

        orderId = getIntent().getLongExtra("id",-1);

        dialogHelper = new DialogHelper(this);
        // Must exist before initViews, because loadOrder shows it straight away.
        loadingDialog = dialogHelper.buildLoadingDialog();

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }
}
