package com.ixvarel.demeihui.baseutils.customerutil;

import android.app.Dialog;
import android.content.Context;

import com.x.mymall.account.contract.dto.AppUpdateInfoDTO;
import com.x.mymall.account.contract.service.AppUpdateService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;

public class UpdateChecker {
    public void checkUpdate(final Context context, final Dialog dialog) {
        RequestExecutor executor = new RequestExecutor(context);
        LoginErrorHandler errorHandler = new LoginErrorHandler(context);
        executor.execute(new ServiceCallback<AppUpdateInfoDTO>() {
            @Override
            public AppUpdateInfoDTO runInBackground() {
                return ServiceFactory.getInstance().getService(AppUpdateService.class).getAppUpdateInfo(AppHelper.getChannelCode(context));
            }

            @Override
            public void onResult(AppUpdateInfoDTO data) {
                if (data != null) {
                    AppHelper.showUpdateDialog(data,context, R.string.app_name, R.mipmap.logo, UpdateNotificationService.class,dialog);
                }

            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                super.onErrorCode(e, errorCode);
            }
        }, errorHandler);
    }
}
