/*
 * Runs the login screen, where a user signs in with a phone number plus either an SMS verification
 * code or a password. switchLoginMode sets the role of the shared second field and the
 * passwordMode flag, which hasInvalidInput, the focus listener and onClick then read to pick
 * messages and the backend call. A code request goes through startCountDown, which either calls
 * start on an unexpired CountdownHelper or calls sendVerifyCode; a successful send saves and
 * starts a new countdown. Each tick reaches countDownHandler as a what-102 message that updates
 * the get-code button. Login calls AccountService in the background through loadData, then stores
 * the customer, broadcasts a refresh, and either finishes or opens MainActivity.
 */
package com.ixvarel.demeihui.business.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.DeviceInfoBuilder;
import com.ixvarel.demeihui.util.CountdownHelper;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;

/**
 * 登录（手机号、验证码登录-密码登录）
 */
public class LoginActivity extends BaseActivity {

    /**
     * True while the second field holds a password and false while it holds a verification code;
     * only switchLoginMode changes it, and initViews starts the screen in code mode through
     * switchLoginMode(1).
     */
    private boolean passwordMode = false;
    /**
     * Requested in onCreate on API 23 and above with request code 123; a denial leads to
     * showPermissionDialog through onRequestPermissionsResult.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE
    };
    private TextView loginButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private ImageView clearPassIcon;
    private ImageView clearPhoneIcon;
    private ImageView seePwdIcon;
    private TextView userAgreementView;
    /**
     * Also serves as the get-code button: a click starts a code request, and countDownHandler
     * disables it and shows the remaining count while a countdown runs.
     */
    private TextView validationCodeView;

    private TextView phoneLoginTab, passwordLoginTab;
    private View phoneLoginIndicator, passwordLoginIndicator;
    private TextView forgetPasswordView, registerView;
    private CheckBox agreeCheckBox;
    /**
     * loadingDialog covers a verification code request and loginDialog covers a login request;
     * dialogHelper builds both in initViews.
     */
    private Dialog loadingDialog, loginDialog;
    private SerializationUtil customerManager;
    private View backView;
    private DialogHelper dialogHelper;

