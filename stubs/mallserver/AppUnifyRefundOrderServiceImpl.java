// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.receipts.contract.dto.RefundGoodsDTO;
import com.x.mymall.receipts.contract.dto.RefundOrderDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** AppUnifyRefundOrderService: the refunds ([refund]) of one of the customer's online orders. */
class AppUnifyRefundOrderServiceImpl {

	private final MallData data;

	AppUnifyRefundOrderServiceImpl(MallData data) {
		this.data = data;
	}

	/** The order's refunds with their goods, oldest first; the app passes the order's id. */
	public List<RefundOrderDTO> queryUnifyRefundOrderDetailsBySellerId(Long orderId) {
		synchronized (data) {
			Row order = data.find("order", orderId);
			if (order == null || order.lng("customerId") != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "订单不存在");
			Row store = data.find("store", order.lng("storeId"));
			List<RefundOrderDTO> refunds = new ArrayList<RefundOrderDTO>();
			for (Row refund : data.table("refund")) {
				if (!order.lng("id").equals(refund.lng("orderId")))
					continue;
				RefundOrderDTO dto = new RefundOrderDTO();
				dto.setId(refund.id());
				dto.setSerialNumber(refund.str("serial"));
				dto.setStatus(refund.integer("status"));
				dto.setAssociateId(order.id());
				dto.setSellerId(store.lng("sellerId"));
				dto.setStoreId(store.id());
				dto.setStoreName(store.str("name"));
				dto.setCreateTime(refund.date("created"));
				List<RefundGoodsDTO> goods = new ArrayList<RefundGoodsDTO>();
				double amount = 0;
				for (Map.Entry<Long, Integer> part : refund.pairs("goods").entrySet()) {
					Row line = data.find("orderGoods", part.getKey());
					Row item = data.find("goods", line.lng("goodsId"));
					RefundGoodsDTO refunded = new RefundGoodsDTO();
					refunded.setRefundOrderId(refund.id());
					refunded.setOrderGoodsId(line.id());
					refunded.setGoodsName(item.str("name"));
					refunded.setGoodsImgUrl(data.imageUrl(item.str("image")));
					refunded.setGoodCount(part.getValue());
					refunded.setPrice(line.dbl("price"));
					goods.add(refunded);
					amount += line.dbl("price") * part.getValue();
				}
				dto.setRefundGoodsDTOS(goods);
				dto.setAmount(Math.round(amount * 100) / 100.0);
				refunds.add(dto);
			}
			return refunds;
		}
	}
}
