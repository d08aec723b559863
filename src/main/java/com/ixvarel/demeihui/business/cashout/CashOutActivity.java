/*
 * Withdraws wallet balance to a bound bank card. Each onResume checks for a cached customer and,
 * if one is found, runs loadAccount, which fetches the balance and fee data and then chains
 * loadBankCards to preselect the first card. onClick handles the card picker, the fill-all button,
 * the agreement toggle and the withdraw button. Withdrawal starts CashOutConfirm with the rounded
 * amount, the fee and the chosen card only after the agreement, amount format, balance and card
 * checks all pass. The loaders and the click handler share the balance, procedureFee, bankCards
 * and selectedCard fields.
 */
package com.ixvarel.demeihui.business.cashout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalDTO;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.login.ActivityAgreement;

import java.util.List;

public class CashOutActivity extends BaseActivity {

    private ImageView titleBack;
    private TextView cardNameText;
    private EditText amountInput;
    private TextView agreeText;
    private ImageView selectIcon;
    private TextView cashOutButton;
    private TextView balanceText;
    private TextView outAllText;
    private TextView feeText;
    private RelativeLayout cardNameLayout;
    private LinearLayout agreeLayout;
    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off.
     */
    private boolean agreed = true;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    private CustomerBankInfoDTO selectedCard;
    private List<CustomerBankInfoDTO> bankCards;
    /**
     * Index into bankCards that preselects a row in the card picker; it is reset to 0 on every
     * card load that returns cards.
     */
    private int selectedCardIndex = 0;
    /**
     * The rounded balance from the last account load; it stays 0 until then, so before loading any
     * positive amount fails the balance check.
     */
    private double balance = 0d;
    private int procedureFee = 0;
    private int limitAmount;
    private int maxAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    private void startCashOutConfirm(double outAmount) {
        Intent intent = new Intent(this, CashOutConfirm.class);
        // The amount is rounded with FormatUtils.roundMoney before it is passed on, together with
        // the whole-number fee and the selected card.
        intent.putExtra("cashOutAmount", FormatUtils.roundMoney(outAmount));
        intent.putExtra("procedureFee", procedureFee);
        intent.putExtra("cardDto", selectedCard);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String errorMsg;
        // Cases that return handle everything themselves; cases that break fall through to the
        // toast at the end, with errorMsg set.
        switch (view.getId()) {

            case R.id.iv_title_cashOutActivity:
                finish();
                return;

            case R.id.rl_cardName:
                if (bankCards != null && bankCards.size() > 0) {
                    dialogHelper.showSelectCardDialog(bankCards, selectedCardIndex, new DialogHelper.CardSelectListener() {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCardSelected(Dialog dialog, int position) {
                            selectedCardIndex     = position;
                            selectedCard          = bankCards.get(selectedCardIndex);
                            // The label is the bank name plus the last four characters of bankNo,
                            // so a number ending in 1234 gives "Name(1234)"; bankNo must have at
                            // least four characters.
                            cardNameText.setText(selectedCard.getBankName() + "(" + selectedCard.getBankNo().substring(selectedCard.getBankNo().length() - 4, selectedCard.getBankNo().length()) + ")");
                            dialog.dismiss();
                        }

                        @Override
                        public void onAddCard(Dialog dialog) {
                            // Coming back from the bind screen triggers onResume, which reloads
                            // the account and the cards.
                            startActivity(new Intent(CashOutActivity.this, BindCardActivity.class));
                            dialog.dismiss();
                        }
                    });
                    return;
                } else {
                    errorMsg = "没有绑定任何银行卡";
                }
                break;

            case R.id.tv_outAll_cashOutActivity:
                // Fills the input with the balance at two decimals and moves the cursor to the end
                // of the text.
                amountInput.setText(FormatUtils.formatTwoDecimals(balance));
                amountInput.setSelection(amountInput.getText().toString().length());
                return;

            case R.id.ll_agree:
                agreed = !agreed;
                selectIcon.setImageResource(agreed ? R.mipmap.icon_select_cashout
                        : R.mipmap.icon_unselect_cashout);
                return;

            case R.id.tv_cashAgree:
                Intent intent = new Intent(this, ActivityAgreement.class);
                intent.putExtra("tag", "cashOut");
                startActivity(intent);
                return;

            case R.id.btn_cashout:
                if (agreed) {
                    double outAmount;
                    // With an empty field outAmount is -1, so the balance check passes, and if no
                    // card is selected the card message is still shown.
                    if (FormatUtils.isEmpty(amountInput.getText().toString())) {
                        // no amount entered: nothing is started
                        outAmount = -1;
                    } else {
                        try {
                            outAmount = Double.parseDouble(amountInput.getText().toString());
                        } catch (NumberFormatException e) {
                            errorMsg = "请输入正确的提现金额";
                            break;
                        }
                        // Zero and negative amounts are rejected after a successful parse.
                        if (outAmount <= 0) {
                            errorMsg = "请输入正确的提现金额";
                            break;
                        }
                        String amountStr = outAmount + "";
                        int index = amountStr.indexOf(".");
                        // Decimal places are counted in the double's string form: 12.345 gives
                        // "345", three digits, and is refused, while 100 becomes "100.0" and
                        // passes.
                        if (amountStr.substring(index + 1).length() > 2) {
                            errorMsg = "输入数字不能超过两位小数";
                            break;
                        }
                    }
                    // The checks run in order, balance first and then card, so with a balance of
                    // 50 an input of 60 reports the balance message even when no card is selected.
                    if (outAmount > balance) {
                        errorMsg = "提现金额不能大于钱包余额";
                    } else if (selectedCard == null) {
                        errorMsg = "请选择一张银行卡";
                    } else {
                        if (outAmount != -1) {
                            startCashOutConfirm(outAmount);
                        }
                        return;
                    }
                } else {
                    errorMsg = "请同意提现协议";
                }
                break;
            default:
                return;
        }
        ToastUtil.showToast(CashOutActivity.this, errorMsg);
    }


