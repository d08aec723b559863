/*
 * Gathers a customer's assets into one bean: the prepaid card and its discount, lists of gift
 * tokens and expense cards, expense card totals, the account-side and store-side customer records,
 * the phone number, id number, group list and a registration flag. The only logic is in the
 * accessors, where three getters and two setters all read or write the same Boolean registration
 * field under different names. It fixes serialVersionUID, so the serialized class id stays the
 * same when fields change.
 */
package com.x.mymall.store.contract.dto;

import com.x.mymall.account.contract.dto.CustomerDTO;

import java.io.Serializable;
import java.util.List;

public class CustomerAssetInfoDTO implements Serializable {

    /**
     * With this id fixed, Java serialization treats versions of the class that carry the same
     * number as compatible. Changing the number makes data serialized with the old value fail to
     * read back with InvalidClassException.
     */
    private static final long serialVersionUID = 7822122239949206789L;

    // 储值卡信息
    private CustomerPrepaidCardDTO customerPrepaidCard;

    /* 储值卡优惠信息 */
    private PrepaidCardDiscountInfoDTO discountInfo;

    /* 客户礼品券列表 */
    private List<CustomerGiftTokenDTO> giftTokenList;

    //消费卡列表
    private List<ExpenseCardListDTO> expenseCardList;

    /* 会员手机号 */
    private String customerPhoneNumber;

    /*  是否注册会员 true 注册会员 false 非会员 */
    private Boolean isRegisteredCustomer;

    /* 身份证号码 */
    private String idNumber;

    /* 消费卡总余额 */
    private Double expenseCardTotalAmount;

    /* 总的消费卡待付款金额 */
    private Double expenseCardOrderTotalAmount;

    /* 会员 */
    private CustomerDTO customerDTO;

    /* 门店会员信息 */
    private CustomerInStoreDTO customerInStoreDTO;

    /* 会员id */
    private Long customerId;

    /**
     * Null until set; the getter returns the caller's list itself.
     */
    private List<String> groupCustomerList;


    public CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public void setCustomerDTO(CustomerDTO customerDTO) {
        this.customerDTO = customerDTO;
    }

    public CustomerInStoreDTO getCustomerInStoreDTO() {
        return customerInStoreDTO;
    }

    public void setCustomerInStoreDTO(CustomerInStoreDTO customerInStoreDTO) {
        this.customerInStoreDTO = customerInStoreDTO;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public CustomerPrepaidCardDTO getCustomerPrepaidCard() {
        return customerPrepaidCard;
    }

    public void setCustomerPrepaidCard(CustomerPrepaidCardDTO customerPrepaidCard) {
        this.customerPrepaidCard = customerPrepaidCard;
    }

    public PrepaidCardDiscountInfoDTO getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(PrepaidCardDiscountInfoDTO discountInfo) {
        this.discountInfo = discountInfo;
    }

    public List<CustomerGiftTokenDTO> getGiftTokenList() {
        return giftTokenList;
    }

    public void setGiftTokenList(List<CustomerGiftTokenDTO> giftTokenList) {
        this.giftTokenList = giftTokenList;
    }

    /**
     * Returns the Boolean wrapper, so it may be null; using it directly in an if statement unboxes
     * it and throws NullPointerException when the flag was never set. java.beans does not treat an
     * is-prefixed method returning Boolean as a getter, so bean tools find this value only through
     * getRegisteredCustomer and getIsRegisteredCustomer.
     */
    public Boolean isRegisteredCustomer() {
        return this.isRegisteredCustomer;
    }

    /**
     * Writes the same field as setIsRegisteredCustomer; whichever setter runs last decides the
     * value.
     */
    public void setRegisteredCustomer(Boolean registeredCustomer) {
        isRegisteredCustomer = registeredCustomer;
    }

    public List<ExpenseCardListDTO> getExpenseCardList() {
        return expenseCardList;
    }

    public void setExpenseCardList(List<ExpenseCardListDTO> expenseCardList) {
        this.expenseCardList = expenseCardList;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    /**
     * With setRegisteredCustomer, this forms the bean property registeredCustomer over the shared
     * field.
     */
    public Boolean getRegisteredCustomer() {
        return isRegisteredCustomer;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public Double getExpenseCardTotalAmount() {
        return expenseCardTotalAmount;
    }

    /**
     * Stored as given; not computed from expenseCardList, so the total and the list can disagree.
     */
    public void setExpenseCardTotalAmount(Double expenseCardTotalAmount) {
        this.expenseCardTotalAmount = expenseCardTotalAmount;
    }

    public Double getExpenseCardOrderTotalAmount() {
        return expenseCardOrderTotalAmount;
    }

    public void setExpenseCardOrderTotalAmount(Double expenseCardOrderTotalAmount) {
        this.expenseCardOrderTotalAmount = expenseCardOrderTotalAmount;
    }

    public List<String> getGroupCustomerList() {
        return groupCustomerList;
    }

    public void setGroupCustomerList(List<String> groupCustomerList) {
        this.groupCustomerList = groupCustomerList;
    }

    /**
     * With setIsRegisteredCustomer, this forms a second bean property, isRegisteredCustomer, over
     * the same field, so bean-based copies can see the flag under either name.
     */
    public Boolean getIsRegisteredCustomer() {
        return isRegisteredCustomer;
    }

    public void setIsRegisteredCustomer(Boolean registeredCustomer) {
        isRegisteredCustomer = registeredCustomer;
    }
}
