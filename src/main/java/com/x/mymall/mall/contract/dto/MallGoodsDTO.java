/*
 * Carries one mall goods record between layers as a mutable, serializable bean of boxed fields
 * with plain getters and setters. No accessor validates, copies or derives anything, so every
 * field starts as null and holds whatever the last setter stored. Stock, sold, sale and total
 * counts, prices and dates are independent values that nothing here keeps consistent; whoever
 * fills the object decides which fields matter for a given goods type.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * structure, and adding, removing or retyping a field changes it.
 */
public class MallGoodsDTO implements Serializable {
	private Long id;

	private Long sellerId;
	private Long storeId;
	private String name;
	private String defaultImageUrl;
	private String description;
	private String barcode;
	private Integer stockNumber;
	private Integer soldNumber;
	private String skuNumber;
	/**
	 * The accessors are getDeliver and setDeliver, so bean-based tools see this as a property
	 * named deliver rather than isDeliver.
	 */
	private Boolean isDeliver;
	/**
	 * The delivery status, description and amount are not tied to the flag above; an amount can be
	 * stored while the flag is false or null.
	 */
	private Integer deliverStatus;
	private String deliverDesc;
	private Double deliverAmount;

	private Integer storeCount;
	private Integer saleNumber;
	/**
	 * Held as a String, unlike the Long id fields, so matching it against a numeric id needs a
	 * conversion by the caller.
	 */
	private String categoryId;
	/**
	 * The getter returns this same list reference and the setter keeps the caller's list, so edits
	 * made on either side change what this DTO holds.
	 */
	private List<String> imageUrlList;
	/**
	 * The sale and value prices are stored as given with no relation enforced; a sale price of
	 * 80.0 beside a value price of 100.0 stays two numbers, and no discount of 20.0 is computed
	 * here.
	 */
	private Double salePrice;
	private Double valuePrice;
	private Integer type;
	private Integer useType;
	/**
	 * Both dates are mutable Date objects shared with the caller, and nothing checks their order,
	 * so an end date before the start date is stored as is.
	 */
	private Date startDate;
	private Date endDate;
	private Integer timeRange;
	/**
	 * Exposed through getTransform and setTransform, so bean-based tools name this property
	 * transform.
	 */
	private Boolean isTransform;
	private String giftnumber;

	private Integer mallGoodsNumber;

	private String useNoticeContent;

	private Integer expiryDateType;

	private String shareUrl;

	private Long giftDefId;

	private Integer totalCount;

	public Long getGiftDefId() {
		return giftDefId;
	}

	public void setGiftDefId(Long giftDefId) {
		this.giftDefId = giftDefId;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public String getUseNoticeContent() {
		return useNoticeContent;
	}

	public void setUseNoticeContent(String useNoticeContent) {
		this.useNoticeContent = useNoticeContent;
	}

	public String getDefaultImageUrl() {
		return defaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		this.defaultImageUrl = defaultImageUrl;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Integer getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(Integer storeCount) {
		this.storeCount = storeCount;
	}

	public Integer getSaleNumber() {
		return saleNumber;
	}

	public void setSaleNumber(Integer saleNumber) {
		this.saleNumber = saleNumber;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	public Double getValuePrice() {
		return valuePrice;
	}

	public void setValuePrice(Double valuePrice) {
		this.valuePrice = valuePrice;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getUseType() {
		return useType;
	}

	public void setUseType(Integer useType) {
		this.useType = useType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(Integer timeRange) {
		this.timeRange = timeRange;
	}

	/**
	 * Returns a Boolean that is null until set; unboxing it into a boolean in that state throws
	 * NullPointerException.
	 */
	public Boolean getTransform() {
		return isTransform;
	}

	public void setTransform(Boolean transform) {
		isTransform = transform;
	}

	public String getGiftnumber() {
		return giftnumber;
	}

	public void setGiftnumber(String giftnumber) {
		this.giftnumber = giftnumber;
	}

	public Integer getMallGoodsNumber() {
		return mallGoodsNumber;
	}

	public void setMallGoodsNumber(Integer mallGoodsNumber) {
		this.mallGoodsNumber = mallGoodsNumber;
	}

	/**
	 * Same null rule as getTransform: an unset delivery flag fails when unboxed.
	 */
	public Boolean getDeliver() {
		return isDeliver;
	}

	public void setDeliver(Boolean deliver) {
		isDeliver = deliver;
	}

	public String getDeliverDesc() {
		return deliverDesc;
	}

	public void setDeliverDesc(String deliverDesc) {
		this.deliverDesc = deliverDesc;
	}

	public Double getDeliverAmount() {
		return deliverAmount;
	}

	public void setDeliverAmount(Double deliverAmount) {
		this.deliverAmount = deliverAmount;
	}

	/**
	 * Null until set; arithmetic such as stock minus sold unboxes both values and throws if either
	 * is missing.
	 */
	public Integer getStockNumber() {
		return stockNumber;
	}

	public void setStockNumber(Integer stockNumber) {
		this.stockNumber = stockNumber;
	}

	public Integer getSoldNumber() {
		return soldNumber;
	}

	public void setSoldNumber(Integer soldNumber) {
		this.soldNumber = soldNumber;
	}

	public String getSkuNumber() {
		return skuNumber;
	}

	public void setSkuNumber(String skuNumber) {
		this.skuNumber = skuNumber;
	}

	public Integer getDeliverStatus() {
		return deliverStatus;
	}

	public void setDeliverStatus(Integer deliverStatus) {
		this.deliverStatus = deliverStatus;
	}

	public Integer getExpiryDateType() {
		return expiryDateType;
	}

	public void setExpiryDateType(Integer expiryDateType) {
		this.expiryDateType = expiryDateType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}


	/**
	 * Not derived from the stock, sold or sale counts; it holds only what setTotalCount last
	 * stored.
	 */
	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
