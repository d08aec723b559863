/*
 * Holds a seller's identity, display text, validity window and store limit as a serializable bean;
 * its accessors only read and write fields.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class SellerDTO implements Serializable {

	private static final long serialVersionUID = -2782143654367674170L;

	/**
	 * Unlike the other fields here, isAuth starts as false rather than null, though setAuth(null)
	 * can still make it null. Its accessors getAuth and setAuth expose it to JavaBeans tools as
	 * the property auth.
	 */
	private Boolean isAuth = false;

	private String description;

	private String displayName;

	/**
	 * The two expiry dates are set independently; no order between them is checked here.
	 */
	private Date expiryDateFrom;

	private Date expiryDateTo;

	private Long id;

	private String mchId;

	private Integer storeCountLimit;

	public Boolean getAuth() {
		return isAuth;
	}

	public String getDescription() {
		return description;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Date getExpiryDateFrom() {
		return expiryDateFrom;
	}

	public Date getExpiryDateTo() {
		return expiryDateTo;
	}

	public Long getId() {
		return id;
	}

	public String getMchId() {
		return mchId;
	}

	public Integer getStoreCountLimit() {
		return storeCountLimit;
	}

	public void setAuth(Boolean value) {
		this.isAuth = value;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setExpiryDateFrom(Date value) {
		this.expiryDateFrom = value;
	}

	public void setExpiryDateTo(Date value) {
		this.expiryDateTo = value;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public void setMchId(String value) {
		this.mchId = value;
	}

	public void setStoreCountLimit(Integer value) {
		this.storeCountLimit = value;
	}

}
