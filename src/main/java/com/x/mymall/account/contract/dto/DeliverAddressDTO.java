/*
 * Serializable bean for one delivery address: receiver, phone, area, detailed address, a default
 * flag and two coordinates kept as text. AppDeliverAddressService takes it to add or update an
 * address and returns it from its getters and list.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

/**
 * 收货地址
 */
public class DeliverAddressDTO implements Serializable {

    /**
     * The id is boxed, so it can be null. It matches the Long ids that AppDeliverAddressService's
     * delete and set-default calls take.
     */
    private Long id;

    /** 收货人 */
    private String name;

    /** 收货人手机号 */
    private String phoneNumber;

    /** 所在地区 */
    private String addressArea;

    /** 详细地址 */
    private String addressDetail;

    /** 是否默认地址 */
    private Boolean defaultAddress;

    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    private String latitude;

    /**
     * The coordinate paired with latitude, also kept as text. The field and its accessors share
     * this exact name, so renaming any of them changes the bean's properties and its serialized
     * form.
     */
    private String longtitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * The flag is a Boolean wrapper and can be null as well as true or false, so check it before
     * unboxing.
     */
    public Boolean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }
}
