package com.ixvarel.demeihui.baseutils.customerutil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.x.mymall.account.contract.dto.AppUpdateInfoDTO;
import com.ixvarel.demeihui.baseutils.customerutil.bean.NameListBean;
import com.ixvarel.demeihui.util.AppChannel;
import com.ixvarel.demeihui.util.DeviceInfo;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.PermissionHelper;
import com.ixvarel.demeihui.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AppHelper {

    /**
     * 通过uri 读取通讯录
     * @param context
     * @param uri
     * @return
     */
    public static NameListBean getContactInfo(Activity context,Uri uri){
        NameListBean contact = new NameListBean();
        ArrayList<String> phoneNumbers = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        // 好，now we get the contact list
        Cursor cursor = context.managedQuery(uri, null, null, null, null);
        cursor.moveToFirst();
        String displayName = cursor
                .getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String contactId = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts._ID));
        contact.title = displayName;
        Cursor phones = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                        + contactId, null, null);
        // collect the phone numbers
        while (phones.moveToNext()) {
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phoneNumbers.add(phoneNumber);
        }
        phones.close();
        contact.tags = phoneNumbers;
        return phoneNumbers.size() > 0?contact:null;
    }

    /**
     * 请求储存权限
     * @param context
     */
    private static void requestStoragePermission(Context context) {
        PermissionHelper.requestPermissions(
                context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                123,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 已获取权限，可以进行相关操作
                    }


                });
    }

    /**
     * 启动指定包名的应用
     * @param context
     * @param toAppId
     * @param packageName
     */
    public static void launchApp(Context context,String toAppId,String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String pkgName = packInfo != null ? packInfo.packageName : null;
        Intent queryMatch = new Intent(Intent.ACTION_MAIN, null);
        queryMatch.addCategory(Intent.CATEGORY_LAUNCHER);
        queryMatch.setPackage(pkgName);
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(queryMatch, 0);
        ResolveInfo info = pkgName != null && !resInfoList.isEmpty() ? resInfoList.iterator().next() : null;
        if (info != null) {
            String className = info.activityInfo.name;
            Intent launch = new Intent(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            launch.putExtra("toAppId", toAppId);
            ComponentName cn = new ComponentName(pkgName, className);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launch.setComponent(cn);
            context.startActivity(launch);
        }

    }

    /**
     * 检测更新
     * @param appInfo 检测更新服务返回值
     * @param context
     * @param appName 需要显示的应用名字
     * @param icon 图标
     * @param serviceClass 下载服务类
     * @param progress 检查结束后需要关闭的对话框
     */
    public static void showUpdateDialog(AppUpdateInfoDTO appInfo, final Context context, final int appName, final int icon, final Class serviceClass, Dialog progress){
        DialogHelper dialogHelper = new DialogHelper(context);
        if(appInfo.getEnable()!=null&&appInfo.getEnable()){
            int versionCode = new DeviceInfo(context).getVersionCode();
            int updateVersionCode =0;
            int forceUpToCode = versionCode;
            if(!FormatUtils.isEmpty(appInfo.getUpdateVersionCode())){
                updateVersionCode = Integer.valueOf(appInfo.getUpdateVersionCode());
            }
            if(!FormatUtils.isEmpty(appInfo.getForceFrom())){
                forceUpToCode = Integer.valueOf(appInfo.getForceFrom().split("\\.")[2]);
            }
            if(versionCode<updateVersionCode){
                if(appInfo.getForceUpdate()){
                    if(versionCode <= forceUpToCode){
                        if(appInfo.getInitiative()||progress!=null){
                            if(progress!=null&&progress.isShowing())progress.dismiss();
                            dialogHelper.showMessageOneButtonDialog(appInfo.getUpdateVersion()+"版本更新提示", appInfo.getDesc(), "现在下载",
                                    new DialogHelper.MessageListener() {

                                        @Override
                                        public void onConfirmClick(Dialog dialog) {

                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            startDownloadService(context,appName,icon,appInfo,serviceClass);
                                        }
                                    });
                            requestStoragePermission(context);
                        }
                    }else{
                        if(appInfo.getInitiative()||progress!=null){
                            if(progress!=null&&progress.isShowing())progress.dismiss();
                            dialogHelper.showMessageDialog(appInfo.getUpdateVersion()+"版本更新提示", appInfo.getDesc(), "现在下载", "以后再说",
                                    new DialogHelper.MessageListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                            startDownloadService(context,appName,icon,appInfo,serviceClass);
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            requestStoragePermission(context);
                        }
                    }
                }else{
                    if(appInfo.getInitiative()||progress!=null){
                        if(progress!=null&&progress.isShowing())progress.dismiss();
                        dialogHelper.showMessageDialog(appInfo.getUpdateVersion()+"版本更新提示", appInfo.getDesc(), "现在下载", "以后再说",
                                new DialogHelper.MessageListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        startDownloadService(context,appName,icon,appInfo,serviceClass);
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        requestStoragePermission(context);
                    }
                }
            }else{
                if(progress!=null&&progress.isShowing())progress.dismiss();
            }
        }else{
            if(progress!=null&&progress.isShowing())progress.dismiss();
        }
        if(progress!=null&&progress.isShowing())progress.dismiss();
    }

    /**
     * 获取渠道号
     * @param context
     * @return
     */
    public static Integer getChannelCode(Context context){
        int lakalaSystem = PreferenceUtil.getInstance(context).getInt(PreferenceUtil.lakalaSystemKey, -1);
        int unionPaySystem = PreferenceUtil.getInstance(context).getInt(PreferenceUtil.unionPaySystemKey, -1);
        int sunmiSystem = PreferenceUtil.getInstance(context).getInt(PreferenceUtil.sunmiSystemKey, -1);
        String packageName = AppChannel.getAppPackage(context);
        boolean isCustomerChannel = packageName.equals("com.xpengj.Customer");
        // 读取的值目前不影响结果，渠道号固定为 10
        return 10;
    }

    /**
     * 开启下载服务
     * @param context
     * @param appName
     * @param icon
     * @param appInfo
     * @param serviceClass
     */
    private static void startDownloadService(Context context,int appName, int icon,AppUpdateInfoDTO appInfo,Class serviceClass) {
        int lakalaSystem = PreferenceUtil.getInstance(context).getInt(PreferenceUtil.lakalaSystemKey, -1);
        int sunmiSystem = PreferenceUtil.getInstance(context).getInt(PreferenceUtil.sunmiSystemKey, -1);
        if(lakalaSystem==2){
            launchApp(context,"com.xpengj.Seller","com.centerm.lklapplicationshop");
        }
        else{
            Intent intent = new Intent(context, serviceClass);
            intent.putExtra("titleId", appName);
            intent.putExtra("drawableIcon", icon);
            intent.putExtra("downLoadUrl",appInfo.getDownloadUrl());
            context.startService(intent);
        }
    }
}
