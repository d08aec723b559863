/*
 * A lighter card summary for listing a customer's prepaid cards, holding id, name, image, seller,
 * level, balance, card count, total amount, description, address, a distance text, and the
 * recharge and authentication flags. Unlike CustomerPrepaidCardDTO, each Boolean flag here has
 * exactly one getter and one setter, both with the is-prefix.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

public class CustomerPrepaidCardSimpleDTO implements Serializable {

    /**
     * This uses the same serialVersionUID number as CustomerPrepaidCardDTO; Java serialization
     * still tells the two classes apart because it also matches by class name.
     */
    private static final long serialVersionUID = 5723271735849900360L;
    private Long    id;
    private String  name;
    private String  imageUrl;
    private Long    sellerId;
    /**
     * level and inStoreCount are primitive ints and read 0 until set, while cardCount is an
     * Integer and reads null.
     */
    private int     level;
    /**
     * balance and totalAmount are stored side by side, and the class computes neither one from the
     * other or from cardCount.
     */
    private Double balance;
    private int     inStoreCount;
    private Integer    cardCount;
    private Double  totalAmount;
    private String description;
    private String  address;
    private Boolean isCanRecharge;  //是否可充值
    private Boolean isAuthentication; //是否认证
    /**
     * distanceDescription is a ready-made text; no distance number is kept here to derive it from.
     */
    private String distanceDescription;

    public String getAddress() {
        return address;
    }

    public Double getBalance() {
        return balance;
    }

    public Integer getCardCount() {
        return cardCount;
    }

    public String getDescription() {
        return description;
    }

    public String getDistanceDescription() {
        return distanceDescription;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInStoreCount() {
        return inStoreCount;
    }

    public Boolean getIsAuthentication() {
        return isAuthentication;
    }

    public Boolean getIsCanRecharge() {
        return isCanRecharge;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCardCount(Integer cardCount) {
        this.cardCount = cardCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistanceDescription(String distanceDescription) {
        this.distanceDescription = distanceDescription;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInStoreCount(int inStoreCount) {
        this.inStoreCount = inStoreCount;
    }

    public void setIsAuthentication(Boolean authentication) {
        isAuthentication = authentication;
    }

    public void setIsCanRecharge(Boolean canRecharge) {
        isCanRecharge = canRecharge;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
