/*
 * Describes one gift token a customer holds, bringing together definition data, pricing, validity
 * dates, images, redemption details (who used it, when, at which store), delivery data and usage
 * counts in one serializable object. The accessors read or write fields directly with no checks,
 * except that getNumber and setNumber go through numberCode. Some flags are exposed under more
 * than one accessor name, so different property names can reach the same field.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 用户礼品令牌DTO
 */
public class CustomerGiftTokenDTO implements Serializable {
    
    /**
     * The fixed serialVersionUID keeps tokens that were already serialized readable after
     * compatible field changes; changing the number makes deserializing them fail.
     */
    private static final long serialVersionUID = -5746125903018036266L;
    private Long    id;
    private Long    sellerId;
    /**
     * valueAmount and sellAmount are primitive doubles and read 0.0 when never set, unlike the
     * Double deliverAmount, which reads null.
     */
    private double  valueAmount;
    private double  sellAmount;
    private String  name;
    private String  description;
    /**
     * imageUrlList and goodsList have no initializer and stay null until set, so callers must
     * check for null before iterating.
     */
    private List<String> imageUrlList;
    @Deprecated
    private String  number;
    private Long    giftDefId;
    private Integer giftDefType;
    private Long    source;
    private Long    giftDefCount;
    private Date    startDate;
    private Date    endDate;
    /**
     * isPreSelected, isUsed, isDeliver and isTransfrom are Boolean wrappers, so each can be null
     * as well as true or false; testing a null one in an if throws NullPointerException on
     * unboxing.
     */
    private Boolean isPreSelected;  //是否是手工预选礼品
    private String  imageUrl;
    private Boolean isUsed;

    private String numberCode;
    /**
     * The phone number, display name and the two open id fields are independent values; the class
     * does not require any of them to be set.
     */
    private String customerPhoneNumber;
    private String customerDisplayName;
    private Date   usedTime;
    private String usedOperatorName;
    private String wxOpenId;
    private String useNoticeContent;
    private String alipayOpenId;
    private Long   deliverOrderId;   //配送订单id
    private Boolean isDeliver;       //是否配送
    /**
     * The nested rule object is stored and returned by reference, so changes made through the
     * getter's result show up in this DTO.
     */
    private GiftUseTimeRuleDTO giftUseTimeRuleDTO;


    private String usedOperatorPhoneNumber;  //使用礼品令牌的操作员电话号码

    private String sellerName;

    private String usedStoreName;    //使用的门店名字

    /**
     * expiryDate is held apart from startDate and endDate, and the class derives none of these
     * dates from the others.
     */
    private Date expiryDate;    //礼品过期时间

    private Integer deliverStatus; //配送状态
    private Double deliverAmount; //配送费用
    private String deliverDesc;  //配送描述

    private String idNumber;

    private Boolean isTransfrom; //true代表可转增他人

    private Integer useType;
    /**
     * The class stores the total and used counts independently and computes nothing from them; a
     * remaining figure such as 5 total minus 2 used giving 3 is left to the caller.
     */
    private Integer giftTotalCount; //礼品总数量
    private Integer giftUsedCount; //礼品已使用数量
    private List<GiftGoodsDto> goodsList;

    private Long creatorStoreId;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public Long getCreatorStoreId() {
        return creatorStoreId;
    }

