/*
 * Wraps ServiceCallback objects in ServiceAsyncInvoker instances and hands them to
 * ServiceAsyncTask, either one at a time or as a batch from the list set beforehand with
 * setCallbacks. A result goes to onResult. A ServiceException first goes to the optional
 * ErrorHandler, and the callback's error methods run only if that handler does not consume it.
 */
package com.ixvarel.demeihui.async;

import android.content.Context;
import android.os.AsyncTask;

import com.x.mymall.andrclient.ServiceAsyncInvoker;
import com.x.mymall.andrclient.ServiceAsyncTask;
import com.x.mymall.core.contract.ServiceException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求器
 */
public class RequestExecutor {
    /**
     * Held weakly so a pending request does not keep the context alive; once it is collected, a
     * given ErrorHandler is skipped and so are the callback's error methods.
     */
    private WeakReference<Context> contextRef;

    /**
     * Null until setCallbacks stores the caller's list; executeAll reads it but never clears it,
     * so a second call runs the same list again.
     */
    private List<ServiceCallback> callbacks;

    public RequestExecutor(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 可批量
     *
     * @param errorHandler 错误处理
     */
    public AsyncTask executeAll(ServiceAsyncInvoker preparer, final ErrorHandler errorHandler) {
        List<ServiceCallback> callbacks = getCallbacks();
        AsyncTask asyncTask = null;
        // With a null or empty list no task is started and null is returned.
        if (callbacks!=null && callbacks.size() > 0) {
            List<ServiceAsyncInvoker> asyncInvokers = new ArrayList<>();
            for (final ServiceCallback callback : callbacks) {
                ServiceAsyncInvoker asyncInvoker = new ServiceAsyncInvoker() {
                    @Override
                    public Object doInvokeInBackground() {
                        return callback.runInBackground();
                    }

                    @Override
                    public void onExceptionInvoke(ServiceException se) {
                        // 无处理器, 或处理器未处理时才回调
                        if (errorHandler == null || contextRef != null && contextRef.get() != null
                                && !errorHandler.handleError(contextRef.get(), se)) {
                            // Reached when no handler is given, or when the context is alive and
                            // the handler returns false; since && binds tighter than ||, a handler
                            // whose context was collected blocks both calls. onError always runs
                            // before onErrorCode.
                            callback.onError(se);
                            callback.onErrorCode(se, se.getErrorCode());
                        }
                    }

                    @Override
                    public void onPostInvoke(Object result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onPreInvoke() {
                        super.onPreInvoke();
                    }
                };
                asyncInvokers.add(asyncInvoker);
            }
            // All invokers go to ServiceAsyncTask in one call, together with the preparer.
            asyncTask = ServiceAsyncTask.invoke(asyncInvokers, preparer);
        }
        return asyncTask;
    }


    /**
     * Single-request form with the same error routing; it passes null where executeAll passes the
     * preparer, and returns the started task.
     */
    public <TResult> AsyncTask execute(final ServiceCallback<TResult> callback, final ErrorHandler errorHandler) {
        return ServiceAsyncTask.invoke(new ServiceAsyncInvoker<TResult>() {
            @Override
            public TResult doInvokeInBackground() {
                return callback.runInBackground();
            }

            @Override
            public void onExceptionInvoke(ServiceException se) {
                if (errorHandler == null || contextRef != null && contextRef.get() != null
                        && !errorHandler.handleError(contextRef.get(), se)) {
                    callback.onError(se);
                    callback.onErrorCode(se, se.getErrorCode());
                }
            }

            @Override
            public void onPostInvoke(TResult result) {
                callback.onResult(result);
            }

            @Override
            public void onPreInvoke() {
                super.onPreInvoke();
            }
        }, null);
    }

    public List<ServiceCallback> getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(List<ServiceCallback> callbacks) {
        this.callbacks = callbacks;
    }
}
