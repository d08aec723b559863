// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.MarketCashDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreAtCityDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreCommDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreLocationDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** AppUnifySellerService: the stores near a location, a store's order rules and running promotion. */
class AppUnifySellerServiceImpl {

	/** How near (km) a store must be to count as the one the customer is at. */
	static final double NEARBY_KM = 10;

	private final MallData data;

	AppUnifySellerServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * The contract names the parameters (longitude, latitude); the app passes (latitude, longitude).
	 * The stores come by city, nearest first, and the nearest store within NEARBY_KM is the match.
	 */
	public UnifyStoreLocationDTO getStoreListByLocation(String latitude, String longitude) {
		synchronized (data) {
			Double lat = number(latitude);
			Double lng = number(longitude);
			List<StoreDTO> stores = new ArrayList<StoreDTO>();
			Map<StoreDTO, String> cityOf = new LinkedHashMap<StoreDTO, String>();
			for (Row row : data.table("store")) {
				StoreDTO store = Dto.store(data, row);
				if (lat != null && lng != null) {
					double km = distanceKm(lat, lng, row.dbl("latitude"), row.dbl("longitude"));
					store.setDistance(km);
					store.setDistanceDescription(km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
				}
				stores.add(store);
				cityOf.put(store, row.str("city"));
			}
			Collections.sort(stores, new Comparator<StoreDTO>() {
				@Override
				public int compare(StoreDTO a, StoreDTO b) {
					return Double.compare(a.getDistance() == null ? 0 : a.getDistance(), b.getDistance() == null ? 0 : b.getDistance());
				}
			});
			Map<String, UnifyStoreAtCityDTO> cities = new LinkedHashMap<String, UnifyStoreAtCityDTO>();
			for (StoreDTO store : stores) {
				String city = cityOf.get(store);
				if (!cities.containsKey(city)) {
					UnifyStoreAtCityDTO dto = new UnifyStoreAtCityDTO();
					dto.setCityName(city);
					dto.setStoreDTOS(new ArrayList<StoreDTO>());
					cities.put(city, dto);
				}
				cities.get(city).getStoreDTOS().add(store);
			}
			UnifyStoreLocationDTO result = new UnifyStoreLocationDTO();
			result.setUnifyStoreAtCityDTOS(new ArrayList<UnifyStoreAtCityDTO>(cities.values()));
			if (!stores.isEmpty() && stores.get(0).getDistance() != null && stores.get(0).getDistance() <= NEARBY_KM)
				result.setStoreByLocationDTO(stores.get(0));
			return result;
		}
	}

	/** The store's order rules and the marketing-cash promotion running there now, if any. */
	public UnifyStoreCommDTO getUnifyStoreCommByStoreId(Long storeId) {
		synchronized (data) {
			Row store = Dto.storeRow(data, storeId);
			UnifyStoreCommDTO dto = new UnifyStoreCommDTO();
			dto.setStoreId(storeId);
			dto.setStoreSettingsDTO(StoreServiceImpl.settings(store));
			Date now = new Date();
			for (Row cash : data.table("marketcash")) {
				if (Dto.inStore(cash, "stores", storeId) && !now.before(cash.date("start")) && now.before(cash.date("end"))) {
					MarketCashDTO marketCash = new MarketCashDTO();
					marketCash.setMarketingName(cash.str("name"));
					marketCash.setExecuteAmount(cash.dbl("executeAmount"));
					marketCash.setCashAmount(cash.dbl("cashAmount"));
					marketCash.setExecuteType(cash.integer("executeType"));
					marketCash.setExecuteGoodsId(cash.lng("executeGoodsId"));
					marketCash.setStartDate(cash.date("start"));
					marketCash.setEndDate(cash.date("end"));
					dto.setMarketCashDTO(marketCash);
					break;
				}
			}
			return dto;
		}
	}

	private static Double number(String s) {
		try {
			return s == null ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance between two points, in km. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
