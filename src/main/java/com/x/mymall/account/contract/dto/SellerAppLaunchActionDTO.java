/*
 * Describes a launch entry with its display colours, resource and page URLs, and a list of child
 * entries of the same type, so instances form a tree. Identity for equals and hashCode comes only
 * from launchAction, which lets hash-based collections deduplicate entries by that field.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerAppLaunchActionDTO implements Serializable {

	private static final long serialVersionUID = 7972016599998798440L;

	private String bgColor;
	
	private String description;
	
	private String inFuncCode;
	
	private String launchAction;
	
	private Long launchId;
	
	private String launchName;
	
	private String resourceUrl;
	
	/**
	 * subItems starts as an empty ArrayList so a fresh instance can have children added through
	 * getSubItems without a null check; setSubItems can still replace it with null.
	 */
	private List<SellerAppLaunchActionDTO> subItems = new ArrayList<>();
	
	private String textColor;
	
	private String webPageUrl;

	/**
	 * Equality looks only at launchAction and ignores every other field. An instance is always
	 * equal to itself. Otherwise the result is false whenever the other object's launchAction is
	 * null, even when both are null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SellerAppLaunchActionDTO)) {
			return false;
		}
		SellerAppLaunchActionDTO dest = (SellerAppLaunchActionDTO)obj;
		return dest.getLaunchAction() != null && dest.getLaunchAction().equals(this.getLaunchAction());
	}

	@Override
	public int hashCode() {
		// Agrees with equals: two entries that are equal by launchAction share that string's hash,
		// and a null launchAction hashes to 0. For example, two entries with launchAction "a" but
		// different launchName values are equal, and a HashSet keeps only the first one added.
		return getLaunchAction() == null ? 0 : getLaunchAction().hashCode();
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getDescription() {
		return description;
	}

	public String getInFuncCode() {
		return inFuncCode;
	}

	public String getLaunchAction() {
		return launchAction;
	}

	public Long getLaunchId() {
		return launchId;
	}

	public String getLaunchName() {
		return launchName;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	/**
	 * Returns the live list, so children added through it change this entry directly.
	 */
	public List<SellerAppLaunchActionDTO> getSubItems() {
		return subItems;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInFuncCode(String inFuncCode) {
		this.inFuncCode = inFuncCode;
	}

	public void setLaunchAction(String launchAction) {
		this.launchAction = launchAction;
	}

	public void setLaunchId(Long launchId) {
		this.launchId = launchId;
	}

	public void setLaunchName(String launchName) {
		this.launchName = launchName;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setSubItems(List<SellerAppLaunchActionDTO> subItems) {
		this.subItems = subItems;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}
	
}
