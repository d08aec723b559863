package com.ixvarel.demeihui.baseutils.appframe;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.x.mymall.andrclient.ServiceAsyncInvoker;
import com.x.mymall.core.contract.ServiceException;

import java.util.List;

/**
 * Base of the main tabs. Fragments build their own view; this runs their service calls, one at a
 * time through loadData or as the batch of getDataList through requestData.
 */
public abstract class BaseFragement extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Called when the fragment comes into view: shown after being hidden, or resumed while shown.
     */
    public void onRefresh() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onRefresh();
        }
    }

    protected <T> void loadData(ServiceCallback<T> callback) {
        new RequestExecutor(getActivity()).execute(callback, new LoginErrorHandler(getActivity()));
    }

    /**
     * The calls requestData runs together.
     */
    protected List<ServiceCallback> getDataList() {
        return null;
    }

    /**
     * Runs every call of getDataList in parallel. Each call gets its own result or error; then
     * onLoadFinished, or onLoadFailed when any of them failed.
     */
    protected void requestData() {
        RequestExecutor executor = new RequestExecutor(getActivity());
        executor.setCallbacks(getDataList());
        executor.executeAll(new ServiceAsyncInvoker<Object>() {
            @Override
            public Object doInvokeInBackground() {
                return null;
            }

            @Override
            public void onPostInvoke(Object result) {
                onLoadFinished();
            }

            @Override
            public void onExceptionInvoke(ServiceException se) {
                onLoadFailed();
            }
        }, new LoginErrorHandler(getActivity()));
    }

    protected void onLoadFinished() {
    }

    protected void onLoadFailed() {
    }
}
