// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPaymentDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * AppUnifyOrderService: the logged-in customer's online orders ([order] with their [orderGoods]),
 * listed by the tab the app asks for, read one by one, and cancelled.
 *
 * Order status: 2 unpaid, 3 paid (auditStatus 1: the store has not taken it on yet), 4 finished,
 * 5 cancelled, 8 to be delivered, 9 being delivered, 10 to be picked up (see [order] in mall-data.txt).
 *
 * A new order is priced from the store's [stock] (the sale price up to the per-order limit, the
 * price beyond it) less the best coupon the customer holds ([customergift]: a discount on the whole
 * order or on one goods, one an order), and paid by stored-value card ([expensecard], debited for
 * real). WeChat Pay and Alipay are billing services: paying by them only answers what their SDK
 * needs to start, and the order stays unpaid.
 */
class AppUnifyOrderServiceImpl {

	/** The order type of a points exchange. */
	static final int POINTS = 3;

	private final MallData data;

	AppUnifyOrderServiceImpl(MallData data) {
		this.data = data;
	}

	/** The order's goods priced in the store, less the best coupon the customer holds; nothing is kept. */
	public UnifyOrderSubmitDTO calculateUnifyOrderForAPP(UnifyOrderSubmitDTO submit) {
		synchronized (data) {
			price(Session.customerId(), submit);
			return submit;
		}
	}

