package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.mall.contract.dto.MallOrderDTO;
import com.x.mymall.mall.contract.dto.MallOrderGoodsDTO;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The coupons customers hold ([customergift], of the [gift] definitions), the coupon mall orders
 * ([mallorder]) and the coupon codes a cashier redeems; shared by the coupon services.
 */
final class GiftTokens {

	/** Mall order types and statuses, as in [mallorder]. */
	static final int ORDER_FREE = 1;
	static final int ORDER_PAID = 3;

	private GiftTokens() {
	}

	/** Coupon statuses, as in [customergift]. */
	static final int TO_USE = 1;
	static final int USED = 2;
	static final int EXPIRED = 4;

	/** Whether the customer's coupon is still to be used: not used and its gift not ended. */
	static boolean usable(MallData data, Row token) {
		return token.integer("status") == TO_USE && new Date().before(data.find("gift", token.lng("giftId")).date("end"));
	}

	/** A coupon the customer holds, with its gift's terms. */
	static CustomerGiftTokenDTO token(MallData data, Row token) {
		Row gift = data.find("gift", token.lng("giftId"));
		GiftTokenDefAppDTO def = Dto.giftDef(data, gift);
		CustomerGiftTokenDTO dto = new CustomerGiftTokenDTO();
		dto.setId(token.id());
		dto.setGiftDefId(gift.id());
		dto.setGiftDefType(def.getGiftDefType());
		dto.setSellerId(def.getSellerId());
		dto.setSellerName(def.getSellerName());
		dto.setName(def.getName());
		dto.setValueAmount(def.getValueAmount() == null ? 0 : def.getValueAmount());
		dto.setSellAmount(def.getSellAmount() == null ? 0 : def.getSellAmount());
		dto.setDescription(def.getDescription());
		dto.setUseNoticeContent(def.getUseNoticeContent());
		dto.setImageUrl(def.getImageUrl());
		dto.setStartDate(def.getStartDate());
		dto.setEndDate(def.getEndDate());
		dto.setExpiryDate(def.getEndDate());
		dto.setGoodsList(def.getGoodsList());
		dto.setCreatorStoreId(token.lng("storeId"));
		dto.setIsUsed(token.integer("status") == USED);
		return dto;
	}

