/*
 * Runs two service calls in the background: a customer's secure code from AccountService and a
 * gift's dynamic secure code from MoreCustomerGiftService. Each outcome is reported by filling and
 * sending an android.os.Message. On success arg1 is 0 and obj holds the code string. Both failures
 * go through handleFailure, which also deletes the CustomerDTO object and shows a relogin dialog
 * for session error codes. The Context is held strongly for the object's lifetime.
 */
package com.ixvarel.demeihui.async;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceAsyncInvoker;
import com.x.mymall.andrclient.ServiceAsyncTask;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.service.MoreCustomerGiftService;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.SerializationUtil;

import java.util.Date;

public class SecureCodeFetcher {
	private SerializationUtil dataManager;
	private Context context;

	public SecureCodeFetcher(Context ctx) {
		context = ctx;
		dataManager = SerializationUtil.getInstance();
	}

	/** 获取客户安全码(商家用) */
	public void fetchSecureCode(final long customerId, final Message message,
			ProgressBar bar) {
		// The progress bar is passed through to ServiceAsyncTask; the gift variant passes null in
		// its place.
		ServiceAsyncTask.invoke(new ServiceAsyncInvoker<String>() {
			@Override
			public String doInvokeInBackground() {
				return ServiceFactory.getInstance().getService(
						AccountService.class)
						.getCustomerSecureCode4Seller(customerId);
			}

			@Override
			public void onPostInvoke(String result) {
				// A null message drops the result. A Message can be sent only once, and each path
				// here sends it at most once.
				if (message != null) {
					message.arg1 = 0;
					message.obj = result;
					message.sendToTarget();
				}
			}

			@Override
			public void onExceptionInvoke(ServiceException ex) {
				handleFailure(message, ex);
			}

			@Override
			public void onPreInvoke() {
				super.onPreInvoke();

			}
		}, bar);
	}

	/** 获取礼品动态安全码 */
	public void fetchGiftSecureCode(final Message message, final Long giftId, final Integer giftType, final Long storeId, final Date datetime) {
		ServiceAsyncTask.invoke(new ServiceAsyncInvoker<String>() {
			@Override
			public String doInvokeInBackground() {
				return ServiceFactory.getInstance().getService(MoreCustomerGiftService.class)
						.getMoreGiftDynamicSecureCode1(giftId, giftType, storeId, datetime);
			}

			@Override
			public void onPostInvoke(String result) {
				if (message != null) {
					message.arg1 = 0;
					message.obj = result;
					message.sendToTarget();
				}
			}

			@Override
			public void onExceptionInvoke(ServiceException ex) {
				handleFailure(message, ex);
			}

			@Override
			public void onPreInvoke() {
				super.onPreInvoke();
			}
		}, null);
	}

	private void handleFailure(Message message, ServiceException ex) {
		// With the network up, arg1 carries the service error code and obj the exception text, or
		// a fallback text when that is null. With it down, arg1 is 55, obj is a fixed text, and no
		// session handling runs.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (message != null) {
				message.arg1 = ex.getErrorCode();
				message.obj = ex.getMessage();
				if (message.obj == null)
					message.obj = "网络不给力";
				message.sendToTarget();
			}

			// Error codes 20007 and 10003 both delete the CustomerDTO object and open the relogin
			// dialog; only 10003 shows a toast first. The message has already been sent, so its
			// receiver sees the code as well.
			if (ex.getErrorCode() == 20007) {
				dataManager = SerializationUtil.getInstance();
				dataManager.deleteObject(CustomerDTO.class, new LoginCallback(context));
				showReloginDialog(ex.getMessage());
			}

			if (ex.getErrorCode() == 10003) {
				Toast.makeText(context, "登录已过期，请重新登录!",
						Toast.LENGTH_SHORT).show();
				dataManager = SerializationUtil.getInstance();
				dataManager.deleteObject(CustomerDTO.class, new LoginCallback(
						context));
				showReloginDialog(ex.getMessage());
			}
		} else {
			if (message != null) {
				message.arg1 = 55;
				message.obj = "网络连接不可用!";
				message.sendToTarget();
			}
		}
		// Logged in every case, after any message has been sent.
		Log.d("network", "code is " + ex.getErrorCode() + " message is " + ex.getMessage());
	}

	/**
	 * Both buttons do the same thing: LoginActivity starts with action start_main. NEW_TASK with
	 * CLEAR_TASK wipes the existing task so the back stack starts empty, and NEW_TASK also lets a
	 * non-Activity context start it.
	 */
	private void showReloginDialog(String msg) {
		DialogHelper dialogHelper = new DialogHelper(context);
		dialogHelper.showMessageDialog("警告!", msg, "重新登录", "退出", new DialogHelper.MessageListener() {
			@Override
			public void onCancelClick(Dialog dialog) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.setAction("start_main");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onConfirmClick(Dialog dialog) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.setAction("start_main");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}
		});
	}
}
