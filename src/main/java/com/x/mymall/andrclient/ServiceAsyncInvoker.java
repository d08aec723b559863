package com.x.mymall.andrclient;

import com.x.mymall.core.contract.ServiceException;

/**
 * One service call run by ServiceAsyncTask.invoke: onPreInvoke on the main thread first, then
 * doInvokeInBackground on a pool thread, then on the main thread either onPostInvoke with its
 * result or onExceptionInvoke with the error as a ServiceException.
 */
public abstract class ServiceAsyncInvoker<Result> {

	public abstract Result doInvokeInBackground();

	public abstract void onPostInvoke(Result result);

	public abstract void onExceptionInvoke(ServiceException ex);

	public void onPreInvoke() {
	}
}
