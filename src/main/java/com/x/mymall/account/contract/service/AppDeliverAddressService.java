/*
 * Contract for adding, changing, deleting and listing the customer's delivery addresses, and for
 * choosing the default one.
 */
package com.x.mymall.account.contract.service;

import com.x.mymall.account.contract.dto.DeliverAddressDTO;

import java.util.List;

/**
 * The logged-in customer's delivery addresses.
 */
public interface AppDeliverAddressService {

    /**
     * Returns the stored address, while update returns nothing.
     */
    DeliverAddressDTO addDeliverAddress(DeliverAddressDTO deliverAddressDTO);

    void updateDeliverAddress(DeliverAddressDTO deliverAddressDTO);

    void delDeliverAddressById(Long id);

    void setDefaultDeliverAddress(Long id);

    DeliverAddressDTO getDefaultDeliverAddress();

    /**
     * Addresses come back in pages, chosen by page and pageSize.
     */
    List<DeliverAddressDTO> getDeliverAddressList(Integer page, Integer pageSize);
}
