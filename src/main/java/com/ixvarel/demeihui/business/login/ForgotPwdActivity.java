/*
 * Resets a forgotten password in two steps on one screen. The first step takes the phone number
 * and SMS code; the get-code button requests the code through a 60-second CountdownHelper, whose
 * ticks reach the button via countdownHandler. The next button only checks that both fields are
 * filled and swaps to the second step. The second step takes the new password twice and, after the
 * agreement and match checks, sends phone, code and password to AccountService. Success returns to
 * LoginActivity, clearing activities above it, and finishes this screen.
 */
package com.ixvarel.demeihui.business.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.CountdownHelper;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

/******************************************
 * 名称：忘记密码页面
 * 描述：通过验证码重新设置密码
 *
 ******************************************/
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

    private TableLayout firstStepLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private Button firstStepButton;
    private TableLayout secondStepTable;
    private EditText newPwdInput;
    private EditText pwdAgainInput;
    private Button getCodeButton;
    private Button finalStepButton;
    private TextView userAgreementView;
    private CheckBox agreeCheckBox;
    private ImageView clearPhoneButton;

    /**
     * Blocking dialog for the reset request, built once in onCreate.
     */
    private Dialog resetDialog;
    /**
     * Dialog for the code request; sendVerifyCode replaces it with a new one on every call.
     */
    private Dialog loadingDialog;
    private DialogHelper dialogHelper;

    /**
     * Created on the first code request and kept for the life of the screen, so it keeps the phone
     * number it was first built with.
     */
    private CountdownHelper smsCountdown;

    /**
     * Applies countdown state to the get-code button on the main thread. Messages with what 102
     * come from the TickListener in startCountdown. arg1 0 means still counting: obj holds the
     * tick shown before "s" and the button stays disabled. Any other arg1 restores the enabled
     * "获取验证码" button.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                if (msg.arg1 == 0) {
                    getCodeButton.setText("重新获取" + msg.obj + "s");
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setTextColor(getResources().getColor(R.color.color_redmoney));
                }
            }
        }
    };

    /**********************************
     *监听输入，按钮状态
     ***********************************/
    private void bindButtonEnabling(final EditText firstInput, final EditText secondInput, final Button submitButton) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String firstText = firstInput.getText().toString();
                String secondText = secondInput.getText().toString();
                if (!FormatUtils.isEmpty(firstText) && !FormatUtils.isEmpty(secondText)) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        firstInput.addTextChangedListener(textWatcher);
        secondInput.addTextChangedListener(textWatcher);
    }

    /**********************************
     *获取验证码并提交服务
     *@param phone           手机号
     ***********************************/
    private void sendVerifyCode(final String phone){
        // Shown while the request runs and dismissed on either outcome.
        loadingDialog = dialogHelper.createLoadingDialog("正在处理");
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<Void>() {
            @Override
            public Void runInBackground() {
                AccountService service = ServiceFactory.getInstance().getService(AccountService.class);
                service.getVerifyCode(phone, true);
                return null;
            }

            @Override
            public void onErrorCode(Exception exception, int errorCode) {
                super.onErrorCode(exception, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(ForgotPwdActivity.this, exception.getMessage());
            }

            @Override
            public void onResult(Void result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (smsCountdown != null) {
                    // The countdown is saved and started only after the request succeeds, so a
                    // failed request starts no countdown.
                    smsCountdown.saveExpiry();
                    smsCountdown.start();
                }
            }
        });
    }

    /**********************************
     *重置密码提交服务
     *@param phone           手机号
     *@param code            验证码
     *@param newPassword     密码
     *@param confirmPassword 确认密码
     ***********************************/
    private void resetPassword(final String phone, final String code, final String newPassword, final String confirmPassword) {
        // These checks run before the dialog is shown, so an empty entry never reaches the
        // service. confirmPassword is only checked here and never sent.
        if (FormatUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FormatUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        //密码及修改提交
        if (resetDialog != null && !resetDialog.isShowing()) {
            resetDialog.show();
        }
        loadData(new ServiceCallback<Void>() {
            @Override
            public Void runInBackground() {
                AccountService service = ServiceFactory.getInstance().getService(AccountService.class);
                // The SMS code from step one is first sent here, together with the new password.
                service.resetPassword(phone, newPassword, code);
                return null;
            }

            @Override
            public void onErrorCode(Exception exception, int errorCode) {
                super.onErrorCode(exception, errorCode);
                if (resetDialog != null && resetDialog.isShowing()) {
                    resetDialog.dismiss();
                }
                ToastUtil.showToast(ForgotPwdActivity.this, exception.getMessage());
            }

            @Override
            public void onResult(Void aVoid) {
                resetDialog.dismiss();
                Toast.makeText(ForgotPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                //回到登录页面
                Intent intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
                // CLEAR_TOP brings back an existing LoginActivity in the task and drops the
                // screens above it; finish removes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
    /**********************************
     *启动验证码倒计时，已过期时重新获取验证码
     *@param phone           手机号
     ***********************************/
    private void startCountdown(final String phone) {
        // Reused across clicks; the key, phone number and 60000 ms window are fixed by the first
        // call.
        if (smsCountdown == null) {
            //60s
            smsCountdown = new CountdownHelper(this, "huiyou_register", phone, 60000L);
        }

        // The listener is replaced on every call. It only posts messages, so the button is changed
        // by countdownHandler rather than directly from the tick.
        smsCountdown.setListener(new CountdownHelper.TickListener() {
            @Override
            public void onTick(long tick, boolean isExpired) {
                Message message = new Message();
                message.what = 102;
                if (!isExpired) {
                    message.arg1 = 0;
                    message.obj = Long.valueOf(tick);
                } else {
                    message.arg1 = -1;
                }
                countdownHandler.sendMessage(message);
            }
        });

        // An expired countdown means a new code may be requested: the helper is stopped, the
        // request is sent, and the countdown restarts only once the request succeeds. A countdown
        // still running is just resumed, without sending another code.
        if (smsCountdown.isExpired()) {
            smsCountdown.stop();
            sendVerifyCode(phone);
        } else {
            smsCountdown.start();
        }
    }

    //跳到第二步页面
    private void showSecondStep() {
        firstStepLayout.setVisibility(View.GONE);
        secondStepTable.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_first_step:
                // The code is only checked for being filled; nothing is verified with the server
                // before moving on.
                String phoneNumber = phoneInput.getText().toString().trim();
                if(FormatUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast(this, "手机不可为空");
                    return;
                }
                if (!FormatUtils.isMobileNumber(phoneNumber)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                String verifyCode = codeInput.getText().toString().trim();
                if(FormatUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //下一步，跳转第二步
                showSecondStep();
                break;
            case R.id.btn_final_step:
                String newPassword = newPwdInput.getText().toString().trim();
                String confirmPassword = pwdAgainInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // Checks run in order: agreement, then match, then emptiness in resetPassword.
                // Two empty passwords pass the match check here, but resetPassword stops them.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showToast(this, "请同意条款后确定");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showToast(this, "密码不一致,请确认后重新设置");
                    return;
                }
                resetPassword(phone, code, newPassword, confirmPassword);
                break;


            case R.id.btn_verify:
                // Same phone checks as the first step; startCountdown then decides whether a code
                // is actually sent.
                phone = phoneInput.getText().toString().trim();
                if (FormatUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "手机号为空");
                    return;
                }
                if (!FormatUtils.isMobileNumber(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                startCountdown(phone);
                break;

            case R.id.iv_clearText:
                phoneInput.setText("");
                break;

            case R.id.cb_agree:
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(false);
                } else {
                    agreeCheckBox.setChecked(true);
                }
                break;

            case R.id.user_agreement:
                Intent intent = new Intent(ForgotPwdActivity.this, ActivityAgreement.class);
                // The agreement screen picks its page from this tag.
                intent.putExtra("tag","login");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("忘记密码");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        firstStepLayout = (TableLayout) findViewById(R.id.first_step);
        phoneInput = (EditText) findViewById(R.id.et_ori_phone);
        firstStepButton = (Button) findViewById(R.id.btn_first_step);
        codeInput = (EditText) findViewById(R.id.et_verify_code);

        secondStepTable = (TableLayout) findViewById(R.id.second_step);
        newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
        pwdAgainInput = (EditText) findViewById(R.id.et_pwd_again);
        getCodeButton = (Button) findViewById(R.id.btn_verify);
        finalStepButton = (Button) findViewById(R.id.btn_final_step);
        userAgreementView = (TextView) findViewById(R.id.user_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_clearText);
        clearPhoneButton.setOnClickListener(this);

        firstStepButton.setOnClickListener(this);
        finalStepButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        dialogHelper = new DialogHelper(this);

        resetDialog = dialogHelper.buildLoadingDialog();
        loadingDialog = dialogHelper.createLoadingDialog("正在登录");

        Intent intent = getIntent();
        SerializationUtil.getInstance();
        // A phone number passed by the caller prefills the first field.
        String phoneNumber = intent.getStringExtra("phoneNumber");
        phoneInput.setText(phoneNumber);
        bindButtonEnabling(phoneInput, codeInput, firstStepButton);
        bindButtonEnabling(newPwdInput, pwdAgainInput, finalStepButton);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the phone field has focus.
                clearPhoneButton.setVisibility(hasFocus?View.VISIBLE :View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks and drops any queued 102 message, so nothing updates getCodeButton after
        // the screen is gone.
        if (smsCountdown != null)
            smsCountdown.stop();
        countdownHandler.removeMessages(102);
        super.onDestroy();
    }
}
