/*
 * Carries one receipt order (小票订单) between layers as a serializable bean. It holds header, amount,
 * payment, reversal, customer and store display fields, plus nested goods, refund and gift-token
 * lists. No field is computed from another, and every value passes unchanged through its getter
 * and setter. Totals, counts and lists therefore agree only if the code that fills the object
 * keeps them in step. Every field starts as null except canWXPay, which starts false, and nested
 * lists and DTOs are held by reference rather than copied.
 */
package com.x.mymall.receipts.contract.dto;

import com.x.mymall.account.contract.dto.CustomerEmployeeDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 
 * 小票订单DTO
 *
 *
 */
public class ReceiptsOrderDTO implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable across compatible field changes; changing
	 * this value makes older serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until assigned; no default is set here, so a fresh instance has no id.
	 */
	private Long id;
	private Date createdTime;
	private Date updatedTime;
	private Integer version;
	private String serialNumber; //流水号
	/**
	 * A Byte code limited to -128..127; this class gives the values no meaning and accepts any of
	 * them.
	 */
	private Byte status; //小票订单状态
	private String description;
	private Long localId; //本地ID
	private Long storeId; //店铺ID
	private Long operatorId; //操作人ID
	private String operatorName; //操作人姓名
	private String customerPhoneNumber; //手机号码
	private String customerIdNumber; //身份证号码
	private Long customerId; //会员ID
	private String postscript; //备注
	/**
	 * Amount fields are Double wrappers, so null means "not set" and differs from 0.0; unboxing a
	 * null one in arithmetic throws NullPointerException.
	 */
	private Double totalAmount; //小票金额
	private Double discount; //折扣
	private Double preAmount;
	/**
	 * Three states are possible: true, false and null; a test such as if (getPreDiscount()) throws
	 * NullPointerException while the field is still null.
	 */
	private Boolean preDiscount;
	private Double actuallyAmount; //实收金额
	private Double cashAmount; //现金
	private Double changeAmount; //找零金额
	private Double receivableAmount; //应收金额
	private Double refundAmount; //已退款金额
	private Long discountInfoId; //优惠信息ID
	private Double discountAmount; //优惠金额
	private Double eraseAmount; //抹零金额
	private Double goodsTotalAmount; //商品总金额(商品总原价)
	private Double paymentAmount;
	private String paymentMessage; //支付信息
	private String outTradeId; //外部交易ID
	private String paymentName; //支付方式名称
	private String paymentProvider; //支付提供商
	private Byte paymentType; //支付类型
	private Date paymentTime; //支付时间
	private Date finishedTime; //完成时间
	private Long sellerId; //销售员ID
	private String invoiceNo; //回执单号
	private Long prepaidCardId; //会员卡ID
	private Double otherReceivableAmount; //应收其他金额
	private Double mergeCardPaymentAmount; //充值卡合并金额
	private Double mergeExpenseCardPaymentAmount; //扣卡合并金额
	private String revokeRemark; //冲销备注
	private Long revokeOperatorId; //冲销操作员工ID
	private String revokeOperatorName; //冲销操作员工名称
	private Date revokeTime; //冲销时间
	private String termId; // 终端号
	private String mercId; // 商户号

	private Double goodsVipPrice; //商品VIP金额（商品优惠前VIP金额）
	private Double goodsDiscountTotalAmount; //商品总优惠金额
	private Double vipPrice; //VIP金额(VIP减免金额)
	private Double preferenceTotalAmount; //优惠总金额
	/**
	 * Stored on its own, not counted from gifttokenDTOList, so the two can disagree unless the
	 * caller sets both.
	 */
	private Integer gifttokenCount; //赠票总数
	private Double gifttokenTotalAmount; //赠票总金额
	/**
	 * Not derived from goodsDTOList; a list of 3 lines leaves this null or whatever was last set.
	 */
	private Integer goodsCount; //商品费用总个数(商品总数)
	private String displayName; //顾客称呼
	/**
	 * Every nested object must itself be serializable, or writing this DTO through Java
	 * serialization throws NotSerializableException.
	 */
	private CustomerEmployeeDTO customerEmployeeDTO; //开卡员工
	private Integer consumerNumber; //消费次数
	/**
	 * Holds the caller's list object itself, so later changes to that list show up in this DTO and
	 * the reverse.
	 */
	private List<ReceiptsOrderGoodsDTO> goodsDTOList; //小票订单商品
	private List<RefundOrderDTO> refundOrderList; //售后申请
	private List<ReceiptsOrderGifttokenDTO> gifttokenDTOList; //小票订单赠票
	/**
	 * A separate field of the same element type as gifttokenDTOList; setting one never changes the
	 * other.
	 */
	private List<ReceiptsOrderGifttokenDTO> receiptsOrderGifttokenDTOList;//满送覆盖退票及赠票
	private Integer customerOrderCount; //客户订单总数
	private String alipayOpenId;
	private String wxOpenId;
	private String storeLogoImageUrl; //门店Logo url
	private String storeName; //门店名称
	private String userExpenseCardName;//用户拥有的扣卡卡表信息
	private Byte authMethod; // 验证方式
	/**
	 * A single gift-token DTO kept apart from both gift-token lists.
	 */
	private ReceiptsOrderGifttokenDTO receiptsOrderGifttoken;
	/**
	 * The only field with an initializer, so a new instance reports false here while all others
	 * report null.
	 */
	private Boolean canWXPay = false;
	/**
	 * Being static, it is skipped by JavaBeans introspection, so property-copying tools do not
	 * treat it as a property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public Double getActuallyAmount() {
		return this.actuallyAmount;
	}
	public String getAlipayOpenId() {
		return this.alipayOpenId;
	}

	public Byte getAuthMethod() {
		return authMethod;
	}

	/**
	 * Returns false on a fresh object and null only after setCanWXPay(null).
	 */
	public Boolean getCanWXPay() {
		return this.canWXPay;
	}
	public Double getCashAmount() {
		return this.cashAmount;
	}
	public Double getChangeAmount() {
		return this.changeAmount;
	}

	public Integer getConsumerNumber() {
		return this.consumerNumber;
	}

	public Date getCreatedTime() {
		return this.createdTime;
	}
	public CustomerEmployeeDTO getCustomerEmployeeDTO() {
		return this.customerEmployeeDTO;
	}
	public Long getCustomerId() {
		return this.customerId;
	}
	public String getCustomerIdNumber() {
		return this.customerIdNumber;
	}
	public Integer getCustomerOrderCount() {
		return this.customerOrderCount;
	}
	public String getCustomerPhoneNumber() {
		return this.customerPhoneNumber;
	}
	public String getDescription() {
		return this.description;
	}
	public Double getDiscount() {
		return this.discount;
	}
	public Double getDiscountAmount() {
		return this.discountAmount;
	}
	public Long getDiscountInfoId() {
		return discountInfoId;
	}
	public String getDisplayName() {
		return this.displayName;
	}
	public Double getEraseAmount() {
		return this.eraseAmount;
	}

	public Date getFinishedTime() {
		return this.finishedTime;
	}

	public Integer getGifttokenCount() {
		return this.gifttokenCount;
	}
	/**
	 * Returns the stored list itself, possibly null, so callers that modify it modify this DTO.
	 */
	public List<ReceiptsOrderGifttokenDTO> getGifttokenDTOList() {
		return this.gifttokenDTOList;
	}
	public Double getGifttokenTotalAmount() {
		return this.gifttokenTotalAmount;
	}

	/**
	 * Returns the stored value, not goodsDTOList.size().
	 */
	public Integer getGoodsCount() {
		return this.goodsCount;
	}

	public List<ReceiptsOrderGoodsDTO> getGoodsDTOList() {
		return this.goodsDTOList;
	}

	public Double getGoodsDiscountTotalAmount() {
		return this.goodsDiscountTotalAmount;
	}

	public Double getGoodsTotalAmount() {
		return this.goodsTotalAmount;
	}

	public Double getGoodsVipPrice() {
		return this.goodsVipPrice;
	}

	public Long getId() {
		return this.id;
	}

	public String getInvoiceNo() {
		return this.invoiceNo;
	}

	public Long getLocalId() {
		return this.localId;
	}

	public String getMercId() {
		return this.mercId;
	}

	public Double getMergeCardPaymentAmount() {
		return this.mergeCardPaymentAmount;
	}

	public Double getMergeExpenseCardPaymentAmount() {
		return this.mergeExpenseCardPaymentAmount;
	}

	public Long getOperatorId() {
		return this.operatorId;
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public Double getOtherReceivableAmount() {
		return this.otherReceivableAmount;
	}

	public String getOutTradeId() {
		return this.outTradeId;
	}

	public Double getPaymentAmount() {
		return this.paymentAmount;
	}

	public String getPaymentMessage() {
		return this.paymentMessage;
	}

	public String getPaymentName() {
		return this.paymentName;
	}

	public String getPaymentProvider() {
		return this.paymentProvider;
	}

	public Date getPaymentTime() {
		return this.paymentTime;
	}

	public Byte getPaymentType() {
		return this.paymentType;
	}


	public String getPostscript() {
		return this.postscript;
	}

	public Double getPreAmount() {
		return preAmount;
	}

	public Boolean getPreDiscount() {
		return preDiscount;
	}

	public Double getPreferenceTotalAmount() {
		return this.preferenceTotalAmount;
	}

	public Long getPrepaidCardId() {
		return this.prepaidCardId;
	}
	public ReceiptsOrderGifttokenDTO getReceiptsOrderGifttoken() {
		return receiptsOrderGifttoken;
	}
	/**
	 * Independent of getGifttokenDTOList; the two can hold different contents.
	 */
	public List<ReceiptsOrderGifttokenDTO> getReceiptsOrderGifttokenDTOList() {

		return receiptsOrderGifttokenDTOList;
	}
	public Double getReceivableAmount() {
		return this.receivableAmount;
	}
	/**
	 * Not recomputed from refundOrderList; it returns only what was last set.
	 */
	public Double getRefundAmount() {
		return this.refundAmount;
	}
	public List<RefundOrderDTO> getRefundOrderList() {
		return this.refundOrderList;
	}
	public Long getRevokeOperatorId() {
		return this.revokeOperatorId;
	}
	public String getRevokeOperatorName() {
		return this.revokeOperatorName;
	}

	public String getRevokeRemark() {
		return this.revokeRemark;
	}

	public Date getRevokeTime() {
		return this.revokeTime;
	}

	public Long getSellerId() {
		return this.sellerId;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public Byte getStatus() {
		return this.status;
	}

	public Long getStoreId() {
		return storeId;
	}

	public String getStoreLogoImageUrl() {
		return storeLogoImageUrl;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getTermId() {
		return this.termId;
	}

	public Double getTotalAmount() {
		return this.totalAmount;
	}

	public Date getUpdatedTime() {
		return this.updatedTime;
	}

	public String getUserExpenseCardName() {
		return userExpenseCardName;
	}

	public Integer getVersion() {
		return this.version;
	}

	public Double getVipPrice() {
		return this.vipPrice;
	}
	public String getWxOpenId() {
		return this.wxOpenId;
	}

	/**
	 * No setter derives one amount from another: with cashAmount 100.0 and actuallyAmount 80.0,
	 * changeAmount keeps whatever value it already had.
	 */
	public void setActuallyAmount(Double actuallyAmount) {
		this.actuallyAmount = actuallyAmount;
	}
	public void setAlipayOpenId(String alipayOpenId) {
		this.alipayOpenId = alipayOpenId;
	}

	public void setAuthMethod(Byte authMethod) {
		this.authMethod = authMethod;
	}

	/**
	 * Passing null replaces the false default, after which unboxing the getter's result throws
	 * NullPointerException.
	 */
	public void setCanWXPay(Boolean canWXPay) {
		this.canWXPay = canWXPay;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setChangeAmount(Double changeAmount) {
		this.changeAmount = changeAmount;
	}
	public void setConsumerNumber(Integer consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public void setCustomerEmployeeDTO(CustomerEmployeeDTO customerEmployeeDTO) {
		this.customerEmployeeDTO = customerEmployeeDTO;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setCustomerIdNumber(String customerIdNumber) {
		this.customerIdNumber = customerIdNumber;
	}

	public void setCustomerOrderCount(Integer customerOrderCount) {
		this.customerOrderCount = customerOrderCount;
	}

	public void setCustomerPhoneNumber(String customerPhoneNumber) {
		this.customerPhoneNumber = customerPhoneNumber;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setDiscountInfoId(Long discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEraseAmount(Double eraseAmount) {
		this.eraseAmount = eraseAmount;
	}

	public void setFinishedTime(Date finishedTime) {
		this.finishedTime = finishedTime;
	}
	public void setGifttokenCount(Integer gifttokenCount) {
		this.gifttokenCount = gifttokenCount;
	}

	/**
	 * Stores the reference only; gifttokenCount and gifttokenTotalAmount are left as they were.
	 */
	public void setGifttokenDTOList(List<ReceiptsOrderGifttokenDTO> gifttokenDTOList) {

		this.gifttokenDTOList = gifttokenDTOList;
	}

	public void setGifttokenTotalAmount(Double gifttokenTotalAmount) {
		this.gifttokenTotalAmount = gifttokenTotalAmount;
	}

	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * Keeps the given list by reference and does not update goodsCount or goodsTotalAmount.
	 */
	public void setGoodsDTOList(List<ReceiptsOrderGoodsDTO> goodsDTOList) {
		this.goodsDTOList = goodsDTOList;
	}

	public void setGoodsDiscountTotalAmount(Double goodsDiscountTotalAmount) {
		this.goodsDiscountTotalAmount = goodsDiscountTotalAmount;
	}

	public void setGoodsTotalAmount(Double goodsTotalAmount) {
		this.goodsTotalAmount = goodsTotalAmount;
	}

	public void setGoodsVipPrice(Double goodsVipPrice) {
		this.goodsVipPrice = goodsVipPrice;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}
	/**
	 * Stored exactly as given, with no trimming or format check; setTermId behaves the same way.
	 */
	public void setMercId( String mercId ) {
		this.mercId = mercId;
	}
	public void setMergeCardPaymentAmount(Double mergeCardPaymentAmount) {
		this.mergeCardPaymentAmount = mergeCardPaymentAmount;
	}
	public void setMergeExpenseCardPaymentAmount(Double mergeExpenseCardPaymentAmount) {
		this.mergeExpenseCardPaymentAmount = mergeExpenseCardPaymentAmount;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}


	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public void setOtherReceivableAmount(Double otherReceivableAmount) {
		this.otherReceivableAmount = otherReceivableAmount;
	}
	public void setOutTradeId(String outTradeId) {
		this.outTradeId = outTradeId;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public void setPaymentMessage(String paymentMessage) {
		this.paymentMessage = paymentMessage;
	}
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	public void setPaymentProvider(String paymentProvider) {
		this.paymentProvider = paymentProvider;
	}
	public void setPaymentTime(Date paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setPaymentType(Byte paymentType) {
		this.paymentType = paymentType;
	}


	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public void setPreAmount(Double preAmount) {
		this.preAmount = preAmount;
	}

	public void setPreDiscount(Boolean preDiscount) {
		this.preDiscount = preDiscount;
	}

	public void setPreferenceTotalAmount(Double preferenceTotalAmount) {
		this.preferenceTotalAmount = preferenceTotalAmount;
	}

	public void setPrepaidCardId(Long prepaidCardId) {
		this.prepaidCardId = prepaidCardId;
	}
	public void setReceiptsOrderGifttoken(ReceiptsOrderGifttokenDTO receiptsOrderGifttoken) {
		this.receiptsOrderGifttoken = receiptsOrderGifttoken;
	}

	/**
	 * Does not touch gifttokenDTOList or receiptsOrderGifttoken.
	 */
	public void setReceiptsOrderGifttokenDTOList(List<ReceiptsOrderGifttokenDTO> receiptsOrderGifttokenDTOList) {

		this.receiptsOrderGifttokenDTOList = receiptsOrderGifttokenDTOList;
	}
	public void setReceivableAmount(Double receivableAmount) {
		this.receivableAmount = receivableAmount;
	}
	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}

	/**
	 * Leaves refundAmount unchanged even when the list's contents change it in meaning.
	 */
	public void setRefundOrderList(List<RefundOrderDTO> refundOrderList) {
		this.refundOrderList = refundOrderList;
	}
	public void setRevokeOperatorId(Long revokeOperatorId) {
		this.revokeOperatorId = revokeOperatorId;
	}
	public void setRevokeOperatorName(String revokeOperatorName) {
		this.revokeOperatorName = revokeOperatorName;
	}
	public void setRevokeRemark(String revokeRemark) {
		this.revokeRemark = revokeRemark;
	}
	public void setRevokeTime(Date revokeTime) {
		this.revokeTime = revokeTime;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Any byte is accepted; no check limits it to a known set of codes.
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setStoreLogoImageUrl(String storeLogoImageUrl) {
		this.storeLogoImageUrl = storeLogoImageUrl;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setUserExpenseCardName(String userExpenseCardName) {
		this.userExpenseCardName = userExpenseCardName;
	}

	/**
	 * Copied as given, with no increment or comparison in this class.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}
	/**
	 * Kept independently of alipayOpenId; nothing here requires that only one of the two be set.
	 */
	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}
}
