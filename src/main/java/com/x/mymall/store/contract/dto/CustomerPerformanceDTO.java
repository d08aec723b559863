/*
 * Describes one person's row in a performance listing: identity and display fields (id, real name,
 * name, code name, avatar, display name, phone, role) plus an order count, a sales amount and a
 * mall values amount. CustomerEmpPerformanceDTO keeps lists of these rows for its receipt and mall
 * groups. Every field is a nullable wrapper or String with a plain getter and setter.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

public class CustomerPerformanceDTO implements Serializable {

    private Long   id;
    private String realName;
    private String name;
    private String codeName;
    private String avatarImageUrl;
    private String displayName;
    private String phoneNumber;
    /**
     * role is a Byte, so it holds a value from -128 to 127 or null; unboxing a null role into byte
     * throws NullPointerException.
     */
    private Byte   role;
    private Integer orderNum;
    /**
     * salesAmount and mallValuesAmount have no default here, so code that adds them across rows
     * must handle null first; for example, 10.0 plus a null row throws on unboxing.
     */
    private Double  salesAmount;
    private Double  mallValuesAmount;

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Long getId() {
        return id;
    }

    public Double getMallValuesAmount() {
        return mallValuesAmount;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public Byte getRole() {
        return role;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMallValuesAmount(Double mallValuesAmount) {
        this.mallValuesAmount = mallValuesAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRole(Byte role) {
        this.role = role;
    }

    public void setSalesAmount(Double salesAmount) {
        this.salesAmount = salesAmount;
    }
}
