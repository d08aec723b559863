// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.unify.contract.dto.UnifyGoodsItemDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsStoreDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * AppUnifyGoodsService: the categories and goods of a store (by category, keyword, ids, today's
 * sales), with prices and stock from its [stock] records, and the presales.
 *
 * The contract's parameter names are not the app's: where they differ, the names here say what
 * the app passes (a store id where the contract says goodsId or sellerId, page before size).
 */
class AppUnifyGoodsServiceImpl {

	private final MallData data;

	AppUnifyGoodsServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * The categories of a level (1: main, 2: sub) that the store sells goods of, each with its goods
	 * count. The store becomes the session's mall store, which selectMallGoodsStoreList lists.
	 */
	public List<UnifyGoodsItemDTO> getItemListByLevel(Integer level, Integer status, Long storeId) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			Session.get().mallStoreId = storeId;
			List<UnifyGoodsItemDTO> items = new ArrayList<UnifyGoodsItemDTO>();
			for (Row category : categories()) {
				if ((category.lng("parentId") == 0) != (level == null || level == 1))
					continue;
				long count = 0;
				for (Row stock : Dto.stockOf(data, storeId))
					if (inCategory(stock.lng("goodsId"), category.id()))
						count++;
				if (count == 0)
					continue;
				UnifyGoodsItemDTO item = new UnifyGoodsItemDTO();
				item.setId(category.id());
				item.setName(category.str("name"));
				item.setGoodsCount(count);
				items.add(item);
			}
			return items;
		}
	}

	/** The sub-categories of a main category with their goods in the session's mall store. */
	public List<UnifyGoodsItemDTO> selectMallGoodsStoreList(Long categoryId) {
		synchronized (data) {
			Long storeId = Session.get().mallStoreId;
			if (storeId == null)
				throw new ServiceException(Dto.BAD_REQUEST, "请先选择门店");
			List<UnifyGoodsItemDTO> items = new ArrayList<UnifyGoodsItemDTO>();
			for (Row category : categories()) {
				if (!category.lng("parentId").equals(categoryId))
					continue;
				List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
				for (Row stock : Dto.stockOf(data, storeId))
					if (inCategory(stock.lng("goodsId"), category.id()))
						goods.add(Dto.goodsInStore(data, stock));
				if (goods.isEmpty())
					continue;
				UnifyGoodsItemDTO item = new UnifyGoodsItemDTO();
				item.setId(category.id());
				item.setName(category.str("name"));
				item.setGoodsCount((long) goods.size());
				item.setUnifyGoodsStoreDTOList(goods);
				items.add(item);
			}
			return items;
		}
	}

	/** A page of the store's goods, of a (main or sub) category if given, whose name holds the keyword if given. */
	public List<UnifyGoodsStoreDTO> getUnifyGoodsByStore(Long storeId, Long categoryId, String keyword, int pageNum,
			int pageSize, Long sellerId) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
			for (Row stock : Dto.stockOf(data, storeId)) {
				Row row = data.find("goods", stock.lng("goodsId"));
				if (categoryId != null && !inCategory(row.id(), categoryId))
					continue;
				if (keyword != null && keyword.trim().length() > 0 && !row.str("name").contains(keyword.trim()))
					continue;
				goods.add(Dto.goodsInStore(data, stock));
			}
			return Dto.page(goods, pageNum, pageSize);
		}
	}

	/** The goods as sold in the store, or null when the store doesn't sell it. */
	public UnifyGoodsStoreDTO getUnifyGoodsByGoodsId(Long storeId, Long goodsId) {
		synchronized (data) {
			Row stock = Dto.stock(data, storeId, goodsId);
			return stock == null ? null : Dto.goodsInStore(data, stock);
		}
	}

	/** Those of the goods the store sells, as sold there (the cart's check of price and stock). */
	public List<UnifyGoodsStoreDTO> getUnifyGoodsListByGoodsId(Long storeId, List<Long> goodsIds) {
		synchronized (data) {
			List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
			if (goodsIds != null) {
				for (Object id : goodsIds) {
					Row stock = Dto.stock(data, storeId, Long.valueOf(id.toString()));
					if (stock != null)
						goods.add(Dto.goodsInStore(data, stock));
				}
			}
			return goods;
		}
	}

	/** A page of the store's today's sales. */
	public List<UnifyGoodsStoreDTO> getSpecUnifyGoodsByStore(Long storeId, int pageNum, int pageSize) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
			for (Row stock : Dto.stockOf(data, storeId))
				if (stock.flag("special"))
					goods.add(Dto.goodsInStore(data, stock));
			return Dto.page(goods, pageNum, pageSize);
		}
	}

	/** A page of the presales not yet closed, the soonest opened first. */
	public List<UnifyPreSaleDTO> getUnifyPreSaleList(Integer pageNum, Integer pageSize) {
		synchronized (data) {
			List<Row> open = new ArrayList<Row>();
			Date now = new Date();
			for (Row presale : data.table("presale"))
				if (now.before(presale.date("openEnd")))
					open.add(presale);
			Collections.sort(open, new Comparator<Row>() {
				@Override
				public int compare(Row a, Row b) {
					return a.date("openStart").compareTo(b.date("openStart"));
				}
			});
			List<UnifyPreSaleDTO> presales = new ArrayList<UnifyPreSaleDTO>();
			for (Row presale : Dto.page(open, pageNum == null ? 1 : pageNum, pageSize == null ? 0 : pageSize))
				presales.add(Dto.presale(data, presale));
			return presales;
		}
	}

	/** The presale, or null for an unknown id. */
	public UnifyPreSaleDTO getUnifyPreSaleById(Long id) {
		synchronized (data) {
			Row presale = data.find("presale", id);
			return presale == null ? null : Dto.presale(data, presale);
		}
	}

	/**
	 * Points goods offered in any of the stores, whose points lie in [minPoints, maxPoints) (a
	 * maxPoints of null or 0: no upper bound); sort 1: fewest points first, 2: most first, null: as
	 * in the data. The app passes page before size.
	 */
	public List<UnifyRewardPointsGoodsDTO> getUnifyIntegralList(Integer minPoints, Integer maxPoints, List storeIds,
			Integer sort, Integer pageNum, Integer pageSize) {
		synchronized (data) {
			List<Row> rows = new ArrayList<Row>();
			for (Row points : data.table("points")) {
				long number = points.lng("points");
				if (minPoints != null && number < minPoints)
					continue;
				if (maxPoints != null && maxPoints != 0 && number >= maxPoints)
					continue;
				boolean inStores = storeIds == null || storeIds.isEmpty();
				for (Long storeId : points.longs("stores"))
					if (storeIds != null && storeIds.contains(storeId))
						inStores = true;
				if (inStores)
					rows.add(points);
			}
			if (sort != null && (sort == 1 || sort == 2)) {
				final int direction = sort == 1 ? 1 : -1;
				Collections.sort(rows, new Comparator<Row>() {
					@Override
					public int compare(Row a, Row b) {
						return direction * a.lng("points").compareTo(b.lng("points"));
					}
				});
			}
			List<UnifyRewardPointsGoodsDTO> goods = new ArrayList<UnifyRewardPointsGoodsDTO>();
			for (Row points : Dto.page(rows, pageNum == null ? 1 : pageNum, pageSize == null ? 0 : pageSize))
				goods.add(pointsGoods(points));
			return goods;
		}
	}

	/** The points goods with its stores, or null for an unknown id. */
	public UnifyRewardPointsGoodsDTO getUnifyRewardPointsGoodsExEntity(Long id) {
		synchronized (data) {
			Row points = data.find("points", id);
			return points == null ? null : pointsGoods(points);
		}
	}

	/** A points goods of the [points] table, with the stores it is offered at. */
	private UnifyRewardPointsGoodsDTO pointsGoods(Row points) {
		UnifyRewardPointsGoodsDTO dto = new UnifyRewardPointsGoodsDTO();
		dto.setId(points.id());
		dto.setRewardPointsNumber(points.lng("points"));
		dto.setPrice(points.dbl("price"));
		dto.setConvertNum(points.integer("stock"));
		dto.setSoldCount(points.integer("sold"));
		dto.setDescription(points.str("description"));
		dto.setUnifyGoodsEntity(Dto.goods(data, data.find("goods", points.lng("goodsId"))));
		List<UnifyRewardPointsGoodsStoreDTO> stores = new ArrayList<UnifyRewardPointsGoodsStoreDTO>();
		for (Long storeId : points.longs("stores")) {
			Row store = data.find("store", storeId);
			UnifyRewardPointsGoodsStoreDTO item = new UnifyRewardPointsGoodsStoreDTO();
			item.setStoreId(storeId);
			item.setUrpgId(points.id());
			item.setStoreName(store.str("name"));
			item.setStoreAddress(store.str("city") + store.str("area") + store.str("address"));
			item.setStoreTelephone(store.str("telephone"));
			item.setStoreMobilePhone(store.str("mobile"));
			item.setLogoImageUrl(data.imageUrl(store.str("logo")));
			stores.add(item);
		}
		dto.setStoreList(stores);
		dto.setSellerId(data.find("store", points.longs("stores").get(0)).lng("sellerId"));
		return dto;
	}

	private List<Row> categories() {
		List<Row> categories = new ArrayList<Row>(data.table("category"));
		Collections.sort(categories, new Comparator<Row>() {
			@Override
			public int compare(Row a, Row b) {
				return a.integer("sort").compareTo(b.integer("sort"));
			}
		});
		return categories;
	}

	/** Whether the goods is of the category or of one of its sub-categories. */
	private boolean inCategory(Long goodsId, long categoryId) {
		Row category = data.find("category", data.find("goods", goodsId).lng("categoryId"));
		return category.id() == categoryId || category.lng("parentId") == categoryId;
	}
}
