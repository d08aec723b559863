package com.x.mymall.store.service;

import com.x.mymall.account.model.CustomerEntityExample;
import com.x.mymall.store.model.CustomerGiftTokenEntity;
import com.x.mymall.store.model.DelieverOrderEntity;
import com.x.mymall.store.model.DelieverOrderEntityExample;
import com.x.mymall.store.model.DelieverOrderExtendEntity;
import com.x.mymall.store.model.GiftTokenDefEntityExample;
import com.x.mymall.store.model.custom.CustomerGiftTokenExEntity;

import java.util.Date;
import java.util.List;

/**
 * 优惠券邮寄纪录 Service 接口
 */
public interface DelieverOrderService {
	
	/**
	 * 创建订单
	 * @param order
	 * @param appoinTime
	 * @return
	 */
	public DelieverOrderEntity createDelieverOrder(DelieverOrderEntity order,Date appoinTime);
	
	/**
	 * 改变订单的是否发货状态
	 * @param id
	 * @param status
	 */
	void setDelieverOrderStatus(Long id,Byte status);
	
	/**
	 * 改变订单的是否发货状态
	 * @param id
	 * @param status
	 */
	void setDelieverOrderStatus(Long id,Byte status,Long sellerId);
	
	
	/**
	 * Offered with and without sellerId, like setDelieverOrderStatus. status is a Byte, so an int
	 * literal needs a (byte) cast before it can be passed.
	 */
	void changeOrderStatus(Long orderId,Byte status);
	
	
	
	void changeOrderStatus(Long orderId,Byte status,Long sellerId);
	
	
	/**
	 * Returns DelieverOrderExtendEntity, not the plain DelieverOrderEntity that
	 * createDelieverOrder returns.
	 */
	DelieverOrderExtendEntity getDelieverOrderEntityById(Long orderId);
	
	/**
	 * 跟据条件获取订单列表
	 * @param startTime
	 * @param endTime
	 * @param orderNumber
	 * @param customerName
	 * @param customerId
	 * @param sellerId
	 * @param deliverMobile
	 * @param status
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<DelieverOrderExtendEntity> getDelieverOrderListByConditions(Date startTime,Date endTime,String orderNumber,String customerName,Long customerId,Long sellerId,String deliverMobile,Byte status,Integer pageNo,Integer pageSize);
	
	/**
	 * 拉取根据条件搜索的订单
	 * @param startTime
	 * @param endTime
	 * @param orderNumber
	 * @param customerName
	 * @param customerId
	 * @param sellerId
	 * @param deliverMobile
	 * @param status
	 * @return
	 */
	public int getDeliverOrderListSizeByConditions(Date startTime,Date endTime,String orderNumber,String customerName,Long customerId,Long sellerId,String deliverMobile,Byte status);
	
	/**
	 * storeId comes before sellerId here, while sendReycleGiftSMS takes sellerId first. Both are
	 * Long, so a swap compiles.
	 */
	Integer getCountByStatus(Long storeId,Long sellerId,Byte status);
	
	/**
	 * orderId comes first here. GiftTokenManagedService.sendReycleGiftSMS takes typeIdentityCode
	 * and mobile before orderId.
	 */
	void sendReycleGiftSMS(Long orderId,String mobile,Long customerId,Long sellerId,Long storeId);
	
	
	/**
	 * Takes one example per filtered entity: the order, the customer and the coupon definition.
	 */
	public List<DelieverOrderExtendEntity> getDelieverOrderListByExample(DelieverOrderEntityExample example,CustomerEntityExample customerExample,GiftTokenDefEntityExample giftTypeExample);
	
	
	/**
	 * status and type are adjacent Byte parameters, so swapping them compiles.
	 */
	void changeOrderStatusByGiftTokenId(Long giftTokenId,Long sellerId,Byte status,Byte type,Long groupType,Date groupDate);
	
	
	/**
	 * 根据送货订单Id获取优惠券列表
	 * */
	List<CustomerGiftTokenExEntity> getCustomerGiftTokenListByOrderId(Long orderId);
	
	
	/**
	 * type is an Integer here but a Byte in changeOrderStatusByGiftDefId.
	 */
	List<CustomerGiftTokenEntity> getCustomerGiftTokenListByGroupInfo(Long giftDefId,Integer type,
            Long sellerId,  Byte status,  Date createDate);
	
	
	
	void changeOrderStatusByGiftDefId(Long giftDefId,Byte status,Byte type,Long sellerId,Date createDate);

	/**
	 * The first parameter is giftDefId, followed by groupId and storeId, all Long.
	 */
	List<DelieverOrderEntity> getDeliverOrderListByGiftTokenId( Long giftDefId,  Long groupId,
            Long storeId, Byte status,  Date createDate);
	
	
	/**
	 * Same definition, status and date filters as getDeliverOrderListByGiftTokenId, but narrowed
	 * by sellerId instead of groupId and storeId.
	 */
	List<DelieverOrderEntity> getDeliverOrderListByGiftGroupInfo(Long giftDefId, Long sellerId, Byte status,
            Date createDate);
}
