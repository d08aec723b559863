package mallserver;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.dto.GiftGoodsDto;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleStoreDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds the contract's DTOs from records of the seed data; shared by the services. */
final class Dto {

	/** Codes of the ServiceExceptions the services throw (besides Session.NOT_LOGGED_IN). */
	static final int BAD_REQUEST = 400;
	static final int FORBIDDEN = 403;
	static final int NOT_FOUND = 404;
	static final int NOT_IMPLEMENTED = 501;

	private Dto() {
	}

	static StoreDTO store(MallData data, Row store) {
		StoreDTO dto = new StoreDTO();
		dto.setId(store.id());
		dto.setName(store.str("name"));
		dto.setSellerId(store.lng("sellerId"));
		Row seller = data.find("seller", store.lng("sellerId"));
		dto.setSellerName(seller == null ? null : seller.str("name"));
		dto.setAddressDescription(store.str("city") + store.str("area"));
		dto.setAddressDetail(store.str("address"));
		dto.setAddressLatitude(store.str("latitude"));
		dto.setAddressLongitude(store.str("longitude"));
		dto.setOpeningHours(store.str("openingHours"));
		dto.setTelephoneNumber(store.str("telephone"));
		dto.setMobilePhoneNumber(store.str("mobile"));
		dto.setLogoImageUrl(data.imageUrl(store.str("logo")));
		dto.setDescription(store.str("description"));
		dto.setIsOpenMall(store.flag("openMall"));
		return dto;
	}

	/** The store with that id; a call naming no known store fails. */
	static Row storeRow(MallData data, Long storeId) {
		Row store = data.find("store", storeId);
		if (store == null)
			throw new ServiceException(NOT_FOUND, "门店不存在");
		return store;
	}

	static UnifyGoodsDTO goods(MallData data, Row goods) {
		UnifyGoodsDTO dto = new UnifyGoodsDTO();
		dto.setId(goods.id());
		dto.setName(goods.str("name"));
		dto.setImageUrl(data.imageUrl(goods.str("image")));
		List<String> pictures = new ArrayList<String>();
		pictures.add(goods.str("image"));
		pictures.addAll(goods.list("pictures"));
		dto.setImageUrlArray(data.imageUrls(pictures));
		dto.setDescription(goods.str("description"));
		return dto;
	}

	/** A goods as sold in a store, from its [stock] record. */
	static UnifyGoodsStoreDTO goodsInStore(MallData data, Row stock) {
		Row goods = data.find("goods", stock.lng("goodsId"));
		UnifyGoodsStoreDTO dto = new UnifyGoodsStoreDTO();
		dto.setId(goods.id());
		dto.setStoreId(stock.lng("storeId"));
		dto.setName(goods.str("name"));
		dto.setPrice(stock.dbl("price"));
		dto.setExecPrice(stock.dbl("execPrice"));
		dto.setStockStatus(stock.integer("stock") > 0);
		dto.setMallSpec(goods.integer("spec"));
		dto.setUnitName(goods.str("unit"));
		dto.setDescription(goods.str("description"));
		if (stock.integer("limit") != null)
			dto.setExtendMsg("{\"unifyGoodsStoreSpecDTO\":{\"limit\":\"" + stock.integer("limit") + "\"}}");
		dto.setUnifyGoodsDTO(goods(data, goods));
		return dto;
	}

	/** The [stock] record of a goods in a store, or null when the store doesn't sell it. */
	static Row stock(MallData data, Long storeId, Long goodsId) {
		for (Row stock : data.table("stock"))
			if (stock.lng("storeId").equals(storeId) && stock.lng("goodsId").equals(goodsId))
				return stock;
		return null;
	}

	/** The [stock] records of a store, in the order of the data. */
	static List<Row> stockOf(MallData data, Long storeId) {
		List<Row> rows = new ArrayList<Row>();
		for (Row stock : data.table("stock"))
			if (stock.lng("storeId").equals(storeId))
				rows.add(stock);
		return rows;
	}

	static CustomerDTO customer(MallData data, Row customer) {
		CustomerDTO dto = new CustomerDTO();
		dto.setId(customer.id());
		dto.setName(customer.str("name"));
		dto.setDisplayName(customer.str("name"));
		dto.setPhoneNumber(customer.str("phone"));
		dto.setPassword(customer.str("password") != null);
		return dto;
	}

