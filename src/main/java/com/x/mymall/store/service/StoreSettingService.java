/*
 * Saves a store's settings from a JSON-shaped model and reads them back as the settings entity,
 * with both keyed by store id.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.StoreSettingsEntity;
import com.x.mymall.store.model.custom.StoreSettingsExJson;

public interface StoreSettingService {

    void saveOrUpdateStoreSetting(StoreSettingsExJson storeSettingsExJson,Long storeId);

    StoreSettingsEntity selectStoreSettingByStoreId(Long storeId);
}
