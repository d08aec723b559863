// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.mall.contract.dto.MallOrderArgsDTO;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.mall.contract.dto.MallPaymentDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * MallOrderService: the logged-in customer's coupon mall orders ([mallorder]) and free coupon claims,
 * and stored-value card orders ([cardorder]).
 */
class MallOrderServiceImpl {

	/** getMyMallOrderListInStore's status meaning any status. */
	static final int ANY_STATUS = 100;

	private final MallData data;

	MallOrderServiceImpl(MallData data) {
		this.data = data;
	}

	/** Claims a free gift coupon (type 1); the contract names its id goodsId. */
	public MallOrderDTO createFreeGifttokenOrder(Long goodsId) {
		synchronized (data) {
			return GiftTokens.claim(data, Session.customerId(), goodsId, 1);
		}
	}

	/** Claims a free coupon for one goods (type 3). */
	public MallOrderDTO createMarketingGoodsFreeGifttokenOrder(Long marketingGoodsId) {
		synchronized (data) {
			return GiftTokens.claim(data, Session.customerId(), marketingGoodsId, 3);
		}
	}

	/**
	 * A page of the customer's orders in the store, newest first, of the type, of the status (100:
	 * any), placed within the last time days (0 or null: any time).
	 */
	public List<MallOrderDTO> getMyMallOrderListInStore(Long storeId, Integer pageIndex, Integer pageSize, Integer status,
			Integer type, Integer time) {
		synchronized (data) {
			long customerId = Session.customerId();
			Calendar since = Calendar.getInstance();
			since.add(Calendar.DAY_OF_MONTH, -(time == null ? 0 : time));
			List<Row> rows = new ArrayList<Row>();
			for (Row order : data.table("mallorder"))
				if (order.lng("customerId") == customerId && order.lng("storeId").equals(storeId)
						&& (type == null || type.equals(order.integer("type")))
						&& (status == null || status == ANY_STATUS || status.equals(order.integer("status")))
						&& (time == null || time == 0 || order.date("created").after(since.getTime())))
					rows.add(order);
			Collections.sort(rows, new Comparator<Row>() {
				@Override
				public int compare(Row a, Row b) {
					int byTime = b.date("created").compareTo(a.date("created"));
					return byTime != 0 ? byTime : Long.compare(b.id(), a.id());
				}
			});
			List<MallOrderDTO> orders = new ArrayList<MallOrderDTO>();
			for (Row order : Dto.page(rows, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize))
				orders.add(GiftTokens.order(data, order));
			return orders;
		}
	}

