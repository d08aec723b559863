/*
 * Contract used by RequestExecutor: runInBackground produces the result, onResult receives it, and
 * both error hooks default to doing nothing.
 */
package com.ixvarel.demeihui.async;

public abstract class ServiceCallback<TResult> {
	/**
	 * 异步线程中执行回调 runInBackground
	 */
	public abstract TResult runInBackground();


	/**
	 * 在onPostInvoke中执行回调 onResult
	 */
	public abstract void onResult(TResult result);

	/**
	 * 在onExceptionInvoke中执行回调 onError
	 */
	public void onError(Exception e) {
	}

	public void onErrorCode(Exception e, int errorCode) {
	}
}
