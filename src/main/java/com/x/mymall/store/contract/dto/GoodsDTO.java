/*
 * Carries one goods record between store layers, holding prices, stock, category, unit,
 * timestamps, image data and a version number as plain nullable fields set through setters.
 * Identity is defined by localId alone: equals and hashCode both read only that field, so lists
 * and hash collections treat two records with the same localId as the same goods. Every other
 * field is ignored for identity, so two records with different ids or prices can still be equal.
 * Fields have no defaults, so each getter returns null until its setter is called.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class GoodsDTO implements Serializable {

	/**
	 * Fixed so that serialized goods stay readable after the class is recompiled; changing this
	 * number makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -8369300616334359649L;
	private Double costPrice;
    private String barcode;
    private String description;
    private Long localId;
    private Long sellerId;
    private Double stockNumber;
    private Long storeId;
    private Long categoryId;
    private String name;
    //拼音码
    private String namePinyin;
    private Double price;
    private Integer putawayStatus;
    private String skuNumber;
    private String defaultImageUrl;
    private Integer credits;
    /**
     * The nested category object and categoryId are separate fields and are not kept in step;
     * setting one leaves the other as it was.
     */
    private GoodsCategoryDTO category;
    private GoodsUnitDTO unit;
    private Date createdTime;
    private Date updatedTime;
    private Long id;
    private Integer usedCount;
    /**
     * Plain text kept apart from the category object; filling category does not fill this name.
     */
    private String goodsCategoryName;
    private Boolean showLevel;
    private Double vipPrice;

    private Integer version;
    private Double discount;
	private Integer salesVolume;

	/**
	 * Stored as raw bytes rather than a path string; the getter and setter pass the same array
	 * reference, so changing the array afterwards also changes this object.
	 */
	private byte[] imagePathApp;

    /**
     * Static, so it can be read without an instance; it returns the constant above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
    public Double getCostPrice() {
        return costPrice;
    }

    public String getBarcode() {
		return barcode;
	}

	public GoodsCategoryDTO getCategory() {
        return category;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
		return namePinyin;
	}

	public Double getPrice() {
        return price;
    }

    public Integer getPutawayStatus() {
        return putawayStatus;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public Double getStockNumber() {
        return stockNumber;
    }

    public GoodsUnitDTO getUnit() {
        return unit;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setCategory(GoodsCategoryDTO category) {
        this.category = category;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
		this.namePinyin = namePinyin;
	}

	public void setPrice(Double price) {
        this.price = price;
    }

    public void setPutawayStatus(Integer putawayStatus) {
        this.putawayStatus = putawayStatus;
    }

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    public void setStockNumber(Double stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setUnit(GoodsUnitDTO unit) {
        this.unit = unit;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public Long getLocalId() {
		return localId;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getGoodsCategoryName() {
		return goodsCategoryName;
	}

	public void setGoodsCategoryName(String goodsCategoryName) {
		this.goodsCategoryName = goodsCategoryName;
	}

	public Boolean getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(Boolean showLevel) {
		this.showLevel = showLevel;
	}

	public Double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Integer getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(Integer salesVolume) {
		this.salesVolume = salesVolume;
	}

	public Integer getCredits() {
		return credits;
	}

	public void setCredits(Integer credits) {
		this.credits = credits;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's writes to it change this object.
	 */
	public byte[] getImagePathApp() {
		return imagePathApp;
	}

	/**
	 * Keeps the caller's array by reference; later changes the caller makes to it show up here.
	 */
	public void setImagePathApp(byte[] imagePathApp) {
		this.imagePathApp = imagePathApp;
	}

	/**
	 * 如果dto传过来的本地localId相等，就认为，dto数组里有这个dto
	 */
	@Override
	public boolean equals(Object outsideDto) {
		// Handles null before the cast, so a null argument returns false and never reaches the
		// cast.
		if (outsideDto == null)
			return false;
		GoodsDTO dto = (GoodsDTO) outsideDto;
		if (dto == null)
			return false;
		// Only localId is compared; id, name and price are ignored, so List.contains and
		// List.remove match goods by localId alone. An unset localId matches only the same
		// instance.
		return this == dto || (this.getLocalId() != null && this.getLocalId().equals(dto.getLocalId()));
	}

	/**
	 * Hashes only localId, which matches equals. Two goods with localId 7 but ids 1 and 2 give the
	 * same hash and are equal, so a HashSet keeps only the first one. All goods without a localId
	 * hash to 0, yet each is equal only to itself, so they share one bucket. Changing localId
	 * after an object is put in a hash-based collection leaves it filed under the old hash, so set
	 * localId first.
	 */
	@Override
	public int hashCode() {
		return localId == null ? 0 : localId.hashCode();
	}
}
