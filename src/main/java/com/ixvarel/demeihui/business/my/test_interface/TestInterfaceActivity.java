/*
 * Screen with a text field and three buttons. One button switches the service base URL from a
 * typed command; the other two open DemoActivity and OnlineCreateOrderActivity. A command of the
 * form SET_SERVER_URL@value passes the prefix check in onClick, is split by handleSetServerCommand
 * and is stored by saveServerUrl. The shared InterfaceLogWriter is started in onCreate and closed
 * in onDestroy.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.ToastUtil;

public class TestInterfaceActivity extends BaseActivity {
    private Button changeServerButton;
    private EditText serverUrlInput;
    private Button demoButton;

    private void handleSetServerCommand(String text) {
        // Example: "SET_SERVER_URL@abc" splits to two pieces and "abc" is saved. With extra @
        // signs only the second piece is used. "SET_SERVER_URL@" gives one piece, because split
        // drops trailing empty strings, so it is rejected.
        String[] setServerText = text.split("@");
        if (setServerText.length < 2) {
            ToastUtil.showToast(TestInterfaceActivity.this, "数据格式错误");
            return;
        }
        saveServerUrl(setServerText[1]);
        Toast.makeText(this, "得了，改完了", Toast.LENGTH_SHORT).show();
    }

    /**
     * If the metadata lookup fails or the URL is empty, the stored SERVER_URL preference is
     * cleared but SERVICE_BASE_URL keeps its current value; only a non-empty URL updates the
     * metadata bundle, the preference and the static field together.
     */
    private void saveServerUrl(String serverUrl) {
        PreferenceUtil preferences = PreferenceUtil.getInstance(this);
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            if (FormatUtils.isEmpty(serverUrl)) {
                preferences.put("SERVER_URL", "");
            } else {
                appInfo.metaData.putString("SERVER_URL", serverUrl);
                preferences.put("SERVER_URL", serverUrl);
                // Static field, so the new base URL applies to the whole process from here on.
                ServiceFactory.SERVICE_BASE_URL = serverUrl;
            }
        } else {
            preferences.put("SERVER_URL", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_interface;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_changeServer:
                String text = serverUrlInput.getText().toString();
                // Only the prefix is checked here; the @ separator is checked in
                // handleSetServerCommand.
                if (text.startsWith("SET_SERVER_URL")) {
                    handleSetServerCommand(text);
                } else {
                    ToastUtil.showToast(TestInterfaceActivity.this, "数据格式错误");
                }
                break;
            case R.id.btn_demo:
                intent = new Intent(TestInterfaceActivity.this, DemoActivity.class);
                startActivity(intent);

                break;
            case R.id.btn_online_pay:
                intent = new Intent(TestInterfaceActivity.this, OnlineCreateOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("接口测试");

        initViews();
        // The writer is a singleton, so this activity's context is stored only if it is the first
        // to request the instance.
        InterfaceLogWriter.getInstance(TestInterfaceActivity.this).startLogging();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the shared writer, which affects every caller of getInstance, not only this
        // screen.
        InterfaceLogWriter.getInstance(TestInterfaceActivity.this).close();
    }

    private void initViews() {
        // The same field is reused: it holds the online-pay button just long enough to register
        // the listener, then the change-server button; both buttons route to onClick.
        changeServerButton = (Button) findViewById(R.id.btn_online_pay);
        changeServerButton.setOnClickListener(this);

        changeServerButton = (Button) findViewById(R.id.btn_changeServer);
        changeServerButton.setOnClickListener(this);

        serverUrlInput = (EditText) findViewById(R.id.et_changeServer);

        demoButton = (Button) findViewById(R.id.btn_demo);
        demoButton.setOnClickListener(this);
    }


}
