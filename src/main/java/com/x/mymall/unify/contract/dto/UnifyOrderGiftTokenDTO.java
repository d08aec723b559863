/*
 * Serializable bean describing one gift token attached to an order: ids linking it to the order,
 * the token and goods, display fields, a use type, a value amount and an optional nested goods
 * record. Getters and setters read and write the fields directly with no checks.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

public class UnifyOrderGiftTokenDTO implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps the stream version stable, so after fields are added older
	 * serialized forms still deserialize, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String description;
	
	private Long discountGoodsId;
	
	/**
	 * giftTokenId, goodsId, discountGoodsId and orderId are separate Long ids; nothing here checks
	 * that they refer to consistent records.
	 */
	private Long giftTokenId;
	
	private Integer giftType;
	
	private Long goodsId;
	
	private Long id;
	
	private String imageUrl;
	
	private String name;
	
	/**
	 * Kept as a String, so leading zeros or letters stay exactly as given.
	 */
	private String number;
	
	private Long orderId;

	//商品详情(开发商品)
	private UnifyOrderGoodsDTO unifyOrderGoodsDTO;

	/**
	 * 1：有效期 2：固定时间【起始、结束】
	 */
	private Integer useType;

	/**
	 * 券价值金额
	 */
	private Double valueAmount;
	

	public String getDescription() {
		return this.description;
	}
	
	public Long getDiscountGoodsId() {
		return this.discountGoodsId;
	}
	
	public Long getGiftTokenId() {
		return this.giftTokenId;
	}
	
	public Integer getGiftType() {
		return this.giftType;
	}
	
	public Long getGoodsId() {
		return this.goodsId;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public String getImageUrl() {
		return this.imageUrl;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getNumber() {
		return this.number;
	}
	
	public Long getOrderId() {
		return this.orderId;
	}

	public UnifyOrderGoodsDTO getUnifyOrderGoodsDTO() {
		return unifyOrderGoodsDTO;
	}

	/**
	 * Returns the stored code unchecked; values other than 1 and 2 pass through.
	 */
	public Integer getUseType() {
		return useType;
	}

	public Double getValueAmount() {
		return valueAmount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountGoodsId(Long discountGoodsId) {
		this.discountGoodsId = discountGoodsId;
	}

	public void setGiftTokenId(Long giftTokenId) {
		this.giftTokenId = giftTokenId;
	}

	public void setGiftType(Integer giftType) {
		this.giftType = giftType;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setUnifyOrderGoodsDTO(UnifyOrderGoodsDTO unifyOrderGoodsDTO) {
		this.unifyOrderGoodsDTO = unifyOrderGoodsDTO;
	}

	public void setUseType(Integer useType) {
		this.useType = useType;
	}

	public void setValueAmount(Double valueAmount) {
		this.valueAmount = valueAmount;
	}
}
