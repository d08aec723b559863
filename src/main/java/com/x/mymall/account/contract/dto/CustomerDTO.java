/*
 * A serializable customer profile with plain accessors, plus the stores and seller linked to it.
 * Three accessors add behavior: getPassword turns null into false, getStoreId reads the id from
 * the store object, and setStoreId ignores its argument.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户信息
 *
 */
public class CustomerDTO implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 1118411090904274498L;


    /**
     * 顾客Id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 显示名称
     */
    private String displayName;

    /**
     * 真实名称
     */
    private String realName;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 性别
     */
    private Byte gender;
    /**
     * 电子邮箱
     */
    private String email;

    /**
     * QQ
     */
    private String qq;

    /**
     * 身份证号
     */
    private String idNumber;


    private Date birthday;

    /**
     * Starts as an empty list, so a fresh object never returns null here, but setInStoreList can
     * still store null.
     */
    private List<StoreDTO> inStoreList = new ArrayList<>();


    /**
     * This is a primitive, so it defaults to false and cannot be null, unlike isSuperAdmin and
     * isPassword.
     */
    private boolean isAdmin;

    /**
     * 卖家Id
     */
    private Long mySellerId;

    private StoreDTO store;

    private SellerDTO seller;

    /**
     * 阿里openId
     */
    private String alipayOpenId;

    /**
     * 微信openId
     */
    private String wxOpenId;


    /**
     * Null until set, and getSuperAdmin returns it unchanged.
     */
    private Boolean isSuperAdmin;

    private Boolean isPassword;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    /**
     * Returns the stored Date itself, so changes made by the caller reach this object.
     */
    public Date getBirthday() {
        return birthday;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Byte getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * Returns the live list, so adding through it changes this object.
     */
    public List<StoreDTO> getInStoreList() {
        return inStoreList;
    }

    /**
     * The accessors are named getIsAdmin and setIsAdmin, so bean-based tools see the property
     * "isAdmin". By contrast, isSuperAdmin and isPassword appear as "superAdmin" and "password".
     */
    public boolean getIsAdmin() {
        return isAdmin;
    }

    public Long getMySellerId() {
        return mySellerId;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null: an unset flag reads as false, so unset and false cannot be told apart.
     */
    public Boolean getPassword() {
        return isPassword == null ? false : isPassword;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQq() {
        return qq;
    }

    public String getRealName() {
        return realName;
    }

    public SellerDTO getSeller() {
        return seller;
    }

    public StoreDTO getStore() {
        return store;
    }

    /**
     * Derived from store: null when no store is set, otherwise that store's id, so it follows any
     * later setStore.
     */
    @Deprecated
    public Long getStoreId() {
        return getStore() != null ? getStore().getId() : null;
    }

    public Boolean getSuperAdmin() {
        return isSuperAdmin;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * Accepts null and replaces the list reference rather than copying its entries.
     */
    public void setInStoreList(List<StoreDTO> inStoreList) {
        this.inStoreList = inStoreList;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setMySellerId(Long mySellerId) {
        this.mySellerId = mySellerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(Boolean password) {
        isPassword = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSeller(SellerDTO seller) {
        this.seller = seller;
    }

    public void setStore(StoreDTO store) {
        this.store = store;
    }

    /**
     * The argument is discarded, and the store id changes only through setStore.
     */
    @Deprecated
    public void setStoreId(Long aLong) {
    }

    public void setSuperAdmin(Boolean superAdmin) {
        isSuperAdmin = superAdmin;
    }


    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
