package com.x.mymall.mall.contract.service;

import com.x.mymall.mall.contract.dto.MallGoodsDTO;

import java.util.List;

/**
 * Goods sold through the seller's mall, such as gift cards.
 */
public interface MallGoodsService {

    /**
     * A page of the seller's mall goods. Null filters match anything. The app asks for gift cards
     * as (4, sellerId, null, null, pageIndex, 20, 2, 1).
     */
    List<MallGoodsDTO> getMallGoodsList(Integer type, Long sellerId, Long storeId, String categoryId,
                                        Integer pageIndex, Integer pageSize, Integer useType, Integer deliverStatus);
}