	/**
	 * The customer claims a free coupon of the gift (of the given type) as a mall order: refused when
	 * the gift is of another type, not offered now, out of stock, or the customer holds its limit.
	 */
	static MallOrderDTO claim(MallData data, long customerId, Long giftId, int type) {
		Row gift = data.find("gift", giftId);
		if (gift == null || gift.integer("type") != type)
			throw new ServiceException(Dto.NOT_FOUND, "券不存在");
		Date now = new Date();
		if (!gift.flag("enabled") || now.before(gift.date("start")) || !now.before(gift.date("end")))
			throw new ServiceException(Dto.BAD_REQUEST, "该券不在领取时间内");
		if (gift.integer("stock") <= 0)
			throw new ServiceException(Dto.BAD_REQUEST, "券已领完");
		int held = 0;
		for (Row token : data.table("customergift"))
			if (token.lng("customerId") == customerId && token.lng("giftId").equals(giftId))
				held++;
		Integer limit = gift.integer("limit");
		if (limit != null && held >= limit)
			throw new ServiceException(Dto.BAD_REQUEST, "每人限领" + limit + "张");
		gift.set("stock", gift.integer("stock") - 1);
		String today = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
		List<Long> stores = gift.longs("stores");
		Long storeId = stores.isEmpty() ? firstStoreOf(data, gift.lng("sellerId")) : stores.get(0);
		Row token = data.insert("customergift").set("customerId", customerId).set("giftId", giftId)
				.set("storeId", storeId).set("created", today).set("status", TO_USE);
		Row order = data.insert("mallorder");
		order.set("orderNo", "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", order.id()))
				.set("customerId", customerId).set("storeId", storeId).set("type", ORDER_FREE).set("status", ORDER_PAID)
				.set("giftId", giftId).set("tokenId", token.id()).set("quantity", 1).set("amount", "0.00")
				.set("created", today);
		return order(data, order);
	}

	/** A coupon mall order with its store, coupon and the coupon as its one goods line. */
	static MallOrderDTO order(MallData data, Row order) {
		Row gift = data.find("gift", order.lng("giftId"));
		Row token = data.find("customergift", order.lng("tokenId"));
		CustomerGiftTokenDTO coupon;
		if (token != null) {
			coupon = token(data, token);
		} else {
			GiftTokenDefAppDTO def = Dto.giftDef(data, gift);
			coupon = new CustomerGiftTokenDTO();
			coupon.setGiftDefId(def.getId());
			coupon.setGiftDefType(def.getGiftDefType());
			coupon.setName(def.getName());
			coupon.setValueAmount(def.getValueAmount() == null ? 0 : def.getValueAmount());
			coupon.setStartDate(def.getStartDate());
			coupon.setEndDate(def.getEndDate());
		}
		MallOrderDTO dto = new MallOrderDTO();
		dto.setId(order.id());
		dto.setOrderNo(order.str("orderNo"));
		dto.setType(order.integer("type"));
		dto.setTypeName(order.integer("type") == ORDER_FREE ? "免费领券" : "折扣券");
		dto.setStatus(order.integer("status"));
		dto.setStatusName(order.integer("status") == ORDER_PAID ? "已支付" : "待支付");
		dto.setOrderAmount(order.dbl("amount"));
		dto.setTotalAmount(order.dbl("amount"));
		dto.setActualTotalAmount(order.dbl("amount"));
		dto.setOrderPayTypeName(order.str("payName"));
		dto.setCreatedTime(order.date("created"));
		dto.setStoreDTO(Dto.store(data, data.find("store", order.lng("storeId"))));
		dto.setCustomerDTO(Dto.customer(data, data.find("customer", order.lng("customerId"))));
		dto.setCustomerGiftTokenDTO(coupon);
		MallOrderGoodsDTO line = new MallOrderGoodsDTO();
		line.setOrderId(order.id());
		line.setGoodsId(gift.id());
		line.setGoodsName(gift.str("name"));
		line.setGoodsImageUrl(data.imageUrl(gift.str("image")));
		line.setQuantity(order.integer("quantity"));
		line.setUnitPrice(order.dbl("amount") / order.integer("quantity"));
		List<MallOrderGoodsDTO> lines = new ArrayList<MallOrderGoodsDTO>();
		lines.add(line);
		dto.setOrderGoodsList(lines);
		return dto;
	}

	/**
	 * A code for the cashier to redeem the customer's usable coupon of the gift with; refused when
	 * the customer holds none.
	 */
	static String issueCode(MallData data, long customerId, Long giftId, Long sellerId) {
		for (Row token : data.table("customergift")) {
			if (token.lng("customerId") == customerId && token.lng("giftId").equals(giftId) && usable(data, token)
					&& (sellerId == null || sellerId.equals(data.find("gift", giftId).lng("sellerId")))) {
				String code;
				do {
					code = String.format("%02d%016d", 19, (long) (data.random.nextDouble() * 1e16));
				} while (data.giftCodes.containsKey(code));
				data.giftCodes.put(code, token.id());
				return code;
			}
		}
		throw new ServiceException(Dto.BAD_REQUEST, "没有可使用的券");
	}

	/** The cashier redeems the coupon a code was issued for; false for an unknown or used one. */
	static boolean redeem(MallData data, String code) {
		synchronized (data) {
			Row token = data.find("customergift", data.giftCodes.get(code));
			if (token == null || !usable(data, token))
				return false;
			token.set("status", USED);
			data.notifyAll();
			return true;
		}
	}

	private static Long firstStoreOf(MallData data, Long sellerId) {
		for (Row store : data.table("store"))
			if (store.lng("sellerId").equals(sellerId))
				return store.id();
		return null;
	}
}
