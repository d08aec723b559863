/*
 * Treats error codes 20007 and 10003 as a lost session. It asks SerializationUtil to delete the
 * CustomerDTO object, shows a relogin dialog with the exception's message, and reports the error
 * as handled. A missing network only shows a toast and returns false, so the caller's error
 * callbacks still run, unlike in LoginErrorHandler.
 */
package com.ixvarel.demeihui.async;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.core.contract.ServiceException;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.SerializationUtil;

public class SessionErrorHandler extends ErrorHandler {

	public SessionErrorHandler(Context ctx) {
		super(ctx);
	}

	/**
	 * Returns quietly once the context is gone. Both buttons restart LoginActivity with action
	 * start_main in a cleared new task.
	 */
	private void showReloginDialog(String msg) {
		if (contextRef == null || contextRef.get() == null)
			return;
		DialogHelper dialogHelper = new DialogHelper(contextRef.get());
		dialogHelper.showMessageDialog("警告!", msg, "重新登录", "退出", new DialogHelper.MessageListener() {
			@Override
			public void onCancelClick(Dialog dialog) {
				Intent intent = new Intent(contextRef.get(), LoginActivity.class);
				intent.setAction("start_main");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				contextRef.get().startActivity(intent);
			}

			@Override
			public void onConfirmClick(Dialog dialog) {
				Intent intent = new Intent(contextRef.get(), LoginActivity.class);
				intent.setAction("start_main");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				contextRef.get().startActivity(intent);
			}
		});
	}

	@Override
	public boolean handleError(Context context, ServiceException se) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (se.getErrorCode() == 20007) {
				// True is returned even when the collected context means nothing was deleted or
				// shown.
				if (contextRef != null && contextRef.get() != null) {
					SerializationUtil.getInstance().deleteObject(CustomerDTO.class, new LoginCallback(contextRef.get()));
					showReloginDialog(se.getMessage());
				}
				return true;
			} else if (se.getErrorCode() == 10003) {
				// Only the toast depends on the weak context. Deletion uses the context argument,
				// and showReloginDialog makes its own check.
				if (contextRef != null && contextRef.get() != null)
					Toast.makeText(contextRef.get(), "登录已过期，请重新登录!", Toast.LENGTH_SHORT).show();
				SerializationUtil.getInstance().deleteObject(CustomerDTO.class, new LoginCallback(context));
				showReloginDialog(se.getMessage());
				return true;
			} else {
				Log.d("network","code is "+se.getErrorCode()+" message is "+se.getMessage());
			}
		} else {
			// Uses the argument, not contextRef; falling through to false lets onError and
			// onErrorCode run.
			Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
