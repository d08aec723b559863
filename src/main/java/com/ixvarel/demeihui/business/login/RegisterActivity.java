/*
 * Runs the phone registration screen. The user fills in phone, password and verification code.
 * Tapping the verify button requests a code through AccountService on a background call from
 * loadData, and a 60-second CountdownHelper then drives the button's label through messageHandler.
 * Submitting checks the agreement box and the fields, then registers with device info. On success
 * it saves the returned customer, broadcasts a refresh, and finishes with RESULT_OK. onDestroy
 * stops the countdown and drops pending button messages.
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
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.CountdownHelper;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.DeviceInfoBuilder;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private Button verifyButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private TextView agreementText;
    private ImageView clearPhoneView;
    private ImageView clearPasswordView;
    /**
     * Reassigned on every sendVerifyCode call; the "正在登录" dialog built in onCreate is replaced
     * before it is ever shown by that path.
     */
    private Dialog processingDialog;
    private DialogHelper dialogHelper;
    private SerializationUtil sessionManager;
    /**
     * Built once in onCreate and shown only while registerByPhone's background call runs.
     */
    private Dialog registerDialog;
    /**
     * Created on the first verify tap with that tap's phone number. Later taps keep the same
     * instance and only replace its tick listener.
     */
    private CountdownHelper countDownTimer;
    /**
     * The tick listener never touches views itself; it posts Message objects here, and
     * handleMessage changes the verify button. This Handler is bound to the looper of the thread
     * that builds the activity.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // 102 is the only message code sent here; any other code is ignored.
            if (msg.what == 102)
            {
                // arg1 -1 means the countdown expired, so the button is re-enabled. arg1 0 means
                // still counting, with obj holding the remaining value. For example, arg1 0 and
                // obj 45 shows "重新获取45s" and disables the button.
                if (msg.arg1 != 0)
                {
                    verifyButton.setEnabled(true);
                    verifyButton.setText("获取验证码");
                    verifyButton.setTextColor(getResources().getColor(R.color.color_redmoney));
                }
                else
                {
                    verifyButton.setText("重新获取" + msg.obj + "s");
                    verifyButton.setEnabled(false);
                    verifyButton.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        }
    };

    /**
     * Keeps targetButton enabled only while all three fields are non-empty. Each watcher repeats
     * the same check, so an edit in any field recomputes it.
     */
    private void bindInputWatchers(final EditText firstEdit, final EditText secondEdit, final EditText thirdEdit, final Button targetButton)
    {
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // All three fields are read fresh rather than using s, so the result is the same
                // whichever field fired.
                String firstText = firstEdit.getText().toString();
                String secondText = secondEdit.getText().toString();
                String thirdText = thirdEdit.getText().toString();
                if (FormatUtils.isEmpty(firstText) || FormatUtils.isEmpty(secondText) || FormatUtils.isEmpty(thirdText))
                    targetButton.setEnabled(false);
                else
                    targetButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String firstText = firstEdit.getText().toString();
                String secondText = secondEdit.getText().toString();
                String thirdText = thirdEdit.getText().toString();
                if (FormatUtils.isEmpty(firstText) || FormatUtils.isEmpty(secondText) || FormatUtils.isEmpty(thirdText))
                    targetButton.setEnabled(false);
                else
                    targetButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        thirdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String firstText = firstEdit.getText().toString();
                String secondText = secondEdit.getText().toString();
                String thirdText = thirdEdit.getText().toString();
                if (FormatUtils.isEmpty(firstText) || FormatUtils.isEmpty(secondText) || FormatUtils.isEmpty(thirdText))
                    targetButton.setEnabled(false);
                else
                    targetButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    /**
     * The request's second argument is passed as false. The countdown starts only when the call
     * returns without error; a failure dismisses the dialog and toasts the exception message.
     */
    private void sendVerifyCode(final String phone)
    {
        // A new loading dialog is built per request, replacing the previous processingDialog
        // reference.
        processingDialog = dialogHelper.createLoadingDialog("正在处理");
        if (processingDialog != null && !processingDialog.isShowing())
            processingDialog.show();
        loadData(new ServiceCallback<Void>()
        {

            @Override
            public Void runInBackground()
            {
                AccountService service = ServiceFactory.getInstance().getService(AccountService.class);
                service.getVerifyCode(phone, false);
                return null;
            }

            @Override
            public void onResult(Void data)
            {
                if (processingDialog != null && processingDialog.isShowing())
                    processingDialog.dismiss();
                // saveExpiry runs before start, so the helper records its new end point before
                // ticking begins.
                if (countDownTimer != null)
                {
                    countDownTimer.saveExpiry();
                    countDownTimer.start();
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode)
            {
                super.onErrorCode(e, errorCode);
                if (processingDialog != null && processingDialog.isShowing())
                    processingDialog.dismiss();
                ToastUtil.showToast(RegisterActivity.this, e.getMessage());
            }

        });
    }

    /**
     * Re-checks the verification code itself, so a caller that skipped hasInvalidInput still gets
     * the toast instead of a request.
     */
    private void registerByPhone(final String phone, final String verifyCode, final String password)
    {
        if (FormatUtils.isEmpty(verifyCode))
        {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (registerDialog != null && !registerDialog.isShowing())
                registerDialog.show();
            loadData(new ServiceCallback<CustomerDTO>() {

                @Override
                public CustomerDTO runInBackground()
                {
                    AccountService service = ServiceFactory.getInstance().getService(AccountService.class);
                    DeviceInfoBuilder deviceHelper = new DeviceInfoBuilder(RegisterActivity.this);
                    // Device info is built inside runInBackground, so it is gathered off the
                    // callback's result thread along with the network call.
                    return service.registerByPhoneNumber(phone, password, verifyCode, deviceHelper.buildDeviceInfo());
                }

                @Override
                public void onResult(CustomerDTO data)
                {
                    // Dismissed before the null check, so the dialog closes whether or not the
                    // server returned a customer.
                    registerDialog.dismiss();
                    // A null CustomerDTO without an exception is reported as a service or network
                    // failure, and the screen stays open.
                    if (data != null)
                    {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // The returned customer is stored through sessionManager with a
                        // LoginCallback. The password the server returned is kept in preferences
                        // under "isPassword".
                        sessionManager.saveStore(data, new LoginCallback(RegisterActivity.this));
                        PreferenceUtil.getInstance(RegisterActivity.this).put("isPassword", data.getPassword());
                        sendStatusBroadcast(1);
                        // The screen closes 500 ms later, returning RESULT_OK to whoever started
                        // it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 500);
                    }
                    else
                    {
                        Toast.makeText(RegisterActivity.this, "服务或网络异常", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onErrorCode(Exception e, int errorCode)
                {
                    super.onErrorCode(e, errorCode);
                    if (registerDialog != null && registerDialog.isShowing())
                        registerDialog.dismiss();
                    ToastUtil.showToast(RegisterActivity.this, e.getMessage());
                }

            });
        }
    }

    /**
     * Sends the "storeInfo_fresh" action with an int "status" extra; this screen only sends 1,
     * after a successful registration.
     */
    private void sendStatusBroadcast(int status)
    {
        Intent intent = new Intent("storeInfo_fresh");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    /**
     * The listener is set on every call, so the newest anonymous listener is the one feeding
     * messageHandler. When the helper reports expired, it is stopped and a new code is requested;
     * the countdown restarts only if that request succeeds. Otherwise counting resumes without
     * sending a request.
     */
    private void startCountDown(final String phone)
    {
        if (null == countDownTimer)
        {
            countDownTimer = new CountdownHelper(this, "huiyou_register", phone, 1000 * 60);
        }
        countDownTimer.setListener(new CountdownHelper.TickListener() {
            @Override
            public void onTick(long countdown, boolean isExpired)
            {
                // While counting, arg1 is 0 and obj is the boxed countdown value. When expired,
                // arg1 is -1 and obj is left null.
                Message msg = new Message();
                msg.what = 102;
                if (!isExpired)
                {
                    msg.arg1 = 0;
                    msg.obj = countdown;
                }
                else
                {
                    msg.arg1 = -1;
                }
                messageHandler.sendMessage(msg);
            }
        });
        if (countDownTimer.isExpired())
        {
            countDownTimer.stop();
            sendVerifyCode(phone);
        }
        else
        {
            countDownTimer.start();
        }
    }

    // Validates the form; returns true when an input is missing or invalid
    private boolean hasInvalidInput()
    {
        // Only the phone is trimmed before checking. The password and code are checked as typed
        // and trimmed later, when onClick passes them to registerByPhone.
        String phone = phoneEdit.getText().toString().trim();
        if (FormatUtils.isEmpty(phone))
        {
            ToastUtil.showToast(this, "手机不可为空");
            return true;
        }
        // Checks run in order and stop at the first failure, so only one toast appears per submit.
        if (!FormatUtils.isMobileNumber(phone))
        {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return true;
        }
        if (FormatUtils.isEmpty(passwordEdit.getText().toString()))
        {
            Toast.makeText(this, "密码不可为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (FormatUtils.isEmpty(verifyCodeEdit.getText().toString()))
        {
            Toast.makeText(this, "验证码不可为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v)
    {
        // The base class gets the click first; the switch then handles this screen's own view IDs.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_clearPass:
                passwordEdit.setText("");
                break;

            case R.id.iv_clearText:
                phoneEdit.setText("");
                break;

            case R.id.btn_verify:
                String phone = phoneEdit.getText().toString().trim();
                // An empty phone is rejected before the format check, so it gets its own message.
                if (FormatUtils.isEmpty(phone))
                {
                    ToastUtil.showToast(this, "手机号为空");
                    return;
                }
                // Only a number that passes isMobileNumber reaches startCountDown, which may send
                // a code request.
                if (FormatUtils.isMobileNumber(phone))
                {
                    startCountDown(phone);
                }
                else
                {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                break;

            case R.id.btn_submit:
                // The agreement box is checked before any field, so with it unchecked no field
                // errors are shown.
                if (!agreeCheckBox.isChecked())
                {
                    ToastUtil.showToast(this, "请同意条款后确定");
                    return;
                }
                boolean invalid = hasInvalidInput();
                if (!invalid)
                {
                    registerByPhone(phoneEdit.getText().toString().trim(),
                            verifyCodeEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim());
                }
                break;

            case R.id.user_agreement:
                Intent intent = new Intent(this, ActivityAgreement.class);
                // The agreement screen receives a "tag" extra of "login".
                intent.putExtra("tag", "login");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView.setText("注册");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        submitButton = (Button) findViewById(R.id.btn_submit);
        verifyButton = (Button) findViewById(R.id.btn_verify);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        agreementText = (TextView) findViewById(R.id.user_agreement);

        clearPhoneView = (ImageView) findViewById(R.id.iv_clearText);
        clearPhoneView.setOnClickListener(this);
        clearPasswordView = (ImageView) findViewById(R.id.iv_clearPass);
        clearPasswordView.setOnClickListener(this);

        // onClick has no case for cb_agree, so clicks on the checkbox reach only super.onClick.
        agreeCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        dialogHelper = new DialogHelper(this);
        registerDialog = dialogHelper.buildPlainLoadingDialog();
        processingDialog = dialogHelper.createLoadingDialog("正在登录");
        sessionManager = SerializationUtil.getInstance();

        // Prefilled from the "phoneNumber" extra before the watchers are attached, so this text
        // does not trigger the submit-button check.
        phoneEdit.setText(this.getIntent().getStringExtra("phoneNumber"));

        // After this, submitButton's enabled state follows the fields on each edit. Until the
        // first edit, it keeps the layout's initial state.
        bindInputWatchers(phoneEdit, passwordEdit, verifyCodeEdit, submitButton);

        // Each clear icon is visible only while its own field has focus.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                clearPhoneView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                clearPasswordView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only calls through to the base class; the screen adds no resume behaviour.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Stopping the helper halts further ticks. Removing pending 102 messages keeps
        // handleMessage from updating the button after destruction.
        if (countDownTimer != null)
            countDownTimer.stop();
        messageHandler.removeMessages(102);
        super.onDestroy();
    }

}
