/*
 * Handles two kinds of ServiceException and reports both as handled. With no network it shows a
 * toast. With error code 20007 it asks SerializationUtil to delete the CustomerDTO object and
 * opens LoginActivity. Every other case returns false, so the caller's own error callbacks run.
 */
package com.ixvarel.demeihui.async;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.core.contract.ServiceException;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.SerializationUtil;

public class LoginErrorHandler extends ErrorHandler {
    private SerializationUtil dataManager;
    private LoginCallback cacheDao;
    public LoginErrorHandler(Context ctx) {
        super(ctx);
    }
    /**
     * The guard tests the weakly held context, but the work uses the argument; the only caller
     * passes contextRef.get() for both.
     */
    private void redirectToLogin(Context activityContext) {
        if(contextRef!=null&&contextRef.get()!=null){
            dataManager = SerializationUtil.getInstance();
            cacheDao = new LoginCallback(activityContext.getApplicationContext());
            dataManager.deleteObject(CustomerDTO.class, cacheDao);
            activityContext.startActivity(new Intent(activityContext, LoginActivity.class));
        }
    }

    @Override
    public boolean handleError(Context context, ServiceException se) {
        // The context parameter is ignored and everything goes through contextRef, so once that
        // context is collected the method returns false.
        if (contextRef != null && contextRef.get() != null) {
            if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
                Toast.makeText(contextRef.get(), "网络连接不可用", Toast.LENGTH_SHORT).show();
                return true;
            }else if(se.getErrorCode()==20007){
                redirectToLogin(contextRef.get());
                return true;
            }
        }
        return false;
    }
}
