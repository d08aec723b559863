// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.x.mymall.store.contract.dto.MarketCashGoodsDTO;
import com.x.mymall.store.contract.dto.MarketCashLogExDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * AppMarketingCashService: the marketing-cash promotions ([marketcash]) and the cash receipts
 * earned from them ([cashlog]), paid into the customer's wallet.
 */
class AppMarketingCashServiceImpl {

	/** MarketCashLogExDTO's types: 6 an amount spent, 8 an amount spent on the promotion's goods. */
	static final int LOG_AMOUNT = 6;
	static final int LOG_GOODS_AMOUNT = 8;

	private final MallData data;

	AppMarketingCashServiceImpl(MallData data) {
		this.data = data;
	}

	/** A page of the promotions running now, in the given store or (null) in any. */
	public List<MarketCashExDTO> getMarketingCashList(Long storeId, Integer pageIndex, Integer pageSize) {
		synchronized (data) {
			Date now = new Date();
			List<MarketCashExDTO> running = new ArrayList<MarketCashExDTO>();
			for (Row cash : data.table("marketcash"))
				if ((storeId == null || Dto.inStore(cash, "stores", storeId)) && !now.before(cash.date("start"))
						&& now.before(cash.date("end")))
					running.add(promotion(cash));
			return Dto.page(running, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize);
		}
	}

	/** The promotion with its stores, goods and how often it was earned so far, or null for an unknown id. */
	public MarketCashExDTO getMarketingCashDetail(Long id) {
		synchronized (data) {
			Row cash = data.find("marketcash", id);
			return cash == null ? null : promotion(cash);
		}
	}

	private MarketCashExDTO promotion(Row cash) {
		MarketCashExDTO dto = new MarketCashExDTO();
		dto.setId(cash.id());
		dto.setMarketingName(cash.str("name"));
		dto.setType(cash.integer("type"));
		dto.setExecuteType(cash.integer("executeType"));
		dto.setExecuteGoodsId(cash.lng("executeGoodsId"));
		dto.setExecuteAmount(cash.dbl("executeAmount"));
		dto.setCashAmount(cash.dbl("cashAmount"));
		dto.setStartDate(cash.date("start"));
		dto.setEndDate(cash.date("end"));
		dto.setLimit(cash.integer("limit"));
		dto.setNumber(cash.integer("number"));
		int earned = 0;
		for (Row log : data.table("cashlog"))
			if (log.lng("marketcashId") == cash.id())
				earned++;
		dto.setExecuteCount(earned);
		List<Long> storeIds = cash.longs("stores");
		List<StoreDTO> stores = new ArrayList<StoreDTO>();
		for (Row store : data.table("store"))
			if (storeIds.isEmpty() || storeIds.contains(store.id()))
				stores.add(Dto.store(data, store));
		dto.setStoreDTOList(stores);
		List<MarketCashGoodsDTO> goods = new ArrayList<MarketCashGoodsDTO>();
		for (Long goodsId : cash.longs("goods")) {
			Row row = data.find("goods", goodsId);
			MarketCashGoodsDTO item = new MarketCashGoodsDTO();
			item.setId(goodsId);
			item.setName(row.str("name"));
			item.setImageUrl(data.imageUrl(row.str("image")));
			// Priced as in the first of its stores that sells it, at its sale price while on sale.
			for (StoreDTO store : stores) {
				Row stock = Dto.stock(data, store.getId(), goodsId);
				if (stock != null && item.getPrice() == null)
					item.setPrice(stock.dbl("execPrice") != null ? stock.dbl("execPrice") : stock.dbl("price"));
			}
			goods.add(item);
		}
		dto.setUnifyGoodsStoreDTOList(goods);
		return dto;
	}

	/** The cash the customer's receipt of that serial number earned, one row a promotion. */
	public List<MarketCashLogExDTO> getMarketingCashLogList(String serialNumber) {
		synchronized (data) {
			long self = Session.customerId();
			List<MarketCashLogExDTO> logs = new ArrayList<MarketCashLogExDTO>();
			for (Row log : data.table("cashlog")) {
				if (log.lng("customerId") != self || !log.str("serial").equals(serialNumber))
					continue;
				Row cash = data.find("marketcash", log.lng("marketcashId"));
				Row receipt = data.findBy("receipt", "serial", serialNumber);
				MarketCashLogExDTO dto = new MarketCashLogExDTO();
				dto.setStoreName(data.find("store", receipt.lng("storeId")).str("name"));
				dto.setStartDate(cash.date("start"));
				dto.setEndDate(cash.date("end"));
				dto.setExecuteAmount(cash.dbl("executeAmount"));
				dto.setTotalAmount(log.dbl("amount"));
				dto.setType(cash.integer("executeType") == 2 ? LOG_GOODS_AMOUNT : LOG_AMOUNT);
				logs.add(dto);
			}
			return logs;
		}
	}

	/**
	 * A completed receipt earns the cash of each promotion running in its store whose amount it
	 * reaches (on the promotion's goods, for one of goods): logged, and paid into the wallet with
	 * a bill.
	 */
	static void earn(MallData data, Row receipt) {
		Date now = new Date();
		for (Row cash : data.table("marketcash")) {
			if (!cash.longs("stores").contains(receipt.lng("storeId")) || now.before(cash.date("start"))
					|| !now.before(cash.date("end")))
				continue;
			double spent = receipt.dbl("total");
			if (cash.integer("executeType") == 2) {
				spent = 0;
				for (Row line : data.table("receiptgoods"))
					if (line.lng("receiptId") == receipt.id() && line.lng("goodsId").equals(cash.lng("executeGoodsId")))
						spent += line.dbl("quantity") * line.dbl("unitPrice");
			}
			if (spent < cash.dbl("executeAmount"))
				continue;
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
			data.insert("cashlog").set("serial", receipt.str("serial")).set("marketcashId", cash.id())
					.set("customerId", receipt.lng("customerId")).set("amount", cash.str("cashAmount")).set("created", time);
			AppCustomerCapitalServiceImpl.bill(data, receipt.lng("customerId"), AppCustomerCapitalServiceImpl.BILL_PROMOTION,
					cash.dbl("cashAmount"), "红包活动-消费满N元返M元", receipt.lng("storeId"), null, null);
		}
	}
}
