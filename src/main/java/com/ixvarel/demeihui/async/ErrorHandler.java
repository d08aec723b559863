/*
 * Base for error strategies: handleError returns true when it has fully dealt with a
 * ServiceException, and the context is held weakly.
 */
package com.ixvarel.demeihui.async;

import android.content.Context;

import com.x.mymall.core.contract.ServiceException;

import java.lang.ref.WeakReference;

public abstract class ErrorHandler {
	protected WeakReference<Context> contextRef;

	public ErrorHandler(Context ctx) {
		contextRef = new WeakReference<Context>(ctx);
	}

	public abstract boolean handleError(Context ctx, ServiceException se);
}
