package com.ixvarel.demeihui.baseutils.customerutil;

import android.content.Context;

import com.x.mymall.account.contract.dto.DeviceInfoDTO;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.util.DeviceInfo;
import com.ixvarel.demeihui.util.PreferenceUtil;

public class DeviceInfoBuilder {
    private Context context;
    private DeviceInfo deviceInfo;

    public DeviceInfoBuilder(Context context) {
        this.context = context;
        deviceInfo = new DeviceInfo(this.context);
        RequestExecutor executor = new RequestExecutor(context);
        LoginErrorHandler errorHandler = new LoginErrorHandler(context);
    }

    /**
     * 设备信息
     * @return
     */
    public DeviceInfoDTO buildDeviceInfo() {
        String channelId = PreferenceUtil.getInstance(context).getString("channel_id", "");
        String userId = PreferenceUtil.getInstance(context).getString("user_id", "");
        String regId = PreferenceUtil.getInstance(context).getString("reg_id", "");

        DeviceInfoDTO infoDTO = new DeviceInfoDTO();
        infoDTO.setClientType((byte) 1);

        infoDTO.setClientVer(deviceInfo.getVersionCode() + "");
        infoDTO.setDeviceName(deviceInfo.getDeviceModel());
        infoDTO.setDeviceId(deviceInfo.getDeviceId());
        infoDTO.setLastLat(null);
        infoDTO.setLastLng(null);
        infoDTO.setRelativeId1(channelId);
        infoDTO.setRelativeId2(userId);
        infoDTO.setRelativeId3(regId);
        return infoDTO;
    }

}
