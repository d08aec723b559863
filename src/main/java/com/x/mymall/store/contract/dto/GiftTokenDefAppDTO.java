/*
 * Wraps a seller's gift token definition for the app: display data, validity dates, pricing, stock
 * and receipt counters, usage flags, the goods it covers and the store it belongs to. It is a
 * serializable bean with only getters and setters, including those for issueNumber, which is
 * declared after the accessors at the end of the class. The nested GiftUseTimeRuleDTO, the list of
 * GiftGoodsDto and the StoreDTO are each stored by reference as passed in. No method enforces any
 * relation between counts or dates, so those rules live wherever the fields are filled.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.account.contract.dto.StoreDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 存放商家所有礼券定义的包装对象
 * */
public class GiftTokenDefAppDTO implements Serializable {
	/**
	 * Like the other fields it starts as null, so an unsaved definition is told apart only by a
	 * null id, and only if callers check for it.
	 */
	private Long id;
	private String name;
	private String imageUrl;
	private String description;
    private Date startDate;
    private Date endDate;
    private Date createdTime;
    private Date updateTime;
    /**
     * startDate, endDate and expiryDate are independent fields, and nothing here derives
     * expiryDate from expiryDateType, so both have to be set together.
     */
    private Date expiryDate;
    /**
     * A plain boxed Integer with no bound or default here.
     */
    private Integer limitNumber;
    // 领取类型 领取方式 1:优惠券任务
    private Integer giftDefType;
    /**
     * Kept as a copy of a name next to sellerId; the class does not check that the two match.
     */
    private String sellerName;
    // 面值
    private Double valueAmount;
    // 售价
    private Double sellAmount;
    // 礼券数量(当前)
    private Integer stockNumber;
    // 总数量
    private Integer totalCount;
    // 已领取数量
    private Integer receivedCount;
    // 1:一次性 2:会员年期
    private Integer useType;
    // 操作人id
    private Long operatorId;
    /**
     * Separate from both sellerId and the nested StoreDTO; no method here compares them.
     */
    private Long fromStoreId;
    // 使用须知
    private String useNoticeContent;
    // 调整0:固定时间 1:几天内到期
    private Byte expiryDateType;
    /**
     * A boxed Boolean has three states, true, false or null, so a plain if on getEnabled() throws
     * a NullPointerException when the field is unset.
     */
    private Boolean enabled;
    
    private Long sellerId;
    private Long goodsId;
    /**
     * A single goodsId and goodsSKU pair sits beside goodsList, and the class does not reconcile
     * them.
     */
    private String goodsSKU;
    
    /**
     * The accessors are getTransfrom and setTransfrom rather than getIsTransfrom, unlike isAudit
     * and isExpireNow, so getter-based mapping names this property transfrom.
     */
    private Boolean isTransfrom;//是否支持转赠
    private Boolean isExpireNow;//是否指定到期后立即作废
    private Boolean isAudit;//是否需要审核
    /**
     * Free-form strings; any format for time ranges or store lists is defined outside this class.
     */
    private String timeRange;//可用时段
    private String applicationStore;//可用商店
    private Boolean giftStatus;//赠送关闭
    
    /**
     * Starts as null even though its own lists start empty, so callers must check this reference
     * before reading them.
     */
    private GiftUseTimeRuleDTO giftUseTimeRuleDTO;
    
    private String number;
    private Date pubTime;
    /**
     * Package-private, unlike the other fields, so classes in the same package can read or replace
     * it without the setter. The setter stores the caller's list itself, so later changes to that
     * list show through here.
     */
    List<GiftGoodsDto> goodsList;
    
    /**
     * 注意 和customerGiftTokenDTO区分开，同一张卡，不要用里面的。
     * */
    private StoreDTO storeDTO;
    