    /**
     * Loads the account, then chains loadBankCards to load the cards. The loading dialog shown here
     * closes only when the card load finishes or either call fails.
     */
    private void loadAccount() {
        // Skips showing the dialog again if it is already up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadData(new ServiceCallback<CustomerCapitalDTO>() {
            @Override
            public CustomerCapitalDTO runInBackground() {
                AppCustomerCapitalService service = ServiceFactory.getInstance().getService(AppCustomerCapitalService.class);
                return service.getOrCreateAccount();
            }

            @Override
            public void onResult(CustomerCapitalDTO data) {
                if(data != null){
                    String balanceStr = FormatUtils.formatTwoDecimals(data.getCurrentBalance());
                    // balance keeps the rounded number for comparisons, while the on-screen text
                    // uses the two-decimal string.
                    balance = FormatUtils.roundMoney(data.getCurrentBalance());
                    balanceText.setText(balanceStr);
                    amountInput.setHint("可提现金额" + balanceStr + "元");
                    // A null fee, limit or maximum defaults to 0, and intValue drops any fraction.
                    procedureFee = data.getProcedureFee() == null ? 0 : data.getProcedureFee().intValue();
                    limitAmount = data.getLimitAmount() == null ? 0 : data.getLimitAmount().intValue();
                    maxAmount = data.getMaxAmount() == null ? 0 : data.getMaxAmount().intValue();
                    feeText.setText("提现手续费每笔" + procedureFee + "元");
                }

                // The card load starts only after the account call succeeds, even when data is
                // null; after an error the chain stops there.
                loadBankCards();
            }

            @Override
            public void onErrorCode(Exception e, int serviceCode) {
                super.onErrorCode(e, serviceCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.showToast(CashOutActivity.this, e.getMessage());
            }
        });
    }


    private void loadBankCards() {
        loadData(new ServiceCallback<List<CustomerBankInfoDTO>>() {
            @Override
            public List<CustomerBankInfoDTO> runInBackground() {
                AppCustomerCapitalService service = ServiceFactory.getInstance()
                        .getService(AppCustomerCapitalService.class);
                return service.selectCustomerBankInfoList();
            }

            @Override
            public void onErrorCode(Exception e, int serviceCode) {
                super.onErrorCode(e, serviceCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.showToast(CashOutActivity.this, e.getMessage());
            }

            @Override
            public void onResult(List<CustomerBankInfoDTO> data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A null or empty list leaves bankCards and selectedCard unchanged, while a
                // non-empty list resets the selection to the first card.
                if (data != null && data.size() > 0) {
                    bankCards = data;
                    selectedCardIndex = 0;
                    selectedCard = bankCards.get(0);
                    cardNameText.setText(selectedCard.getBankName() + "("
                            + selectedCard.getBankNo().substring(
                            selectedCard.getBankNo().length() - 4,
                            selectedCard.getBankNo().length()) + ")");
                }

            }
        });

    }

    private void bindViews() {
        titleBack                   = (ImageView) findViewById(R.id.iv_title_cashOutActivity);
        titleBack.setOnClickListener(this);

        balanceText                 = (TextView) findViewById(R.id.tv_money);

        outAllText                  = (TextView) findViewById(R.id.tv_outAll_cashOutActivity);
        outAllText.setOnClickListener(this);

        cardNameText                = (TextView) findViewById(R.id.tv_cardName_cashOutActivity);
        cardNameLayout              = (RelativeLayout) findViewById(R.id.rl_cardName);
        cardNameLayout.setOnClickListener(this);

        amountInput                 = (EditText) findViewById(R.id.et_outAmount_cashOutActivity);

        agreeLayout                 = (LinearLayout) findViewById(R.id.ll_agree);
        selectIcon                  = (ImageView) findViewById(R.id.iv_select);
        agreeText                   = (TextView) findViewById(R.id.tv_cashAgree);
        agreeLayout.setOnClickListener(this);
        agreeText.setOnClickListener(this);

        cashOutButton               = (TextView) findViewById(R.id.btn_cashout);
        cashOutButton.setOnClickListener(this);

        feeText                     = (TextView) findViewById(R.id.tv_outOtherAmount_cashOutActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("提现到银行卡");
        titleView.setTextSize(18);
        // The helper and loading dialog are created before bindViews and before onResume can start
        // loadAccount, both of which depend on them.
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the data refreshes after returning from the bind or confirm
        // screens; when loadObject returns null, only a login toast is shown.
        CustomerDTO customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(this));
        if (customer != null) {
            loadAccount();
        } else {
            ToastUtil.showToast(CashOutActivity.this, "请先登录");
        }
    }

}