	/** A presale with its stores and goods (priced as in the first of its stores that sells them). */
	static UnifyPreSaleDTO presale(MallData data, Row presale) {
		UnifyPreSaleDTO dto = new UnifyPreSaleDTO();
		dto.setId(presale.id());
		dto.setName(presale.str("name"));
		dto.setImageUrl(data.imageUrl(presale.str("image")));
		dto.setSalePrice(presale.dbl("salePrice"));
		dto.setMallSpec(presale.integer("spec"));
		dto.setDescription(presale.str("description"));
		dto.setOpenStartDate(presale.date("openStart"));
		dto.setOpenEndDate(presale.date("openEnd"));
		dto.setConvertStartDate(presale.date("convertStart"));
		dto.setConvertEndDate(presale.date("convertEnd"));
		List<UnifyPreSaleStoreDTO> stores = new ArrayList<UnifyPreSaleStoreDTO>();
		for (Long storeId : presale.longs("stores")) {
			Row store = data.find("store", storeId);
			UnifyPreSaleStoreDTO item = new UnifyPreSaleStoreDTO();
			item.setStoreId(storeId);
			item.setStoreName(store.str("name"));
			item.setStoreAddress(store.str("city") + store.str("area") + store.str("address"));
			item.setStoreTelephone(store.str("telephone"));
			item.setStoreMobilePhone(store.str("mobile"));
			stores.add(item);
		}
		dto.setStoreDTOList(stores);
		List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
		for (Map.Entry<Long, Integer> part : presale.pairs("goods").entrySet()) {
			Row stock = null;
			for (Long storeId : presale.longs("stores"))
				if (stock == null)
					stock = stock(data, storeId, part.getKey());
			UnifyGoodsStoreDTO item;
			if (stock != null) {
				item = goodsInStore(data, stock);
			} else {
				Row row = data.find("goods", part.getKey());
				item = new UnifyGoodsStoreDTO();
				item.setId(row.id());
				item.setName(row.str("name"));
				item.setMallSpec(row.integer("spec"));
				item.setUnitName(row.str("unit"));
				item.setUnifyGoodsDTO(goods(data, row));
			}
			item.setAssociateNum(part.getValue());
			goods.add(item);
		}
		dto.setUnifyGoodsStoreDTOList(goods);
		return dto;
	}

	/** A coupon definition of the [gift] table. */
	static GiftTokenDefAppDTO giftDef(MallData data, Row gift) {
		GiftTokenDefAppDTO dto = new GiftTokenDefAppDTO();
		dto.setId(gift.id());
		dto.setSellerId(gift.lng("sellerId"));
		Row seller = data.find("seller", gift.lng("sellerId"));
		dto.setSellerName(seller == null ? null : seller.str("name"));
		dto.setGiftDefType(gift.integer("type"));
		dto.setName(gift.str("name"));
		dto.setValueAmount(gift.dbl("value"));
		dto.setSellAmount(gift.dbl("sellAmount"));
		dto.setStockNumber(gift.integer("stock"));
		dto.setLimitNumber(gift.integer("limit"));
		dto.setStartDate(gift.date("start"));
		dto.setEndDate(gift.date("end"));
		dto.setExpiryDate(gift.date("end"));
		dto.setImageUrl(data.imageUrl(gift.str("image")));
		dto.setDescription(gift.str("notice"));
		dto.setUseNoticeContent(gift.str("notice"));
		dto.setEnabled(gift.flag("enabled"));
		Row goods = data.find("goods", gift.lng("goodsId"));
		if (goods != null) {
			dto.setGoodsId(goods.id());
			GiftGoodsDto item = new GiftGoodsDto();
			item.setId(goods.id());
			item.setGoodsName(goods.str("name"));
			item.setImgUrl(data.imageUrl(goods.str("image")));
			item.setGoodsCount(1);
			List<GiftGoodsDto> items = new ArrayList<GiftGoodsDto>();
			items.add(item);
			dto.setGoodsList(items);
		}
		return dto;
	}

	/** Whether a record listing stores in the column applies to the store (an empty list: to all). */
	static boolean inStore(Row row, String column, Long storeId) {
		List<Long> stores = row.longs(column);
		return stores.isEmpty() || stores.contains(storeId);
	}

	/** Page pageNum (from 1; 0 or less: the first) of pageSize items. */
	static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
		int from = (Math.max(pageNum, 1) - 1) * pageSize;
		if (pageSize <= 0 || from >= all.size())
			return new ArrayList<T>();
		return new ArrayList<T>(all.subList(from, Math.min(from + pageSize, all.size())));
	}
}