	/**
	 * Keeps the order, unpaid, takes its goods out of stock and uses up its coupon. With
	 * useExpenseCard the customer's stored-value card pays what it can; when that is the whole
	 * amount it is debited and the order is paid at once.
	 */
	public UnifyOrderDTO createUnifyOrderForAPP(UnifyOrderSubmitDTO submit) {
		synchronized (data) {
			long customerId = Session.customerId();
			if (Integer.valueOf(POINTS).equals(submit.getType()))
				return exchangePoints(customerId, submit);
			Row token = price(customerId, submit);
			Row customer = data.find("customer", customerId);
			Row order = data.insert("order");
			order.set("serial", "U" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", order.id()))
					.set("customerId", customerId).set("storeId", submit.getStoreId()).set("type", submit.getType())
					.set("status", 2).set("delivery", Boolean.TRUE.equals(submit.getDelivery()) ? "Y" : "N")
					.set("name", customer.str("name")).set("phone", customer.str("phone")).set("deliveryAmount", 0)
					.set("discount", submit.getDiscountAmount()).set("cardAmount", 0).set("remark", submit.getRemark())
					.set("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.set("deliveryStart", minutes(submit.getDeliveryStartTime())).set("deliveryEnd", minutes(submit.getDeliveryEndTime()));
			if (PreSaleOrders.is(submit))
				PreSaleOrders.keep(data, order, submit);
			else for (UnifyOrderGoodsDTO line : submit.getUnifyOrderGoodsDTOList()) {
				Row stock = Dto.stock(data, submit.getStoreId(), line.getGoodsId());
				stock.set("stock", stock.integer("stock") - line.getQuantity());
				int atSale = saleUnits(stock, line.getQuantity());
				if (atSale > 0)
					data.insert("orderGoods").set("orderId", order.id()).set("goodsId", line.getGoodsId())
							.set("quantity", atSale).set("price", stock.dbl("execPrice")).set("originPrice", stock.dbl("price"));
				if (line.getQuantity() > atSale)
					data.insert("orderGoods").set("orderId", order.id()).set("goodsId", line.getGoodsId())
							.set("quantity", line.getQuantity() - atSale).set("price", stock.dbl("price"));
			}
			if (token != null)
				token.set("status", GiftTokens.USED);
			if (Boolean.TRUE.equals(submit.getUseExpenseCard())) {
				Row store = Dto.storeRow(data, submit.getStoreId());
				double covered = Math.min(cardBalance(customerId, store), submit.getActuallyAmount());
				order.set("cardAmount", round(covered));
				if (covered > 0 && round(covered) == submit.getActuallyAmount())
					payByCard(order, store, covered);
			}
			return order(data, order);
		}
	}

	/**
	 * The customer's points exchange orders (type 3), newest first, in the store or of the seller
	 * when given. The contract names the last parameters pageSize, pageNum; the app passes the page,
	 * then its size.
	 */
	public List<UnifyOrderDTO> selectUnifyOrderForPointC(Integer storeId, String sellerId, int pageNum, int pageSize) {
		synchronized (data) {
			long customerId = Session.customerId();
			List<Row> rows = new ArrayList<Row>();
			for (Row order : data.table("order"))
				if (order.lng("customerId") == customerId && Integer.valueOf(POINTS).equals(order.integer("type"))
						&& (storeId == null || order.lng("storeId") == storeId.longValue())
						&& (sellerId == null || sellerId.equals(String.valueOf(data.find("store", order.lng("storeId")).lng("sellerId")))))
					rows.add(0, order);
			List<UnifyOrderDTO> orders = new ArrayList<UnifyOrderDTO>();
			for (Row order : Dto.page(rows, pageNum, pageSize))
				orders.add(order(data, order));
			return orders;
		}
	}

	/**
	 * A points exchange order: one unit of a points goods ([points], by its goods id) at one of its
	 * stores; refused when sold out or when the customer has too few points, else the points are
	 * deducted and the unit counted sold. With no cash part it is paid at once (3: to be picked up);
	 * a cash part is left unpaid (2) for the cashier.
	 */
	private UnifyOrderDTO exchangePoints(long customerId, UnifyOrderSubmitDTO submit) {
		Row store = Dto.storeRow(data, submit.getStoreId());
		List<UnifyOrderGoodsDTO> lines = submit.getUnifyOrderGoodsDTOList();
		Long goodsId = lines == null || lines.isEmpty() ? null : lines.get(0).getMainGoodsId();
		Row points = null;
		for (Row row : data.table("points"))
			if (row.lng("goodsId").equals(goodsId) && row.longs("stores").contains(store.id()))
				points = row;
		if (points == null)
			throw new ServiceException(Dto.NOT_FOUND, "该门店没有此积分商品");
		if (points.integer("stock") - points.integer("sold") <= 0)
			throw new ServiceException(Dto.BAD_REQUEST, "商品已售罄");
		Row customer = data.find("customer", customerId);
		if (customer.dbl("points") < points.lng("points"))
			throw new ServiceException(Dto.BAD_REQUEST, "您的积分不足");
		customer.set("points", customer.dbl("points").longValue() - points.lng("points"));
		points.set("sold", points.integer("sold") + 1);
		boolean cash = points.dbl("price") > 0;
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		Row order = data.insert("order");
		order.set("serial", "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", order.id()))
				.set("customerId", customerId).set("storeId", store.id()).set("type", POINTS).set("status", cash ? 2 : 3)
				.set("delivery", "N").set("name", customer.str("name")).set("phone", customer.str("phone"))
				.set("deliveryAmount", 0).set("cardAmount", 0).set("created", now).set("paid", cash ? null : now);
		data.insert("orderGoods").set("orderId", order.id()).set("goodsId", goodsId).set("quantity", 1)
				.set("price", points.dbl("price"));
		return order(data, order);
	}

	/**
	 * Pays the customer's unpaid order: by stored-value card (126) for real, refused when the card
	 * is short; by WeChat (1) or Alipay (2) only what their SDK needs to start, the order stays unpaid.
	 */
	public UnifyPaymentDTO payUnifyOrderForApp(String unifyOrderNum, Integer payType) {
		synchronized (data) {
			long customerId = Session.customerId();
			Row order = data.findBy("order", "serial", unifyOrderNum);
			if (order == null || order.lng("customerId") != customerId)
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			if (order.integer("status") != 2)
				throw new ServiceException(Dto.BAD_REQUEST, "订单不是待付款状态");
			double amount = order(data, order).getActuallyAmount();
			UnifyPaymentDTO payment = new UnifyPaymentDTO();
			payment.setOrderNumber(unifyOrderNum);
			String nonce = Long.toHexString(data.random.nextLong());
			if (payType != null && payType == 126) {
				Row store = data.find("store", order.lng("storeId"));
				if (cardBalance(customerId, store) < amount)
					throw new ServiceException(Dto.BAD_REQUEST, "储值卡余额不足");
				payByCard(order, store, amount);
			} else if (payType != null && payType == 1) {
				payment.setSubMchId("1900000109");
				payment.setPay_info("{\"appId\":\"YOUR_WECHAT_APP_ID\",\"package\":\"prepay_id=wx" + nonce + "\",\"nonceStr\":\""
						+ nonce + "\",\"timeStamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"paySign\":\"" + nonce + "\"}");
			} else if (payType != null && payType == 2) {
				payment.setOrderInfo("out_trade_no=" + unifyOrderNum + "&total_amount=" + String.format("%.2f", amount
						- order.dbl("cardAmount")) + "&nonce_str=" + nonce);
			} else {
				throw new ServiceException(Dto.BAD_REQUEST, "不支持的支付方式");
			}
			return payment;
		}
	}

	/**
	 * Prices the submitted goods in the store and fills the order's amounts in, less the best coupon
	 * the customer holds there (returned, or null); refused when a goods is not sold there or short of
	 * stock.
	 */
	private Row price(long customerId, UnifyOrderSubmitDTO submit) {
		Row store = Dto.storeRow(data, submit.getStoreId());
		if (PreSaleOrders.is(submit)) {
			PreSaleOrders.price(data, store, submit);
			return null;
		}
		if (submit.getUnifyOrderGoodsDTOList() == null || submit.getUnifyOrderGoodsDTOList().isEmpty())
			throw new ServiceException(Dto.BAD_REQUEST, "订单商品为空");
		double total = 0;
		double amount = 0;
		List<UnifyOrderGoodsDTO> lines = new ArrayList<UnifyOrderGoodsDTO>();
		for (UnifyOrderGoodsDTO item : submit.getUnifyOrderGoodsDTOList()) {
			Row stock = Dto.stock(data, store.id(), item.getGoodsId());
			if (stock == null)
				throw new ServiceException(Dto.NOT_FOUND, "商品已下架");
			Row goods = data.find("goods", item.getGoodsId());
			int quantity = item.getQuantity() == null ? 0 : item.getQuantity();
			if (quantity <= 0)
				throw new ServiceException(Dto.BAD_REQUEST, "请选择商品数量");
			if (stock.integer("stock") < quantity)
				throw new ServiceException(Dto.BAD_REQUEST, goods.str("name") + "库存不足");
			int atSale = saleUnits(stock, quantity);
			double lineAmount = round(atSale * (atSale > 0 ? stock.dbl("execPrice") : 0) + (quantity - atSale) * stock.dbl("price"));
			UnifyOrderGoodsDTO line = new UnifyOrderGoodsDTO();
			line.setGoodsId(goods.id());
			line.setStoreId(store.id());
			line.setGoodsName(goods.str("name"));
			line.setGoodsImgUrl(data.imageUrl(goods.str("image")));
			line.setQuantity(quantity);
			line.setPrice(atSale > 0 ? stock.dbl("execPrice") : stock.dbl("price"));
			line.setOriginAmount(round(stock.dbl("price") * quantity));
			line.setDiscountAmount(lineAmount);
			line.setStockStatus(true);
			lines.add(line);
			total += stock.dbl("price") * quantity;
			amount += lineAmount;
		}
		// The coupon saving the most: a discount coupon (type 2) on the whole amount, or a goods
		// discount coupon (type 3) on its goods' line.
		Row best = null;
		double saving = 0;
		for (Row token : data.table("customergift")) {
			if (token.lng("customerId") != customerId || !GiftTokens.usable(data, token))
				continue;
			Row gift = data.find("gift", token.lng("giftId"));
			if (!Dto.inStore(gift, "stores", store.id()))
				continue;
			double base = 0;
			if (gift.integer("type") == 2)
				base = amount;
			for (UnifyOrderGoodsDTO line : lines)
				if (gift.integer("type") == 3 && line.getGoodsId().equals(gift.lng("goodsId")))
					base = line.getDiscountAmount();
			double off = round(base * (10 - gift.dbl("value")) / 10);
			if (off > saving) {
				best = token;
				saving = off;
			}
		}
		submit.setUnifyOrderGoodsDTOList(lines);
		submit.setSellerId(store.lng("sellerId"));
		submit.setTotalAmount(round(total));
		submit.setDiscountType(best == null ? null : 3);
		submit.setDiscountAmount(round(saving));
		submit.setReceivableAmount(round(amount - saving));
		submit.setActuallyAmount(round(amount - saving));
		submit.setPaymentAmount(round(amount - saving));
		submit.setMergeCardPaymentAmount(0.0);
		return best;
	}

	/** How many of quantity units sell at the sale price: up to the limit, none without a sale price. */
	private static int saleUnits(Row stock, int quantity) {
		if (stock.dbl("execPrice") == null)
			return 0;
		return stock.integer("limit") == null ? quantity : Math.min(stock.integer("limit"), quantity);
	}

	/** What the customer's valid stored-value cards with the store's seller hold together. */
	private double cardBalance(long customerId, Row store) {
		double balance = 0;
		for (Row card : data.table("expensecard"))
			if (card.lng("customerId") == customerId && card.lng("sellerId").equals(store.lng("sellerId"))
					&& ExpenseCardServiceImpl.valid(card))
				balance += card.dbl("amount");
		return balance;
	}

	/**
	 * Debits the cards by the amount (recorded in their records) and marks the order paid by them,
	 * to be picked up with a new code.
	 */
	private void payByCard(Row order, Row store, double amount) {
		ExpenseCardServiceImpl.spend(data, order.lng("customerId"), store, amount, order.str("serial"));
		order.set("cardAmount", round(amount)).set("status", 3).set("auditStatus", 1)
				.set("pickCode", String.format("%06d", data.random.nextInt(1000000)))
				.set("paid", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/** A time as the data file keeps it, to the minute; none for none. */
	private static String minutes(Date time) {
		return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	/**
	 * A page of the customer's orders, newest first, of a tab: 0 all, 1 unpaid, 7 to receive (paid
	 * delivered orders not yet finished), 6 to pick up (paid pick-up orders not yet finished), 4
	 * finished. The contract names the parameters pageNum, pageSize, buyerId; the app passes the
	 * tab, the page and its size.
	 */
	public List<UnifyOrderDTO> getUnifyOrderList(Integer type, int pageNum, int pageSize) {
		synchronized (data) {
			long customerId = Session.customerId();
			List<Row> rows = new ArrayList<Row>();
			for (Row order : data.table("order"))
				if (order.lng("customerId") == customerId && inTab(order, type == null ? 0 : type))
					rows.add(order);
			Collections.sort(rows, new Comparator<Row>() {
				@Override
				public int compare(Row a, Row b) {
					int byTime = b.date("created").compareTo(a.date("created"));
					return byTime != 0 ? byTime : Long.compare(b.id(), a.id());
				}
			});
			List<UnifyOrderDTO> orders = new ArrayList<UnifyOrderDTO>();
			for (Row order : Dto.page(rows, pageNum, pageSize))
				orders.add(order(data, order));
			return orders;
		}
	}

	/**
	 * A page of the customer's presale orders (see PreSaleOrders): state 1 to be picked up, 2 picked
	 * up or past their pick-up period. The contract names the parameters pageNum, status, pageSize,
	 * goodsStatus; the app passes the state, null, the page and its size.
	 */
	public List<UnifyPreSaleRecordDTO> selectUnifyPreSaleOrder(Integer state, String status, int pageNum, int pageSize) {
		synchronized (data) {
			return PreSaleOrders.list(data, Session.customerId(), state == null ? 1 : state, pageNum, pageSize);
		}
	}

	public UnifyPreSaleRecordDTO selectUnifyPreSaleByOrderNum(String unifyOrderNum) {
		synchronized (data) {
			return PreSaleOrders.find(data, Session.customerId(), unifyOrderNum);
		}
	}

	public UnifyOrderDTO getUnifyOrderByOrderId(Long orderId) {
		synchronized (data) {
			return order(data, own(orderId));
		}
	}

	/**
	 * Cancels an unpaid order, or a paid one the store has not taken on yet (whose payment then
	 * goes back through a refund); the goods go back into the store's stock.
	 */
	public void cancelUnifyOrderById(Long orderId) {
		synchronized (data) {
			Row order = own(orderId);
			int status = order.integer("status");
			boolean paid = status == 3 && Integer.valueOf(1).equals(order.integer("auditStatus"));
			if (status != 2 && !paid)
				throw new ServiceException(Dto.BAD_REQUEST, "订单当前状态不能取消");
			StringBuilder refunded = new StringBuilder();
			for (Row goods : goodsOf(order.id())) {
				Row stock = Dto.stock(data, order.lng("storeId"), goods.lng("goodsId"));
				// A presale order's goods were not taken out of stock (see PreSaleOrders).
				if (stock != null && !Integer.valueOf(PreSaleOrders.TYPE).equals(order.integer("type")))
					stock.set("stock", stock.integer("stock") + goods.integer("quantity"));
				refunded.append(refunded.length() > 0 ? "," : "").append(goods.id()).append(':').append(goods.integer("quantity"));
			}
			order.set("status", 5);
			if (paid)
				data.insert("refund").set("serial", "R" + order.str("serial")).set("orderId", order.id()).set("status", 1)
						.set("created", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
						.set("goods", refunded);
		}
	}

	/** The customer's order with that id; another's or an unknown one is not found. */
	private Row own(Long orderId) {
		Row order = data.find("order", orderId);
		if (order == null || order.lng("customerId") != Session.customerId())
			throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
		return order;
	}

	private static boolean inTab(Row order, int type) {
		int status = order.integer("status");
		boolean delivery = order.flag("delivery");
		switch (type) {
		case 0:
			return true;
		case 1:
			return status == 2;
		case 7:
			return delivery && (status == 3 || status == 8 || status == 9);
		case 6:
			return !delivery && (status == 3 || status == 10);
		case 4:
			return status == 4;
		default:
			return false;
		}
	}

	List<Row> goodsOf(long orderId) {
		List<Row> goods = new ArrayList<Row>();
		for (Row row : data.table("orderGoods"))
			if (row.lng("orderId") == orderId)
				goods.add(row);
		return goods;
	}

	/** The order with its goods; its amounts are those it was priced at. */
	static UnifyOrderDTO order(MallData data, Row order) {
		Row store = data.find("store", order.lng("storeId"));
		UnifyOrderDTO dto = new UnifyOrderDTO();
		dto.setId(order.id());
		dto.setSerialNumber(order.str("serial"));
		dto.setCustomerId(order.lng("customerId"));
		dto.setStoreId(store.id());
		dto.setStoreName(store.str("name"));
		dto.setSellerId(store.lng("sellerId"));
		dto.setStoreImgUrl(data.imageUrl(store.str("logo")));
		dto.setType(order.integer("type"));
		dto.setStatus(order.integer("status"));
		dto.setAuditStatus(order.integer("auditStatus"));
		dto.setDelivery(order.flag("delivery"));
		dto.setTakeWay((byte) (order.flag("delivery") ? 1 : 0));
		dto.setName(order.str("name"));
		dto.setPhoneNumber(order.str("phone"));
		dto.setDeliverAddress(order.str("address"));
		dto.setDeliveredCode(order.str("pickCode"));
		dto.setRemark(order.str("remark"));
		dto.setCreateTime(order.date("created"));
		dto.setDeliveredStartTime(order.date("deliveryStart"));
		dto.setDeliveredEndTime(order.date("deliveryEnd"));
		dto.setPaymentTime(order.date("paid"));
		dto.setPaymentType(order.integer("paymentType"));
		double total = 0;
		List<UnifyOrderGoodsDTO> goods = new ArrayList<UnifyOrderGoodsDTO>();
		for (Row row : data.table("orderGoods")) {
			if (row.lng("orderId") != order.id())
				continue;
			Row item = data.find("goods", row.lng("goodsId"));
			UnifyOrderGoodsDTO line = new UnifyOrderGoodsDTO();
			line.setId(row.id());
			line.setOrderId(order.id());
			line.setGoodsId(item.id());
			line.setStoreId(store.id());
			line.setGoodsName(item.str("name"));
			line.setGoodsImgUrl(data.imageUrl(item.str("image")));
			line.setQuantity(row.integer("quantity"));
			line.setPrice(row.dbl("price"));
			line.setOriginAmount(row.dbl("originPrice"));
			line.setExtendMsg("{\"mallSpec\":" + item.integer("spec") + ",\"unifyGoodsStoreSpecDTO\":{\"mallSpec\":"
					+ item.integer("spec") + "}}");
			goods.add(line);
			total += row.dbl("price") * row.integer("quantity");
		}
		dto.setUnifyOrderGoodsDTOList(goods);
		total = Math.round(total * 100) / 100.0;
		double delivery = order.dbl("deliveryAmount") == null ? 0 : order.dbl("deliveryAmount");
		double card = order.dbl("cardAmount") == null ? 0 : order.dbl("cardAmount");
		double discount = order.dbl("discount") == null ? 0 : order.dbl("discount");
		double receivable = Math.round((total + delivery - discount) * 100) / 100.0;
		dto.setTotalAmount(total);
		dto.setDeliveryAmount(delivery);
		dto.setDiscountType(discount > 0 ? 3 : null);
		dto.setDiscountAmount(discount);
		dto.setReceivableAmount(receivable);
		dto.setActuallyAmount(receivable);
		dto.setMergeExpenseCardPaymentAmount(card);
		dto.setPaymentAmount(Math.round((receivable - card) * 100) / 100.0);
		dto.setRefundStatus(data.findBy("refund", "orderId", order.id()) != null);
		return dto;
	}
}
