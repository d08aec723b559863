// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** AppUnifyPhotoService: the splash picture, home banners and themes, with their goods in a store. */
class AppUnifyPhotoServiceImpl {

	private final MallData data;

	AppUnifyPhotoServiceImpl(MallData data) {
		this.data = data;
	}

	/** The pictures of a type shown in the store (no store: those shown everywhere), in order, at most count. */
	public List<UnifyPhotoDTO> getUnifyPhoto(Long storeId, Integer type, Integer count) {
		synchronized (data) {
			List<Row> rows = new ArrayList<Row>();
			for (Row photo : data.table("photo")) {
				if (type != null && !type.equals(photo.integer("type")))
					continue;
				if (storeId == null ? !photo.longs("stores").isEmpty() : !Dto.inStore(photo, "stores", storeId))
					continue;
				rows.add(photo);
			}
			Collections.sort(rows, new Comparator<Row>() {
				@Override
				public int compare(Row a, Row b) {
					return a.integer("sort").compareTo(b.integer("sort"));
				}
			});
			List<UnifyPhotoDTO> photos = new ArrayList<UnifyPhotoDTO>();
			for (Row photo : rows)
				if (count == null || photos.size() < count)
					photos.add(photo(photo, storeId));
			return photos;
		}
	}

	/** The picture with its goods sold in the store, or null for an unknown id. */
	public UnifyPhotoDTO getUnifyPhotoInfo(Long photoId, Long storeId, Integer count) {
		synchronized (data) {
			Row photo = data.find("photo", photoId);
			return photo == null ? null : photo(photo, storeId);
		}
	}

	private UnifyPhotoDTO photo(Row photo, Long storeId) {
		UnifyPhotoDTO dto = new UnifyPhotoDTO();
		dto.setId(photo.id());
		dto.setType(photo.integer("type"));
		dto.setTitleName(photo.str("title"));
		dto.setImageUrl(data.imageUrl(photo.str("image")));
		dto.setUnifyGoodsStoreBanner(data.imageUrl(photo.str("banner")));
		dto.setActionUrl(photo.str("actionUrl"));
		dto.setOrderNum(photo.integer("sort"));
		dto.setCreateTimeStamp(photo.date("created").getTime());
		Row store = data.find("store", storeId);
		if (store != null) {
			dto.setSellerId(store.lng("sellerId"));
			List<UnifyGoodsStoreDTO> goods = new ArrayList<UnifyGoodsStoreDTO>();
			for (Long goodsId : photo.longs("goods")) {
				Row stock = Dto.stock(data, storeId, goodsId);
				if (stock != null)
					goods.add(Dto.goodsInStore(data, stock));
			}
			dto.setUnifyGoodsStoreDTOS(goods);
		}
		return dto;
	}
}
