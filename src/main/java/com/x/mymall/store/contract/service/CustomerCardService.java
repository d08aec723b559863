package com.x.mymall.store.contract.service;

import com.x.mymall.store.contract.dto.CustomerCardListDTO;

/**
 * The logged-in customer's cards at a seller.
 */
public interface CustomerCardService {

    CustomerCardListDTO getCardDetail(Long sellerId);
}
