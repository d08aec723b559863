/*
 * Carries one order's data as a Serializable bean: amounts, status codes, delivery details,
 * timestamps, customer and operator objects, and three child lists for gift tokens, goods and
 * logs. Every field has a getter and setter that read or write it directly, with no validation,
 * defaults or derived values. All fields are object types with no initializers, so each starts
 * null, and any consistency between related fields is left to the code that fills the object. With
 * no declared serialVersionUID, Java computes the stream version from the class structure, so
 * adding or removing fields changes it.
 */
package com.x.mymall.unify.contract.dto;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.store.contract.dto.MarketCashDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UnifyOrderDTO implements Serializable {

    /**
     * 实收金额
     */
    private Double actuallyAmount;

    /**
     * Boxed Integer that stays null until set; this class gives its values no meaning, so the
     * codes come from whoever fills it.
     */
    private Integer auditStatus;

    /**
     * 实收金额
     */
    private Double cashAmount;

    /**
     * Every Date here is stored and returned as the same mutable object, so changing a Date after
     * passing it to a setter also changes this order.
     */
    private Date createTime;

    /**
     * Holds the customer as a full object while customerId holds it as a number; each setter
     * writes only its own field, so the two can disagree.
     */
    private CustomerDTO customer;

    private Long customerId;

    /**
     * Address parts are separate free-form Strings with no format or completeness checks in this
     * class.
     */
    private String deliverAddress;

    private String deliverArea;

    private String deliverCity;

    private String deliverProvince;

    /**
     * Stored independently of province, city and area; nothing here builds it from those parts or
     * parses it into them.
     */
    private String deliverZonePath;

    private String deliveredCode;

    /**
     * Forms a window with deliveredStartTime; nothing here checks that the start comes before the
     * end or that either is set.
     */
    private Date deliveredEndTime;

    private Date deliveredStartTime;

    /**
     * 是否需要配送
     */
    private Boolean delivery;

    /**
     * Stored on its own; this class adds it to no other amount, so totalAmount includes it only if
     * the producer did so.
     */
    private Double deliveryAmount;

    //进待处理e积分包需要用
    private String deviceInfo;

    /**
     * discount, discountAmount and discountType are set independently; none of them is computed
     * from the others here.
     */
    private Double discount;

    private Double discountAmount;

    private Integer discountType;

    private String employeeName;

    /**
     * Separate from sellerId; the two ids can differ because nothing in this class ties them
     * together.
     */
    private Long expenseCardSellerId;

    private Date finishedTime;

    /**
     * equals and hashCode are not overridden, so two instances with the same id count as different
     * objects in sets and as map keys.
     */
    private Long id;

    /**
     * List getters return the stored reference, so code that adds to or clears the returned list
     * changes this order; the field is null until a list is set.
     */
    private List<MarketCashDTO> marketCashDTOList;

    /**
     * The two merge payment amounts are plain Doubles kept apart from paymentAmount; this class
     * sums neither into it.
     */
    private Double mergeCardPaymentAmount;

    private Double mergeExpenseCardPaymentAmount;

    private String name;

    /**
     * Same CustomerDTO type as customer but an independent reference, so setting one never changes
     * the other.
     */
    private CustomerDTO operator;

    //对应超级订单订单id
    private String outTradeId;

    /**
     * None of totalAmount, receivableAmount, paymentAmount, actuallyAmount or cashAmount is
     * derived from another here; each holds whatever the producer set.
     */
    private Double paymentAmount;

    private Date paymentTime;

    /**
     * 支付方式
     */
    private Integer paymentType;

    private String phoneNumber;

    private Double receivableAmount;

    /**
     * Boxed Boolean with three states; when null, an unboxing use such as if
     * (order.getRefundStatus()) throws NullPointerException.
     */
    private Boolean refundStatus;

    private String remark;

    //方法扩展，可存放json
    private String reserve;

    /**
     * sellerId and storeId are separate ids; this class does not check that the store belongs to
     * the seller.
     */
    private Long sellerId;

    /**
     * serialNumber, id and outTradeId are three distinct identifiers, and no link between them is
     * kept here.
     */
    private String serialNumber;

    /**
     * 来源类型 0商超 1便利店
     */
    private Integer sourceType;

    /**
     * No status codes are defined in this class, and status is set independently of type,
     * auditStatus and synStatus.
     */
    private Integer status;

    private Long storeId;

    /**
     * storeName and storeImgUrl are stored values next to storeId and are not looked up from it
     * here.
     */
    private String storeImgUrl;

    private String storeName;

    private Integer synStatus;

    /**
     * 提货方式 0 自提 1配送
     */
    private Byte takeWay;

    /**
     * A boxed Double that is null until set, so arithmetic on getTotalAmount() without a null
     * check throws NullPointerException.
     */
    private Double totalAmount;

    /**
     * 订单类型: 0全部 1待付款 2待发货 3待收货 4已完成 5退款/售后
     */
    private Integer type;

    /**
     * Serializing an order also writes the child lists and every element in them, so each element
     * class must be Serializable for the whole order to serialize.
     */
    private List<UnifyOrderGiftTokenDTO> unifyOrderGiftTokenDTOS;

    private List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList;

    private List<UnifyOrderLogDTO> unifyOrderLogDTOList;

    public Double getActuallyAmount() {
        return actuallyAmount;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Double getCashAmount() {
        return cashAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public String getDeliverArea() {
        return deliverArea;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public String getDeliverProvince() {
        return deliverProvince;
    }

    public String getDeliverZonePath() {
        return deliverZonePath;
    }

    public String getDeliveredCode() {
        return deliveredCode;
    }

    public Date getDeliveredEndTime() {
        return deliveredEndTime;
    }

    public Date getDeliveredStartTime() {
        return deliveredStartTime;
    }

    /**
     * Returns the boxed Boolean as stored, which may be null; Boolean.TRUE.equals(getDelivery())
     * treats null as false without throwing.
     */
    public Boolean getDelivery() {
        return delivery;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public Long getExpenseCardSellerId() {
        return expenseCardSellerId;
    }

    public Date getFinishedTime() {
        return finishedTime;
    }

    public Long getId() {
        return id;
    }

    public List<MarketCashDTO> getMarketCashDTOList() {
        return marketCashDTOList;
    }

    public Double getMergeCardPaymentAmount() {
        return mergeCardPaymentAmount;
    }

    public Double getMergeExpenseCardPaymentAmount() {
        return mergeExpenseCardPaymentAmount;
    }

    public String getName() {
        return name;
    }

    public CustomerDTO getOperator() {
        return operator;
    }

    public String getOutTradeId() {
        return outTradeId;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public Date getPaymentTime() {
        return paymentTime;
    }

    /**
     * Returns the stored code or null; this class lists no payment types.
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getReceivableAmount() {
        return receivableAmount;
    }

    public Boolean getRefundStatus() {
        return refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the raw String; any JSON inside it is neither parsed nor checked by this class.
     */
    public String getReserve() {
        return reserve;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Returns the stored value unchecked, so values other than 0 and 1 pass through unchanged.
     */
    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreImgUrl() {
        return storeImgUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public Integer getSynStatus() {
        return synStatus;
    }

    /**
     * Returns a Byte wrapper that may be null, so a comparison like getTakeWay() == 0 unboxes it
     * and throws NullPointerException when unset.
     */
    public Byte getTakeWay() {
        return takeWay;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returns the stored code unchecked; a value outside 0 to 5 passes through unchanged.
     */
    public Integer getType() {
        return type;
    }

    public List<UnifyOrderGiftTokenDTO> getUnifyOrderGiftTokenDTOS() {
        return unifyOrderGiftTokenDTOS;
    }

    public List<UnifyOrderGoodsDTO> getUnifyOrderGoodsDTOList() {
        return unifyOrderGoodsDTOList;
    }

    public List<UnifyOrderLogDTO> getUnifyOrderLogDTOList() {
        return unifyOrderLogDTOList;
    }

    /**
     * Writes only actuallyAmount; cashAmount is a separate field and is left unchanged.
     */
    public void setActuallyAmount(Double actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public void setDeliverArea(String deliverArea) {
        this.deliverArea = deliverArea;
    }

    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }

    public void setDeliverProvince(String deliverProvince) {
        this.deliverProvince = deliverProvince;
    }

    public void setDeliverZonePath(String deliverZonePath) {
        this.deliverZonePath = deliverZonePath;
    }

    public void setDeliveredCode(String deliveredCode) {
        this.deliveredCode = deliveredCode;
    }

    public void setDeliveredEndTime(Date deliveredEndTime) {
        this.deliveredEndTime = deliveredEndTime;
    }

    public void setDeliveredStartTime(Date deliveredStartTime) {
        this.deliveredStartTime = deliveredStartTime;
    }

    public void setDelivery(Boolean delivery) {
        this.delivery = delivery;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setExpenseCardSellerId(Long expenseCardSellerId) {
        this.expenseCardSellerId = expenseCardSellerId;
    }

    public void setFinishedTime(Date finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * this order.
     */
    public void setMarketCashDTOList(List<MarketCashDTO> marketCashDTOList) {
        this.marketCashDTOList = marketCashDTOList;
    }

    public void setMergeCardPaymentAmount(Double mergeCardPaymentAmount) {
        this.mergeCardPaymentAmount = mergeCardPaymentAmount;
    }

    public void setMergeExpenseCardPaymentAmount(Double mergeExpenseCardPaymentAmount) {
        this.mergeExpenseCardPaymentAmount = mergeExpenseCardPaymentAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(CustomerDTO operator) {
        this.operator = operator;
    }

    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentTime(Date paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReceivableAmount(Double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setRefundStatus(Boolean refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreImgUrl(String storeImgUrl) {
        this.storeImgUrl = storeImgUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSynStatus(Integer synStatus) {
        this.synStatus = synStatus;
    }

    public void setTakeWay(Byte takeWay) {
        this.takeWay = takeWay;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Stores the reference as given; passing null leaves the field null, so the getter then
     * returns null rather than an empty list.
     */
    public void setUnifyOrderGiftTokenDTOS(List<UnifyOrderGiftTokenDTO> unifyOrderGiftTokenDTOS) {
        this.unifyOrderGiftTokenDTOS = unifyOrderGiftTokenDTOS;
    }

    public void setUnifyOrderGoodsDTOList(List<UnifyOrderGoodsDTO> unifyOrderGoodsDTOList) {
        this.unifyOrderGoodsDTOList = unifyOrderGoodsDTOList;
    }

    public void setUnifyOrderLogDTOList(List<UnifyOrderLogDTO> unifyOrderLogDTOList) {
        this.unifyOrderLogDTOList = unifyOrderLogDTOList;
    }
}
