package com.x.mymall.andrclient;

/**
 * Sees every error of ServiceAsyncTask before the task's own callback does.
 */
public interface ServiceInvokeExceptionHandler {

	/**
	 * @return true when the error is handled, so the task's own error callback is skipped
	 */
	boolean onExceptionInvoke(Exception ex);
}