    /**
     * Created on the first startCountDown call and reused afterwards, so its key and phone stay
     * those of that first call.
     */
    private CountdownHelper countDownTimer;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    Dialog permissionDialog;//権限
    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * activity; messages with a what other than 102 are ignored.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                // An arg1 of -1 means the countdown has finished, and the red, clickable 获取验证码
                // label comes back; an arg1 of 0 means it is still running, with the remaining
                // tick in obj. For example, a tick of 42 shows 重新获取42s in grey with the view
                // disabled.
                if (msg.arg1 != 0) {
                    validationCodeView.setEnabled(true);
                    validationCodeView.setText("获取验证码");
                    validationCodeView.setTextColor(getResources().getColor(R.color.color_redmoney));
                } else {
                    validationCodeView.setText("重新获取" + msg.obj + "s");
                    validationCodeView.setEnabled(false);
                    validationCodeView.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        }
    };

    /**
     * Attaches the same enable rule to both fields. Each watcher rereads both fields, so typing in
     * either one checks the button against the current contents of the other.
     */
    private void bindInputWatchers(EditText phoneEdit, EditText passwordEdit, TextView loginButton) {
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs after the new characters are in the field, so getText already
                // returns the edited text.
                String phone = phoneEdit.getText().toString();
                String pwd = passwordEdit.getText().toString();
                // Both watchers apply the same rule: the button is enabled only when neither field
                // is empty. The text is not trimmed here, so whitespace alone enables it.
                // hasInvalidInput still checks the trimmed phone.
                if (FormatUtils.isEmpty(phone) || FormatUtils.isEmpty(pwd)) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the phone watcher; without it, clearing the password or code would leave the
        // button enabled.
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = phoneEdit.getText().toString();
                String pwd = passwordEdit.getText().toString();
                if (FormatUtils.isEmpty(phone) || FormatUtils.isEmpty(pwd)) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks the backend, off the main thread through loadData, to send a login code to phone. A
     * loading dialog stays up until the request succeeds or fails.
     */
    private void sendVerifyCode(final String phone) {
        // Replaces the "正在登录" dialog made in initViews with a new one on each request.
        loadingDialog = dialogHelper.createLoadingDialog("正在处理");
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<Void>() {
            @Override
            public Void runInBackground() {
                ServiceFactory.getInstance().getService(AccountService.class).getLoginVerifyCode(phone);
                return null;
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(LoginActivity.this, e.getMessage());
            }

            @Override
            public void onResult(Void aVoid) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The countdown is saved and started only after the backend accepts the request,
                // so a failed request starts no new countdown.
                if (countDownTimer != null) {
                    countDownTimer.saveExpiry();
                    countDownTimer.start();
                }
            }
        });
    }

    /**
     * Logs in with exactly one of verifyCode and password: a non-empty verifyCode selects the code
     * endpoint, and otherwise password is sent. When targetClass is not null, it is started after
     * success instead of the screen simply finishing.
     */
    private void login(final String phone, final String verifyCode, final String password, final Class targetClass) {
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
        loadData(new ServiceCallback<CustomerDTO>() {
            @Override
            public CustomerDTO runInBackground() {
                AccountService accountService = ServiceFactory.getInstance().getService(AccountService.class);
                // The device details built here are sent with either kind of login.
                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder(LoginActivity.this);
                if (!FormatUtils.isEmpty(verifyCode)) {
                    return accountService.loginByPhoneNumberAndVerifyCode(phone, verifyCode, deviceInfoBuilder.buildDeviceInfo());
                } else {
                    return accountService.loginByPhoneNumber(phone, password, deviceInfoBuilder.buildDeviceInfo());
                }
            }

            @Override
            public void onResult(CustomerDTO data) {
                loginDialog.dismiss();
                // A null customer counts as a failure and only shows a toast; the screen stays
                // open for another try.
                if (data != null) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // Saves the customer through SerializationUtil with a LoginCallback, then
                    // records the customer's password value under the isPassword preference key.
                    customerManager.saveStore(data, new LoginCallback(LoginActivity.this));
                    PreferenceUtil.getInstance(LoginActivity.this).put("isPassword", data.getPassword());
                    sendStoreInfoBroadcast(1);
                    //判断半路调用 登录页面
                    if (targetClass != null) {
                        Intent targetIntent = new Intent(LoginActivity.this, targetClass);
                        targetIntent.putExtra("from_where", "btn_login");
                        startActivity(targetIntent);
                        finish();
                    } else {
                        // With no target, the screen finishes after a 500 ms delay instead of at
                        // once, while the success toast is showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500L);
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "服务或网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                ToastUtil.showToast(LoginActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Sends the storeInfo_fresh broadcast with the given value as the status extra; the login
     * success path passes 1.
     */
    private void sendStoreInfoBroadcast(int status) {
        Intent intent = new Intent("storeInfo_fresh");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    /**
     * Runs for the get-code button once the phone is valid. It rebinds the tick listener to
     * countDownHandler on each call. If the saved countdown has expired, it stops it and requests
     * a new code; otherwise it calls start on the existing countdown, so no request is sent.
     */
    private void startCountDown(String phone) {
        if (countDownTimer == null) {
            countDownTimer = new CountdownHelper(this, "huiyou_login", phone, 60000L);
        }
        countDownTimer.setListener(new CountdownHelper.TickListener() {
            @Override
            public void onTick(long tick, boolean finished) {
                // An arg1 of 0, with the tick in obj, means still running, and -1 means finished;
                // these match the checks in countDownHandler.
                Message msg = new Message();
                msg.what = 102;
                if (!finished) {
                    msg.arg1 = 0;
                    msg.obj = tick;
                } else {
                    msg.arg1 = -1;
                }
                countDownHandler.sendMessage(msg);
            }
        });
        if (countDownTimer.isExpired()) {
            countDownTimer.stop();
            sendVerifyCode(phone);
        } else {
            countDownTimer.start();
        }
    }

    /**
     * masked true hides the text and clears seePwdIcon's selected state, and false shows the text
     * and selects the icon. The icon's selected state therefore records visibility, and the
     * iv_see_pwd click passes it back in to flip it.
     */
    private void togglePasswordVisibility(boolean masked) {
        if (masked) {
            seePwdIcon.setSelected(false);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            seePwdIcon.setSelected(true);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation change.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /**
     * Mode 1 sets up code login and mode 2 sets up password login; any other value changes
     * nothing. Code mode shows the field in plain text next to the get-code button. Password mode
     * masks the field and shows the visibility icon and the forgot-password and register links.
     */
    private void switchLoginMode(int mode) {
        if (mode == 1) {
            passwordLoginTab.setTextColor(getResources().getColor(R.color.color_999999));
            phoneLoginIndicator.setVisibility(View.VISIBLE);
            phoneLoginTab.setTextColor(Color.BLACK);
            passwordLoginIndicator.setVisibility(View.GONE);
            passwordEdit.setHint("请输入验证码");
            validationCodeView.setVisibility(View.VISIBLE);
            seePwdIcon.setVisibility(View.GONE);
            forgetPasswordView.setVisibility(View.INVISIBLE);
            registerView.setVisibility(View.GONE);
            passwordMode = false;
            togglePasswordVisibility(false);
        }
        if (mode == 2) {
            passwordLoginTab.setTextColor(Color.BLACK);
            phoneLoginIndicator.setVisibility(View.GONE);
            phoneLoginTab.setTextColor(getResources().getColor(R.color.color_999999));
            passwordLoginIndicator.setVisibility(View.VISIBLE);
            passwordEdit.setHint("请输密码");
            forgetPasswordView.setVisibility(View.VISIBLE);
            validationCodeView.setVisibility(View.GONE);
            seePwdIcon.setVisibility(View.VISIBLE);
            registerView.setVisibility(View.VISIBLE);
            passwordMode = true;
            togglePasswordVisibility(true);
        }
    }

    /**
     * 加载页面的view
     */
    private void initViews() {
        // Runs from onCreate before anything else reads the view fields; every later method
        // assumes these fields are set.
        backView = findViewById(R.id.iv_login_back);
        phoneLoginTab = (TextView) findViewById(R.id.tv_phone_login);
        passwordLoginTab = (TextView) findViewById(R.id.tv_password_login);
        phoneLoginIndicator = (View) findViewById(R.id.view_phone_login);
        passwordLoginIndicator = (View) findViewById(R.id.view_password_login);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_clearText);
        clearPhoneIcon.setOnClickListener(this);
        clearPassIcon = (ImageView) findViewById(R.id.iv_clearPass);
        clearPassIcon.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        validationCodeView = (TextView) findViewById(R.id.tv_validation_code);
        registerView = (TextView) findViewById(R.id.tv_register);
        seePwdIcon = (ImageView) findViewById(R.id.iv_see_pwd);
        loginButton = (TextView) findViewById(R.id.btn_login);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        userAgreementView = (TextView) findViewById(R.id.user_agreement);
        backView = findViewById(R.id.iv_login_back);
        phoneLoginTab.setOnClickListener(this);
        seePwdIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        passwordLoginTab.setOnClickListener(this);
        validationCodeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        dialogHelper = new DialogHelper(this);
        userAgreementView.setOnClickListener(this);
        // login shows and dismisses this dialog, so it must exist before the first login click.
        loginDialog = dialogHelper.buildPlainLoadingDialog();
        customerManager = SerializationUtil.getInstance();
        // Runs only after every view that switchLoginMode touches has been found; called earlier,
        // it would hit null fields.
        switchLoginMode(1);
        loadingDialog = dialogHelper.createLoadingDialog("正在登录");
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // In code mode, gaining focus leaves the clear icon as it was; losing focus hides
                // it in either mode.
                if (hasFocus) {
                    if (!passwordMode) {
                        return;
                    }
                    clearPassIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPassIcon.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The phone clear icon is visible exactly while the phone field has focus, in both
                // modes.
                clearPhoneIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        bindInputWatchers(phoneEdit, passwordEdit, loginButton);
    }

    /**
     * 判断是否存在为空的
     * @return true 有一个空的
     */
    private boolean hasInvalidInput() {
        // Checks in order: phone empty, phone format, then second field empty. It shows a toast
        // for the first failure and returns true at once.
        String phone = phoneEdit.getText().toString().trim();
        if (FormatUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号为空");// 手机号为空
            return true;
        }
        if (!FormatUtils.isMobileNumber(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return true;// 请输入正确的手机号
        }
        String pwd = passwordEdit.getText().toString();
        if (FormatUtils.isEmpty(pwd)) {
            // The message names the password or the verification code, depending on passwordMode.
            if (passwordMode) {
                Toast.makeText(this, "密码不得为空！", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                Toast.makeText(this, "验证码不得为空！", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    // 弹出设置权限对话框
    private void showPermissionDialog() {
        // onCancelClick dismisses the dialog and opens this package's application details page in
        // system settings, where the permission can be granted by hand.
        permissionDialog = dialogHelper.showTwoButtonDialog("已禁用手机信息读取权限，请手动授予", "设置", "取消",
                new DialogHelper.TwoButtonListener() {
                    @Override
                    public void onConfirmClick() {
                        permissionDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        permissionDialog.dismiss();
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the register screen launched from onClick; when it returns
        // RESULT_OK, the login screen closes as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String phone;
        switch (v.getId()) {
            case R.id.iv_login_back: // 返回
                finish();
                break;
            case R.id.tv_phone_login: // 手机验证码登录
                switchLoginMode(1);
                break;
            case R.id.tv_password_login: // 密码登录
                switchLoginMode(2);
                break;
            case R.id.iv_clearText: // 清空手机号输入框
                phoneEdit.setText("");
                break;
            case R.id.iv_clearPass:
                passwordEdit.setText("");
                break;
            case R.id.iv_see_pwd://密码是否可见
                // seePwdIcon is selected while the text is visible, so passing isSelected masks
                // visible text and reveals masked text.
                togglePasswordVisibility(seePwdIcon.isSelected());
                break;
            case R.id.tv_forget_password: //忘记密码
                // The trimmed phone, which may be empty, is handed to the forgot-password and
                // register screens as phoneNumber.
                phone = phoneEdit.getText().toString().trim();
                Intent forgotIntent = new Intent(this, ForgotPwdActivity.class);
                forgotIntent.putExtra("phoneNumber", phone);
                startActivity(forgotIntent);
                break;
            case R.id.tv_register: //注册
                phone = phoneEdit.getText().toString().trim();
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("phoneNumber", phone);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_agreement:
                Intent agreementIntent = new Intent(LoginActivity.this, ActivityAgreement.class);
                agreementIntent.putExtra("tag", "login");
                startActivity(agreementIntent);
                break;
            case R.id.tv_validation_code: //获取验证码
                // Repeats the phone checks of hasInvalidInput without looking at the second field,
                // since a code is requested before one is typed.
                phone = phoneEdit.getText().toString().trim();
                if (FormatUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "手机号为空");// 手机号为空
                    return;
                }
                if (!FormatUtils.isMobileNumber(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");// 请输入正确的手机号
                    return;
                }
                startCountDown(phone);
                break;
            case R.id.btn_login: //登陆
                // The agreement box is checked before any field validation, so its toast comes
                // first when both would fail.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showToast(this, "请同意使用条款");// 请同意使用条款
                    return;
                }
                if (!hasInvalidInput()) {
                    String loginPhone = phoneEdit.getText().toString().trim();
                    // In code mode the second field goes to login as verifyCode, and in password
                    // mode as password, with the other argument null.
                    String pwd = passwordEdit.getText().toString().trim();
                    // The session handlers open this screen with action "start_main" in a cleared
                    // task, so after their re-login the main screen is started.
                    Class target = "start_main".equals(getIntent().getAction()) ? MainActivity.class : null;
                    if (passwordMode) {
                        login(loginPhone, null, pwd, target);
                    } else {
                        login(loginPhone, pwd, null, target);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The runtime request is made only on API 23 and above. onGranted does nothing, and denial
        // is handled in onRequestPermissionsResult under the same code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(LoginActivity.this, permissions, 123, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // 如果请求被取消，那么结果数组将是空的。
                boolean hasDenied = false;
                // A single denied entry is enough to show the dialog; an empty array leaves
                // hasDenied false, so no dialog appears.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasDenied = true;
                    }
                }
                if (hasDenied) { // 查找到拒绝的权限
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued what-102 messages keeps a tick that was already posted from reaching
        // validationCodeView after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.stop();
        countDownHandler.removeMessages(102);
        super.onDestroy();
    }
}