    public String getCustomerDisplayName() {
        return customerDisplayName;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    /**
     * getDeliver and setDeliver expose the isDeliver field under the property name deliver,
     * without the is-prefix.
     */
    public Boolean getDeliver() {
        return isDeliver;
    }

    public Double getDeliverAmount() {
        return deliverAmount;
    }

    public String getDeliverDesc() {
        return deliverDesc;
    }

    public Long getDeliverOrderId() {
        return deliverOrderId;
    }

    public Integer getDeliverStatus() {
        return deliverStatus;
    }

    public String getDescription() {
        return description;
    }



    public Date getEndDate() {
        return endDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public Long getGiftDefCount() {
        return giftDefCount;
    }

    public Long getGiftDefId() {
        return giftDefId;
    }

    public Integer getGiftDefType() {
        return giftDefType;
    }

    public Integer getGiftTotalCount() {
        return giftTotalCount;
    }

    public GiftUseTimeRuleDTO getGiftUseTimeRuleDTO() {
        return giftUseTimeRuleDTO;
    }

    public Integer getGiftUsedCount() {
        return giftUsedCount;
    }

    public List<GiftGoodsDto> getGoodsList() {
        return goodsList;
    }

    public Long getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public Boolean getIsUsed() {
        return isUsed;
    }

    public String getName() {
        return name;
    }

    /**
     * This deprecated accessor returns numberCode, not the number field, so getNumber and
     * getNumberCode always give the same value.
     */
    @Deprecated
    public String getNumber() {
        return numberCode;
    }

    public String getNumberCode() {
        return numberCode;
    }

    public double getSellAmount() {
        return sellAmount;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Long getSource() {
        return source;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * getTransfrom and setTransfrom map the isTransfrom field to the property name transfrom.
     */
    public Boolean getTransfrom() {
        return isTransfrom;
    }

    public String getUseNoticeContent() {
        return useNoticeContent;
    }

    public Integer getUseType() {
        return useType;
    }

    public String getUsedOperatorName() {
        return usedOperatorName;
    }

    public String getUsedOperatorPhoneNumber() {
        return usedOperatorPhoneNumber;
    }

    public String getUsedStoreName() {
        return usedStoreName;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public double getValueAmount() {
        return valueAmount;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    /**
     * Under the JavaBeans naming rules an is-prefix getter counts only for primitive boolean, so
     * bean introspection does not treat this Boolean method as a getter; there is no
     * getIsPreSelected, whereas isUsed also has getIsUsed.
     */
    public Boolean isPreSelected() {
        return isPreSelected;
    }

    /**
     * Returns the same field as getIsUsed, so the two always agree.
     */
    public Boolean isUsed() {
        return isUsed;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public void setCreatorStoreId(Long creatorStoreId) {
        this.creatorStoreId = creatorStoreId;
    }

    public void setCustomerDisplayName(String customerDisplayName) {
        this.customerDisplayName = customerDisplayName;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public void setDeliver(Boolean deliver) {
        isDeliver = deliver;
    }

    public void setDeliverAmount(Double deliverAmount) {
        this.deliverAmount = deliverAmount;
    }

    public void setDeliverDesc(String deliverDesc) {
        this.deliverDesc = deliverDesc;
    }

    public void setDeliverOrderId(Long deliverOrderId) {
        this.deliverOrderId = deliverOrderId;
    }

    public void setDeliverStatus(Integer deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setGiftDefCount(Long giftDefCount) {
        this.giftDefCount = giftDefCount;
    }

    public void setGiftDefId(Long giftDefId) {
        this.giftDefId = giftDefId;
    }

    public void setGiftDefType(Integer giftDefType) {
        this.giftDefType = giftDefType;
    }

    public void setGiftTotalCount(Integer giftTotalCount) {
        this.giftTotalCount = giftTotalCount;
    }

    public void setGiftUseTimeRuleDTO(GiftUseTimeRuleDTO giftUseTimeRuleDTO) {
        this.giftUseTimeRuleDTO = giftUseTimeRuleDTO;
    }

    public void setGiftUsedCount(Integer giftUsedCount) {
        this.giftUsedCount = giftUsedCount;
    }

    public void setGoodsList(List<GiftGoodsDto> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setIsPreSelected(Boolean preSelected) {
        isPreSelected = preSelected;
    }

    /**
     * setIsUsed is the only writer of isUsed, so it sets the value that both isUsed() and
     * getIsUsed() return.
     */
    public void setIsUsed(Boolean used) {
        isUsed = used;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes numberCode, so a value set here is also what getNumberCode returns, and a later
     * setNumberCode overwrites it.
     */
    @Deprecated
    public void setNumber(String number) {
        this.numberCode = number;
    }

    public void setNumberCode(String numberCode) {
        this.numberCode = numberCode;
    }

    public void setSellAmount(double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTransfrom(Boolean transfrom) {
        isTransfrom = transfrom;
    }

    public void setUseNoticeContent(String useNoticeContent) {
        this.useNoticeContent = useNoticeContent;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public void setUsedOperatorName(String usedOperatorName) {
        this.usedOperatorName = usedOperatorName;
    }

    public void setUsedOperatorPhoneNumber(String usedOperatorPhoneNumber) {
        this.usedOperatorPhoneNumber = usedOperatorPhoneNumber;
    }

    public void setUsedStoreName(String usedStoreName) {
        this.usedStoreName = usedStoreName;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public void setValueAmount(double valueAmount) {
        this.valueAmount = valueAmount;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
