package com.ixvarel.demeihui.baseutils.appframe;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;

/**
 * Base of the screen that hosts fragments (MainActivity): its getLayoutId() layout as the content,
 * and service calls run like BaseActivity's.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    public void onClick(View v) {
    }

    protected <T> void loadData(ServiceCallback<T> callback) {
        new RequestExecutor(this).execute(callback, new LoginErrorHandler(this));
    }
}
