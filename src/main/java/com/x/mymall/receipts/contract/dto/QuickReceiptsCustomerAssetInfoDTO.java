/*
 * Pairs a customer's asset information from the store contract with a receipts order, so both can
 * travel together as one Serializable value. Both fields start null and are set only through the
 * setters.
 */
package com.x.mymall.receipts.contract.dto;

import com.x.mymall.store.contract.dto.CustomerAssetInfoDTO;

import java.io.Serializable;

public class QuickReceiptsCustomerAssetInfoDTO implements Serializable {

	private CustomerAssetInfoDTO customerAssetInfoDTO;
	private ReceiptsOrderDTO receiptsOrderDTO;
	
	public CustomerAssetInfoDTO getCustomerAssetInfoDTO() {
		return customerAssetInfoDTO;
	}
	public ReceiptsOrderDTO getReceiptsOrderDTO() {
		return receiptsOrderDTO;
	}
	public void setCustomerAssetInfoDTO(CustomerAssetInfoDTO customerAssetInfoDTO) {
		this.customerAssetInfoDTO = customerAssetInfoDTO;
	}
	public void setReceiptsOrderDTO(ReceiptsOrderDTO receiptsOrderDTO) {
		this.receiptsOrderDTO = receiptsOrderDTO;
	}

	
	
}
