package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderSubmitDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleRecordDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleStoreDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Presale orders, AppUnifyOrderService's part for them: an order of type 5 buys one unit of the
 * presale its lines name (the app sends the presale's id as each line's goods id), for its sale
 * price, to be picked up at one of its stores in its pick-up period. The order is kept with the
 * others ([order], its goods in [orderGoods] at their price, the presale's saving as its discount)
 * and paid the same way; [presaleorder] ties it to its presale. Its goods are not taken out of the
 * store's stock now: they are picked up later.
 */
final class PreSaleOrders {

	static final int TYPE = 5;

	private PreSaleOrders() {
	}

	static boolean is(UnifyOrderSubmitDTO submit) {
		return Integer.valueOf(TYPE).equals(submit.getType());
	}

	/** The presale the submitted order buys; refused when it is not on sale now or not picked up at the store. */
	private static Row presale(MallData data, UnifyOrderSubmitDTO submit) {
		List<UnifyOrderGoodsDTO> lines = submit.getUnifyOrderGoodsDTOList();
		if (lines == null || lines.isEmpty())
			throw new ServiceException(Dto.BAD_REQUEST, "订单商品为空");
		Row presale = data.find("presale", lines.get(0).getGoodsId());
		if (presale == null)
			throw new ServiceException(Dto.NOT_FOUND, "预售商品不存在");
		Date now = new Date();
		if (now.before(presale.date("openStart")) || !now.before(presale.date("openEnd")))
			throw new ServiceException(Dto.BAD_REQUEST, "不在预售时间内");
		if (!presale.longs("stores").contains(submit.getStoreId()))
			throw new ServiceException(Dto.BAD_REQUEST, "该门店不提供此预售提货");
		return presale;
	}

	/**
	 * Fills the order's lines (the presale's goods at their price, each naming the presale as its
	 * main goods) and amounts (its sale price) in.
	 */
	static void price(MallData data, Row store, UnifyOrderSubmitDTO submit) {
		Row presale = presale(data, submit);
		List<UnifyOrderGoodsDTO> lines = new ArrayList<UnifyOrderGoodsDTO>();
		double total = 0;
		for (Map.Entry<Long, Integer> part : presale.pairs("goods").entrySet()) {
			Row goods = data.find("goods", part.getKey());
			double price = price(data, presale, store.id(), goods.id());
			UnifyOrderGoodsDTO line = new UnifyOrderGoodsDTO();
			line.setGoodsId(goods.id());
			line.setStoreId(store.id());
			line.setGoodsName(goods.str("name"));
			line.setGoodsImgUrl(data.imageUrl(goods.str("image")));
			line.setQuantity(part.getValue());
			line.setPrice(price);
			line.setOriginAmount(round(price * part.getValue()));
			line.setDiscountAmount(round(price * part.getValue()));
			line.setMainGoodsId(presale.id());
			lines.add(line);
			total += price * part.getValue();
		}
		double salePrice = presale.dbl("salePrice");
		submit.setUnifyOrderGoodsDTOList(lines);
		submit.setSellerId(store.lng("sellerId"));
		submit.setTotalAmount(round(total));
		submit.setDiscountType(null);
		submit.setDiscountAmount(round(total - salePrice));
		submit.setReceivableAmount(salePrice);
		submit.setActuallyAmount(salePrice);
		submit.setPaymentAmount(salePrice);
		submit.setMergeCardPaymentAmount(0.0);
	}

	/** The goods' price in the store, else in the first of the presale's stores that sells it, else 0. */
	private static double price(MallData data, Row presale, long storeId, long goodsId) {
		Row stock = Dto.stock(data, storeId, goodsId);
		for (Long other : presale.longs("stores"))
			if (stock == null)
				stock = Dto.stock(data, other, goodsId);
		return stock == null ? 0 : stock.dbl("price");
	}

	/** Keeps the new order's goods (priced by {@link #price}) and ties it to its presale. */
	static void keep(MallData data, Row order, UnifyOrderSubmitDTO submit) {
		for (UnifyOrderGoodsDTO line : submit.getUnifyOrderGoodsDTOList())
			data.insert("orderGoods").set("orderId", order.id()).set("goodsId", line.getGoodsId())
					.set("quantity", line.getQuantity()).set("price", line.getPrice()).set("originPrice", line.getPrice());
		data.insert("presaleorder").set("orderId", order.id())
				.set("presaleId", submit.getUnifyOrderGoodsDTOList().get(0).getMainGoodsId());
	}

	/**
	 * A page of the customer's paid presale orders, newest first: state 1 those still to be picked
	 * up, 2 those picked up (status 4) or whose pick-up period is over.
	 */
	static List<UnifyPreSaleRecordDTO> list(MallData data, long customerId, int state, int pageNum, int pageSize) {
		List<Row> orders = new ArrayList<Row>();
		Date now = new Date();
		for (Row link : data.table("presaleorder")) {
			Row order = data.find("order", link.lng("orderId"));
			int status = order.integer("status");
			if (order.lng("customerId") != customerId || (status != 3 && status != 10 && status != 4))
				continue;
			boolean over = status == 4 || !now.before(data.find("presale", link.lng("presaleId")).date("convertEnd"));
			if (over == (state == 2))
				orders.add(order);
		}
		Collections.sort(orders, new Comparator<Row>() {
			@Override
			public int compare(Row a, Row b) {
				int byTime = b.date("created").compareTo(a.date("created"));
				return byTime != 0 ? byTime : Long.compare(b.id(), a.id());
			}
		});
		List<UnifyPreSaleRecordDTO> records = new ArrayList<UnifyPreSaleRecordDTO>();
		for (Row order : Dto.page(orders, pageNum, pageSize))
			records.add(record(data, order));
		return records;
	}

	/** The customer's presale order of that serial number; another's or an unknown one is not found. */
	static UnifyPreSaleRecordDTO find(MallData data, long customerId, String serial) {
		Row order = data.findBy("order", "serial", serial);
		if (order == null || order.lng("customerId") != customerId || data.findBy("presaleorder", "orderId", order.id()) == null)
			throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
		return record(data, order);
	}

	private static UnifyPreSaleRecordDTO record(MallData data, Row order) {
		Row presale = data.find("presale", data.findBy("presaleorder", "orderId", order.id()).lng("presaleId"));
		UnifyPreSaleDTO sale = Dto.presale(data, presale);
		UnifyPreSaleRecordDTO dto = new UnifyPreSaleRecordDTO();
		dto.setId(order.id());
		dto.setOrderSerialNumber(order.str("serial"));
		dto.setCustomerId(order.lng("customerId"));
		dto.setDeliveredCode(order.str("pickCode"));
		dto.setStoreId(order.lng("storeId"));
		dto.setSellerId(data.find("store", order.lng("storeId")).lng("sellerId"));
		dto.setPrice(sale.getSalePrice());
		dto.setCreateTime(order.date("created"));
		dto.setStatus(order.integer("status"));
		dto.setUpsaId(presale.id());
		dto.setName(sale.getName());
		dto.setImageUrl(sale.getImageUrl());
		dto.setDescription(sale.getDescription());
		dto.setConvertStartDate(sale.getConvertStartDate());
		dto.setConvertEndDate(sale.getConvertEndDate());
		dto.setUnifyOrderGoodsDTOList(AppUnifyOrderServiceImpl.order(data, order).getUnifyOrderGoodsDTOList());
		for (UnifyPreSaleStoreDTO store : sale.getStoreDTOList())
			if (store.getStoreId().equals(order.lng("storeId")))
				dto.setUnifyPreSaleStoreDTO(store);
		return dto;
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}
}
