/*
 * Describes one goods item attached to a gift: barcode, SKU, name, image, price, the quantity
 * given away and a version number. It is a plain serializable bean of getters and setters.
 * GiftTokenDefAppDTO holds a list of these in its goodsList.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

public class GiftGoodsDto implements Serializable {
	private Long id;
	private String goodsBarcode;//货品条码
	private String goodsSku;//商品编号
	/**
	 * Nothing here bounds the quantity, so zero or negative values are stored as given.
	 */
	private Integer goodsCount;//商品赠送数量
	private String goodsName;//商品名称
	private String imgUrl;//商品图片
	/**
	 * Carried as data only; no method here compares or increments it.
	 */
	private Integer version;//版本号
	private Double goodsPrice;//商品价格
	public String getGoodsBarcode() {
		return goodsBarcode;
	}
	public Integer getGoodsCount() {
		return goodsCount;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public Double getGoodsPrice() {
		return goodsPrice;
	}
	public String getGoodsSku() {
		return goodsSku;
	}
	public Long getId() {
		return id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public Integer getVersion() {
		return version;
	}
	public void setGoodsBarcode(String goodsBarcode) {
		this.goodsBarcode = goodsBarcode;
	}
	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public void setGoodsSku(String goodsSku) {
		this.goodsSku = goodsSku;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
}
