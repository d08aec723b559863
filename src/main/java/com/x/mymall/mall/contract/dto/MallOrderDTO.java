/*
 * Describes a stored mall order for display and transfer: its numeric type, status and pay type,
 * each paired with a description string, several amount totals, the card payment split, the people
 * and businesses involved as nested account DTOs, and lists of goods lines and status logs plus an
 * extension object. All state sits in plain fields behind getters and setters with no derivation,
 * so a code and its name, or the separate totals, agree only if whoever fills the object sets them
 * together. Nested DTOs and lists are held by reference.
 */
package com.x.mymall.mall.contract.dto;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.CustomerEmployeeDTO;
import com.x.mymall.account.contract.dto.SellerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单
 */
public class MallOrderDTO implements Serializable {

    /**
     * 订单id
     */
    private Long id;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 订单类型
     */
    private Integer type;

    /**
     * 订单状态
     */
    private Integer status;

    /**
     * 订单类型描述
     */
    private String typeName;

    /**
     * 订单状态描述
     */
    private String statusName;

    /**
     * 订单支付类型
     */
    private Integer orderPayType;

    /**
     * 订单支付类型，描述
     */
    private String orderPayTypeName;

    /**
     * 订单金额
     */
    private Double orderAmount;

    /**
     * 订单备注
     */
    private String remark;

    /**
     * 订单创建时间
     */
    private Date createdTime;

    /**
     * 订单发起者
     */
    private CustomerDTO operatorDTO;

    /**
     * 顾客账户
     */
    private CustomerDTO customerDTO;

    /**
     * 商家员工手机号
     */
    private String waiterPhoneNumber;

    /**
     * 商家员工姓名
     */
    private String waiterName;

    /**
     * 商家员工身份证
     */
    private String waiterIdnumber;

    /**
     * 员工
     */
    private CustomerEmployeeDTO customerEmployeeDTO;

    /**
     * 商家
     */
    private SellerDTO sellerDTO;

    /**
     * 商城门店
     */
    private StoreDTO storeDTO;
    /**
     * 礼品
     */
    private CustomerGiftTokenDTO customerGiftTokenDTO;
    /**
     * 消费卡支付商家Id
     */
    private Long expenseCardPaySellerId;

    /**
     * 消费卡支付商家名称
     */
    private String expenseCardPayCardName;

    /**
     * 消费卡支付额度
     */
    private Double expenseCardPayAmount;

    /**
     * 储值卡支付额度
     */
    private Double prepaidCardPayAmount;

    /**
     * 储值卡名称
     */
    private String prepaidCardPayCardName;


    /**
     * 实际支付总金额
     */
    private Double actualTotalAmount;
    /**
     * 原价总金额
     */
    private Double totalValueAmount;
    /**
     * 最终支付金额
     */
    private Double totalAmount;

    /**
     * 订单商品details信息
     */
    private List<MallOrderGoodsDTO> orderGoodsList;

    /**
     * 订单状态日志列表
     */
    private List<MallOrderLogsDTO> orderLogsList;

    /**
     * Because the getter and setter carry Deprecated as well, code that still reads or writes this
     * payment list compiles with deprecation warnings.
     */
    @Deprecated
    /**
     * 订单支付信息列表
     */
    private List<MallOrderPaymentDTO> paymentList;

    /**
     * 订单扩展表
     */
    private MallOrderExtmDTO orderExtm;

    /**
     * Returns the extension object as stored, null if setOrderExtm was never called.
     */
    public MallOrderExtmDTO getOrderExtm() {
        return orderExtm;
    }

    public void setOrderExtm(MallOrderExtmDTO orderExtm) {
        this.orderExtm = orderExtm;
    }

    /**
     * The name is a separate field; after setType(2) any earlier type name stays in place until
     * setTypeName is called too.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Kept apart from the numeric status in the same way, so changing the status alone leaves a
     * stale description.
     */
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Not derived from orderPayType; both must be set to keep the code and its description in
     * step.
     */
    public String getOrderPayTypeName() {
        return orderPayTypeName;
    }

    public void setOrderPayTypeName(String orderPayTypeName) {
        this.orderPayTypeName = orderPayTypeName;
    }

    /**
     * The actual, original-price and final totals are three unrelated fields; 80.0, 100.0 and 80.0
     * can be stored side by side, and no difference or discount is computed here.
     */
    public Double getActualTotalAmount() {
        return actualTotalAmount;
    }

    public void setActualTotalAmount(Double actualTotalAmount) {
        this.actualTotalAmount = actualTotalAmount;
    }

    public Double getTotalValueAmount() {
        return totalValueAmount;
    }

