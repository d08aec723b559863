/*
 * Service contract declaring store lookups by coordinates or by store ids, and lookups driven by
 * scanned card input, with no logic of its own.
 */
package com.x.mymall.unify.contract.service;

import com.x.mymall.unify.contract.dto.UnifyEntityCardDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreCommDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreLocationDTO;

import java.util.List;

public interface AppUnifySellerService {

    /**
     * Takes a seller id and two scanned strings and returns a String whose content the
     * implementation decides.
     */
    String generateQrcodeByScanCard(Long sellerId, String qrCode, String code);

    /**
     * 获取当前城市的门店列表
     * @param longitude
     * @param latitude
     * @return
     */
    UnifyStoreLocationDTO getStoreListByLocation(String longitude, String latitude);

    /**
     * 获取扫码的实体卡
     * @param sellerId
     * @return
     */
    UnifyEntityCardDTO getUnifyEntityCardByScan(Long sellerId, String cardShortNum, String scanCode);

    /**
     * 获取门店的信息
     * @param storeId
     * @return
     */
    UnifyStoreCommDTO getUnifyStoreCommByStoreId(Long storeId);

    /**
     * 获取门店的信息
     * @param storeIdList
     * @return
     */
    List<UnifyStoreCommDTO> getUnifyStoreCommByStoreIdList(List<Long> storeIdList);
}
