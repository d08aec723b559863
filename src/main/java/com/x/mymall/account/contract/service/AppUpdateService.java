package com.x.mymall.account.contract.service;

import com.x.mymall.account.contract.dto.AppUpdateInfoDTO;

/**
 * Version check for the app.
 */
public interface AppUpdateService {

    /**
     * The update for the channel the app was built for, or null when there is none.
     */
    AppUpdateInfoDTO getAppUpdateInfo(Integer channelCode);
}