    public void setTotalValueAmount(Double totalValueAmount) {
        this.totalValueAmount = totalValueAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPrepaidCardPayCardName() {
        return prepaidCardPayCardName;
    }

    public void setPrepaidCardPayCardName(String prepaidCardPayCardName) {
        this.prepaidCardPayCardName = prepaidCardPayCardName;
    }

    public String getExpenseCardPayCardName() {
        return expenseCardPayCardName;
    }

    public void setExpenseCardPayCardName(String expenseCardPayCardName) {
        this.expenseCardPayCardName = expenseCardPayCardName;
    }

    /**
     * The card pay amounts are not checked against any total, so their sum may differ from
     * totalAmount.
     */
    public Double getPrepaidCardPayAmount() {
        return prepaidCardPayAmount;
    }

    public void setPrepaidCardPayAmount(Double prepaidCardPayAmount) {
        this.prepaidCardPayAmount = prepaidCardPayAmount;
    }

    public Double getExpenseCardPayAmount() {
        return expenseCardPayAmount;
    }

    public void setExpenseCardPayAmount(Double expenseCardPayAmount) {
        this.expenseCardPayAmount = expenseCardPayAmount;
    }

    /**
     * Only the seller id is held here; the card name beside it must be set on its own to match.
     */
    public Long getExpenseCardPaySellerId() {
        return expenseCardPaySellerId;
    }

    public void setExpenseCardPaySellerId(Long expenseCardPaySellerId) {
        this.expenseCardPaySellerId = expenseCardPaySellerId;
    }

    public CustomerGiftTokenDTO getCustomerGiftTokenDTO() {
        return customerGiftTokenDTO;
    }

    public void setCustomerGiftTokenDTO(CustomerGiftTokenDTO customerGiftTokenDTO) {
        this.customerGiftTokenDTO = customerGiftTokenDTO;
    }

    public Integer getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(Integer orderPayType) {
        this.orderPayType = orderPayType;
    }

    public StoreDTO getStoreDTO() {
        return storeDTO;
    }

    public void setStoreDTO(StoreDTO storeDTO) {
        this.storeDTO = storeDTO;
    }

    public SellerDTO getSellerDTO() {
        return sellerDTO;
    }

    public void setSellerDTO(SellerDTO sellerDTO) {
        this.sellerDTO = sellerDTO;
    }

    /**
     * The waiter phone, name and ID strings are not read from customerEmployeeDTO, so they can
     * disagree with the nested employee.
     */
    public String getWaiterPhoneNumber() {
        return waiterPhoneNumber;
    }

    public void setWaiterPhoneNumber(String waiterPhoneNumber) {
        this.waiterPhoneNumber = waiterPhoneNumber;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getWaiterIdnumber() {
        return waiterIdnumber;
    }

    public void setWaiterIdnumber(String waiterIdnumber) {
        this.waiterIdnumber = waiterIdnumber;
    }

    public CustomerEmployeeDTO getCustomerEmployeeDTO() {
        return customerEmployeeDTO;
    }

    public void setCustomerEmployeeDTO(CustomerEmployeeDTO customerEmployeeDTO) {
        this.customerEmployeeDTO = customerEmployeeDTO;
    }

    /**
     * Returns the stored log list by reference; entries added through it change this order's logs.
     */
    public List<MallOrderLogsDTO> getOrderLogsList() {
        return orderLogsList;
    }

    public void setOrderLogsList(List<MallOrderLogsDTO> orderLogsList) {
        this.orderLogsList = orderLogsList;
    }

    public CustomerDTO getOperatorDTO() {
        return operatorDTO;
    }

    /**
     * Despite the parameter name, this writes operatorDTO, which is a separate field from
     * customerDTO; the two may hold the same or different customers.
     */
    public void setOperatorDTO(CustomerDTO customerDTO) {
        this.operatorDTO = customerDTO;
    }

    public CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public void setCustomerDTO(CustomerDTO customerDTO) {
        this.customerDTO = customerDTO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Separate from the three totals below, and never recalculated from the goods lines.
     */
    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the mutable Date itself, so changing it through the caller changes this order's
     * creation time.
     */
    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Holds the same element type as MallOrderArgsDTO's goods list, so goods lines can move
     * between the two without conversion.
     */
    public List<MallOrderGoodsDTO> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<MallOrderGoodsDTO> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    @Deprecated
    public List<MallOrderPaymentDTO> getPaymentList() {
        return paymentList;
    }

    @Deprecated
    public void setPaymentList(List<MallOrderPaymentDTO> paymentList) {
        this.paymentList = paymentList;
    }

}
