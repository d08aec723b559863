// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.mall.contract.dto.MallGoodsDTO;

import java.util.ArrayList;
import java.util.List;

/** MallGoodsService: the goods a seller sells through the app; of them only stored-value cards ([card]). */
class MallGoodsServiceImpl {

	/** getMallGoodsList's type of stored-value cards. */
	static final int TYPE_CARD = 4;

	private final MallData data;

	MallGoodsServiceImpl(MallData data) {
		this.data = data;
	}

	/** A page (from 1) of the seller's goods of the type still in stock; the other filters name no more than cards. */
	public List<MallGoodsDTO> getMallGoodsList(Integer type, Long sellerId, Long storeId, String categoryId,
			Integer pageIndex, Integer pageSize, Integer useType, Integer deliverStatus) {
		synchronized (data) {
			List<MallGoodsDTO> goods = new ArrayList<MallGoodsDTO>();
			if (type == null || type != TYPE_CARD)
				return goods;
			for (Row card : data.table("card")) {
				if (!card.lng("sellerId").equals(sellerId) || card.integer("stock") <= 0)
					continue;
				MallGoodsDTO dto = new MallGoodsDTO();
				dto.setId(card.id());
				dto.setSellerId(sellerId);
				dto.setType(TYPE_CARD);
				dto.setUseType(useType);
				dto.setName(card.str("name"));
				dto.setSalePrice(card.dbl("salePrice"));
				dto.setValuePrice(card.dbl("valuePrice"));
				dto.setStockNumber(card.integer("stock"));
				dto.setDefaultImageUrl(data.imageUrl(card.str("image")));
				dto.setDescription(card.str("notice"));
				dto.setUseNoticeContent(card.str("notice"));
				goods.add(dto);
			}
			return Dto.page(goods, pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize);
		}
	}
}
