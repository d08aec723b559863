/*
 * Carries the inputs for a receipts amount calculation: who the customer is, how they are
 * verified, the total, the orders or goods involved, and flags that choose which cards may pay.
 * Callers can fill it through the setters or through the public fields directly, and both routes
 * reach the same storage. It is Serializable, so every value it holds, including the goods list
 * elements, must be serializable too for the object to cross a serialization boundary.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;
import java.util.List;

public class CalculationDTO implements Serializable {
	
	public Long customerId;
	public String phoneNumber;
	public String secretId;
	public String customerSecureCode;
	public Double totalAmount;
	/**
	 * Prepaid and expense cards start enabled and the other two flags start disabled, so a caller
	 * that never sets them gets those values; a setter passed null replaces the default with null
	 * rather than restoring it.
	 */
	public Boolean isUsePrepaidCard=true;
	public Boolean isUseExpenseCard=true;
	public Boolean priorExpenseCard=false;
	public Boolean isDirectAmount=false;
	public Byte authMethod;
	public Long expenseCardSellerId;
	
	public List<Long> unifiedOrderIds;
	public List<ReceiptsOrderGoodsDTO> goodsList;

	public Byte getAuthMethod() {
		return authMethod;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public String getCustomerSecureCode() {
		return customerSecureCode;
	}

	/**
	 * The getter drops the "is" prefix, so bean-style tools see a property named directAmount
	 * while the field is isDirectAmount; the two use-card flags work the same way.
	 */
	public Boolean getDirectAmount() {
		return isDirectAmount;
	}

	public Long getExpenseCardSellerId() {
		return expenseCardSellerId;
	}

	public List<ReceiptsOrderGoodsDTO> getGoodsList() {
		return goodsList;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Boolean getPriorExpenseCard() {
		return priorExpenseCard;
	}

	public String getSecretId() {
		return secretId;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public List<Long> getUnifiedOrderIds() {
		return unifiedOrderIds;
	}

	public Boolean getUseExpenseCard() {
		return isUseExpenseCard;
	}

	public Boolean getUsePrepaidCard() {
		return isUsePrepaidCard;
	}

	public void setAuthMethod(Byte authMethod) {
		this.authMethod = authMethod;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setCustomerSecureCode(String customerSecureCode) {
		this.customerSecureCode = customerSecureCode;
	}

	public void setDirectAmount(Boolean isDirectAmount) {
		this.isDirectAmount = isDirectAmount;
	}

	public void setExpenseCardSellerId(Long expenseCardSellerId) {
		this.expenseCardSellerId = expenseCardSellerId;
	}

	public void setGoodsList(List<ReceiptsOrderGoodsDTO> goodsList) {
		this.goodsList = goodsList;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPriorExpenseCard(Boolean priorExpenseCard) {
		this.priorExpenseCard = priorExpenseCard;
	}

	public void setSecretId(String secretId) {
		this.secretId = secretId;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setUnifiedOrderIds(List<Long> unifiedOrderIds) {
		this.unifiedOrderIds = unifiedOrderIds;
	}

	public void setUseExpenseCard(Boolean isUseExpenseCard) {
		this.isUseExpenseCard = isUseExpenseCard;
	}

	public void setUsePrepaidCard(Boolean isUsePrepaidCard) {
		this.isUsePrepaidCard = isUsePrepaidCard;
	}

	
}
