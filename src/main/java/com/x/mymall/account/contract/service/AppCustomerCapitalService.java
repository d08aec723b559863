/*
 * Contract for the logged-in customer's capital account, its bill history and the bank cards used
 * for withdrawal. No method takes a customer id.
 */
package com.x.mymall.account.contract.service;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalBillDTO;
import com.x.mymall.account.contract.dto.CustomerCapitalDTO;

import java.util.List;

/**
 * The logged-in customer's capital account (red packets and cash-out) and bank cards.
 */
public interface AppCustomerCapitalService {

    CustomerCapitalDTO getOrCreateAccount();

    /**
     * Bills come back in pages, chosen by pageIndex and pageSize.
     */
    List<CustomerCapitalBillDTO> getCustomerCapitalBillList(Integer pageIndex, Integer pageSize);

    /**
     * Looks up a single bill by its serial number rather than by a numeric id.
     */
    CustomerCapitalBillDTO getCustomerCapitalDetail(String serialNumber);

    /**
     * 提现到银行卡
     */
    CustomerCapitalBillDTO extractCapitall(Double amount, Long bankInfoId);

    /**
     * Takes the card holder's name and the card number as strings, and returns nothing.
     */
    void createBankInfo(String name, String number);

    List<CustomerBankInfoDTO> selectCustomerBankInfoList();
}