	public String getApplicationStore() {
		return applicationStore;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public String getDescription() {
		return description;
	}
	public Boolean getEnabled() {
		return enabled;
	}
	public Date getEndDate() {
		return endDate;
	}
	public Date getExpiryDate() {
		return expiryDate;
	}
	public Byte getExpiryDateType() {
		return expiryDateType;
	}
	public Long getFromStoreId() {
		return fromStoreId;
	}
	public Integer getGiftDefType() {
		return giftDefType;
	}
	public Boolean getGiftStatus() {
		return giftStatus;
	}
	public GiftUseTimeRuleDTO getGiftUseTimeRuleDTO() {
		return giftUseTimeRuleDTO;
	}
	public Long getGoodsId() {
		return goodsId;
	}
	public List<GiftGoodsDto> getGoodsList() {
		return goodsList;
	}
	public String getGoodsSKU() {
		return goodsSKU;
	}
	public Long getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public Boolean getIsAudit() {
		return isAudit;
	}
	public Boolean getIsExpireNow() {
		return isExpireNow;
	}
	/**
	 * Reads a field declared at the bottom of the class; Java lets methods use a field before its
	 * textual declaration.
	 */
	public Integer getIssueNumber() {
		return issueNumber;
	}
	public Integer getLimitNumber() {
		return limitNumber;
	}
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	
	public Long getOperatorId() {
		return operatorId;
	}
	
	public Date getPubTime() {
		return pubTime;
	}
	public Integer getReceivedCount() {
		return receivedCount;
	}
	public Double getSellAmount() {
		return sellAmount;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public Date getStartDate() {
		return startDate;
	}
	public Integer getStockNumber() {
		return stockNumber;
	}
	public StoreDTO getStoreDTO() {
		return storeDTO;
	}
	public String getTimeRange() {
		return timeRange;
	}
	public Integer getTotalCount() {
		return totalCount;
	}
	/**
	 * A Boolean getter named get rather than is, so it also returns null when the flag was never
	 * set.
	 */
	public Boolean getTransfrom() {
		return isTransfrom;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public String getUseNoticeContent() {
		return useNoticeContent;
	}
	public Integer getUseType() {
		return useType;
	}
	public Double getValueAmount() {
		return valueAmount;
	}
	public void setApplicationStore(String applicationStore) {
		this.applicationStore = applicationStore;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setExpiryDateType(Byte expiryDateType) {
		this.expiryDateType = expiryDateType;
	}
	public void setFromStoreId(Long fromStoreId) {
		this.fromStoreId = fromStoreId;
	}
	public void setGiftDefType(Integer giftDefType) {
		this.giftDefType = giftDefType;
	}
	public void setGiftStatus(Boolean giftStatus) {
		this.giftStatus = giftStatus;
	}
	public void setGiftUseTimeRuleDTO(GiftUseTimeRuleDTO giftUseTimeRuleDTO) {
		this.giftUseTimeRuleDTO = giftUseTimeRuleDTO;
	}
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsList(List<GiftGoodsDto> goodsList) {
		this.goodsList = goodsList;
	}
	public void setGoodsSKU(String goodsSKU) {
		this.goodsSKU = goodsSKU;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIsAudit(Boolean isAudit) {
		this.isAudit = isAudit;
	}
	public void setIsExpireNow(Boolean isExpireNow) {
		this.isExpireNow = isExpireNow;
	}
	public void setIssueNumber(Integer issueNumber) {
		this.issueNumber = issueNumber;
	}
	public void setLimitNumber(Integer limitNumber) {
		this.limitNumber = limitNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}
	public void setPubTime(Date pubTime) {
		this.pubTime = pubTime;
	}
	public void setReceivedCount(Integer receivedCount) {
		this.receivedCount = receivedCount;
	}
	public void setSellAmount(Double sellAmount) {
		this.sellAmount = sellAmount;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setStockNumber(Integer stockNumber) {
		this.stockNumber = stockNumber;
	}
	public void setStoreDTO(StoreDTO storeDTO) {
		this.storeDTO = storeDTO;
	}
	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	public void setTransfrom(Boolean isTransfrom) {
		this.isTransfrom = isTransfrom;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setUseNoticeContent(String useNoticeContent) {
		this.useNoticeContent = useNoticeContent;
	}
	public void setUseType(Integer useType) {
		this.useType = useType;
	}
	public void setValueAmount(Double valueAmount) {
		this.valueAmount = valueAmount;
	}
	/**
	 * Declared last but initialised like any other field, to null; its position has no effect on
	 * behaviour.
	 */
	private Integer issueNumber;
    
	
	
	
	
}
