/*
 * Carries one goods line of a receipt order as a serializable bean holding prices, counts and
 * display data. Equality and hashing follow only the id: lines with the same non-null id are equal
 * and hash alike, while a line without an id equals only itself. Every other member is a plain
 * getter or setter with no checks and no derived values.
 */
package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

/**
 * 
 * 小票订单商品DTO
 *
 *
 */
public class ReceiptsOrderGoodsDTO implements Serializable {
	/**
	 * Changing the id of an instance already held in a HashSet or HashMap key changes its hash
	 * code, so the collection no longer finds it.
	 */
	private Long id;
	private Long orderId; //小票订单ID
	private Long goodsId; //商品ID
	private Integer type; //类型
	private String name; //名称
	private String description; //描述
	private Double quantity; //数量
	private Double unitPrice; //单价
	private Double costPrice; //成本价
	private Double vipPrice; //VIP金额
	private Double discountAmount; //实收金额
	private Integer ableRevokeCount;
	private Integer revokedCount;
	private Integer totalCount;
	private String barcode;
	private String defaultImageUrl;//商品图片
	private Integer version;
	private Double goodsDiscountAmount;//优惠后金额
	private Integer useType;//虚拟商品用于虚拟优惠券标识
	private Integer stockNumber;//库存数量
	private Boolean isTransform;//是否虚拟商品

	private Integer putawayStatus;//商品上下架状态

	/**
	 * Fields other than id are ignored here, so two lines with id 7 but different quantities
	 * compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReceiptsOrderGoodsDTO)) {
			return false;
		}

		ReceiptsOrderGoodsDTO other = (ReceiptsOrderGoodsDTO) o;
		if (other == null) {
			return false;
		}

		// With no id, Object.equals applies, so two unsaved lines are equal only when they are the
		// same object.
		if (getId() == null) {
			return super.equals(o);
		}

		// The ids are compared as primitive longs because == on Long objects compares references.
		// Only values from -128 to 127 are cached, so two Long 1000s would otherwise differ. For
		// example, ids 5 and 5 give true, and id 5 against a null id gives false.
		return (other.getId() != null && getId().longValue() == other.getId().longValue() ? true : false);
	}

	public Integer getAbleRevokeCount() {
		return ableRevokeCount;
	}

	public String getBarcode() {
		return barcode;
	}
	public Double getCostPrice() {
		return this.costPrice;
	}
	public String getDefaultImageUrl() {
		return defaultImageUrl;
	}
	public String getDescription() {
		return this.description;
	}

	public Double getDiscountAmount() {
		return this.discountAmount;
	}

	public Double getGoodsDiscountAmount() {
		return goodsDiscountAmount;
	}

	public Long getGoodsId() {
		return this.goodsId;
	}
	public Long getId() {
		return this.id;
	}
	public String getName() {
		return this.name;
	}
	public Long getOrderId() {
		return this.orderId;
	}

	public Integer getPutawayStatus() {
		return putawayStatus;
	}

	public Double getQuantity() {
		return this.quantity;
	}

	public Integer getRevokedCount() {
		return revokedCount;
	}

	public Integer getStockNumber() {
		return stockNumber;
	}

	public Integer getTotalCount() {
		return totalCount;
	}
	public Boolean getTransform() {
		return isTransform;
	}
	public Integer getType() {
		return this.type;
	}
	public Double getUnitPrice() {
		return this.unitPrice;
	}

	public Integer getUseType() {
		return useType;
	}

	public Integer getVersion() {
		return this.version;
	}

	public Double getVipPrice() {
		return this.vipPrice;
	}

	/**
	 * Kept consistent with equals: id 5 hashes to 5, and a null id falls back to the identity
	 * hash.
	 */
	@Override
	public int hashCode() {
		if (getId() == null) {
			return super.hashCode();
		}
		return getId().hashCode();
	}

	public void setAbleRevokeCount(Integer ableRevokeCount) {
		this.ableRevokeCount = ableRevokeCount;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}
	public void setDefaultImageUrl(String defaultImageUrl) {
		this.defaultImageUrl = defaultImageUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setGoodsDiscountAmount(Double goodsDiscountAmount) {
		this.goodsDiscountAmount = goodsDiscountAmount;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setPutawayStatus(Integer putawayStatus) {
		this.putawayStatus = putawayStatus;
	}
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
	public void setRevokedCount(Integer revokedCount) {
		this.revokedCount = revokedCount;
	}

	public void setStockNumber(Integer stockNumber) {
		this.stockNumber = stockNumber;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Under JavaBeans naming, this pair exposes the flag as property transform, not isTransform.
	 */
	public void setTransform(Boolean transform) {
		isTransform = transform;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUseType(Integer useType) {
		this.useType = useType;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}


}