	/** The customer's order of that number. */
	public MallOrderDTO getMallOrderInfoByOrderNo(String orderNoXJ) {
		synchronized (data) {
			Row order = data.findBy("mallorder", "orderNo", orderNoXJ);
			if (order == null || order.lng("customerId") != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			return GiftTokens.order(data, order);
		}
	}

	/**
	 * A stored-value card order ([cardorder]) of the seller's cards, for pick-up in one of its
	 * stores, priced at the cards' sale prices; unpaid until paid (payForMallOrder).
	 */
	public MallOrderDTO createMallOrder(MallOrderArgsDTO args) {
		synchronized (data) {
			long self = Session.customerId();
			Row store = Dto.storeRow(data, args.getInMallStoreId());
			if (!store.lng("sellerId").equals(args.getSellerId()))
				throw new ServiceException(Dto.BAD_REQUEST, "商户信息有误");
			if (args.getGoodsEntityList() == null || args.getGoodsEntityList().isEmpty())
				throw new ServiceException(Dto.BAD_REQUEST, "请选择储值卡");
			StringBuilder goods = new StringBuilder();
			double amount = 0;
			for (MallOrderGoodsDTO line : args.getGoodsEntityList()) {
				Row card = data.find("card", line.getGoodsId());
				if (card == null || !card.lng("sellerId").equals(args.getSellerId()))
					throw new ServiceException(Dto.NOT_FOUND, "储值卡不存在");
				if (line.getQuantity() == null || line.getQuantity() <= 0)
					throw new ServiceException(Dto.BAD_REQUEST, "购买数量有误");
				if (line.getQuantity() > card.integer("stock"))
					throw new ServiceException(Dto.BAD_REQUEST, card.str("name") + "库存不足");
				goods.append(goods.length() == 0 ? "" : ",").append(card.id()).append(':').append(line.getQuantity());
				amount += card.dbl("salePrice") * line.getQuantity();
			}
			Date now = new Date();
			Row order = data.insert("cardorder");
			order.set("orderNo", "K" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", order.id()))
					.set("customerId", self).set("sellerId", args.getSellerId()).set("storeId", store.id())
					.set("goods", goods).set("amount", Receipts.money(amount)).set("status", 1)
					.set("phone", args.getToPhoneNumberOrIdNumber())
					.set("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
			return cardOrder(order);
		}
	}

	/**
	 * Starts paying the customer's unpaid card order by WeChat Pay (3) or Alipay (10): billing
	 * services this stand-in can't reach, so it answers what their SDKs need to start and the
	 * order stays unpaid.
	 */
	public MallPaymentDTO payForMallOrder(MallOrderDTO goodsInfo, String payerOpenId) {
		synchronized (data) {
			Row order = data.find("cardorder", goodsInfo.getId());
			if (order == null || order.lng("customerId") != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			if (order.integer("status") != 1)
				throw new ServiceException(Dto.BAD_REQUEST, "订单已支付");
			Integer payType = goodsInfo.getOrderPayType();
			MallPaymentDTO payment = new MallPaymentDTO();
			payment.setOrderNumber(order.str("orderNo"));
			String nonce = Long.toHexString(data.random.nextLong());
			if (payType != null && payType == 3) {
				payment.setPay_info("{\"appId\":\"YOUR_WECHAT_APP_ID\",\"package\":\"prepay_id=wx" + order.str("orderNo")
						+ "\",\"nonceStr\":\"" + nonce + "\",\"timeStamp\":\"" + System.currentTimeMillis() / 1000
						+ "\",\"paySign\":\"" + nonce + "\"}");
				payment.setSubMchId("1900000109");
			} else if (payType != null && payType == 10) {
				payment.setOrderInfo("out_trade_no=" + order.str("orderNo") + "&total_amount=" + order.str("amount"));
			} else {
				throw new ServiceException(Dto.BAD_REQUEST, "不支持的支付方式");
			}
			order.set("payType", payType);
			return payment;
		}
	}

	/** The customer's stored-value card order. */
	public MallOrderDTO getMallOrderInfoById(Long mallOrderId) {
		synchronized (data) {
			Row order = data.find("cardorder", mallOrderId);
			if (order == null || order.lng("customerId") != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			return cardOrder(order);
		}
	}

	private MallOrderDTO cardOrder(Row order) {
		MallOrderDTO dto = new MallOrderDTO();
		dto.setId(order.id());
		dto.setOrderNo(order.str("orderNo"));
		dto.setType(MallGoodsServiceImpl.TYPE_CARD);
		dto.setTypeName("储值卡");
		dto.setStatus(order.integer("status"));
		dto.setStatusName(order.integer("status") == 3 ? "已支付" : "待支付");
		dto.setOrderPayType(order.integer("payType"));
		dto.setOrderAmount(order.dbl("amount"));
		dto.setTotalAmount(order.dbl("amount"));
		dto.setActualTotalAmount(order.dbl("amount"));
		dto.setCreatedTime(order.date("created"));
		dto.setStoreDTO(Dto.store(data, data.find("store", order.lng("storeId"))));
		List<MallOrderGoodsDTO> lines = new ArrayList<MallOrderGoodsDTO>();
		double value = 0;
		for (Map.Entry<Long, Integer> item : order.pairs("goods").entrySet()) {
			Row card = data.find("card", item.getKey());
			MallOrderGoodsDTO line = new MallOrderGoodsDTO();
			line.setOrderId(order.id());
			line.setGoodsId(card.id());
			line.setGoodsName(card.str("name"));
			line.setGoodsImageUrl(data.imageUrl(card.str("image")));
			line.setUnitPrice(card.dbl("salePrice"));
			line.setOriginalPrice(card.dbl("valuePrice"));
			line.setQuantity(item.getValue());
			lines.add(line);
			value += card.dbl("valuePrice") * item.getValue();
		}
		dto.setTotalValueAmount(value);
		dto.setOrderGoodsList(lines);
		return dto;
	}
}
