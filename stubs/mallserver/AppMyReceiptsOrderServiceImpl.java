// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderGoodsDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** AppMyReceiptsOrderService: the logged-in customer's in-store bills ([receipt]). */
class AppMyReceiptsOrderServiceImpl {

	private final MallData data;

	AppMyReceiptsOrderServiceImpl(MallData data) {
		this.data = data;
	}

	/** A page (from 1) of the customer's bills, newest first; storeId and status filter when given. */
	public List<ReceiptsOrderDTO> getMyReceiptsOrderList(Long storeId, Integer status, Integer pageIndex, Integer pageSize) {
		synchronized (data) {
			long self = Session.customerId();
			List<Row> rows = new ArrayList<Row>();
			for (Row receipt : data.table("receipt"))
				if (receipt.lng("customerId") == self && (storeId == null || storeId.equals(receipt.lng("storeId")))
						&& (status == null || status.equals(receipt.integer("status"))))
					rows.add(receipt);
			Collections.sort(rows, new Comparator<Row>() {
				@Override
				public int compare(Row a, Row b) {
					return b.date("created").compareTo(a.date("created"));
				}
			});
			List<ReceiptsOrderDTO> page = new ArrayList<ReceiptsOrderDTO>();
			for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++)
				page.add(receipt(data, rows.get(i)));
			return page;
		}
	}

	public ReceiptsOrderDTO getMyReceiptsOrderDetail(Long id) {
		synchronized (data) {
			return receipt(data, Receipts.own(data, id));
		}
	}

	public ReceiptsOrderDTO getReceiptsOrderById(Long id) {
		synchronized (data) {
			return receipt(data, Receipts.own(data, id));
		}
	}

	/** The goods of the customer's bill ([receiptgoods]). */
	public List<ReceiptsOrderGoodsDTO> getReceiptsOrderGoodsList(Long receiptsOrderId) {
		synchronized (data) {
			Row receipt = Receipts.own(data, receiptsOrderId);
			List<ReceiptsOrderGoodsDTO> lines = new ArrayList<ReceiptsOrderGoodsDTO>();
			for (Row line : data.table("receiptgoods")) {
				if (line.lng("receiptId") != receipt.id())
					continue;
				Row goods = data.find("goods", line.lng("goodsId"));
				ReceiptsOrderGoodsDTO dto = new ReceiptsOrderGoodsDTO();
				dto.setId(line.id());
				dto.setOrderId(receipt.id());
				dto.setGoodsId(goods.id());
				dto.setType(1);
				dto.setName(goods.str("name"));
				dto.setDefaultImageUrl(data.imageUrl(goods.str("image")));
				dto.setQuantity(line.dbl("quantity"));
				dto.setUnitPrice(line.dbl("unitPrice"));
				dto.setDiscountAmount(line.dbl("quantity") * line.dbl("unitPrice"));
				lines.add(dto);
			}
			return lines;
		}
	}

	/**
	 * A bill as the app shows it: what the till charged (total), what the stored-value cards paid
	 * at the till (cardPaid) and what is paid, or still to pay, by WeChat or Alipay (paid).
	 */
	static ReceiptsOrderDTO receipt(MallData data, Row row) {
		Row store = data.find("store", row.lng("storeId"));
		ReceiptsOrderDTO dto = new ReceiptsOrderDTO();
		dto.setId(row.id());
		dto.setSerialNumber(row.str("serial"));
		dto.setStatus(row.integer("status").byteValue());
		dto.setStoreId(store.id());
		dto.setStoreName(store.str("name"));
		dto.setStoreLogoImageUrl(data.imageUrl(store.str("logo")));
		dto.setSellerId(store.lng("sellerId"));
		dto.setCustomerId(row.lng("customerId"));
		dto.setOperatorName(row.str("operator"));
		dto.setTotalAmount(row.dbl("total"));
		dto.setGoodsTotalAmount(row.dbl("total"));
		dto.setReceivableAmount(row.dbl("total"));
		dto.setDiscountAmount(0.0);
		dto.setMergeCardPaymentAmount(0.0);
		dto.setMergeExpenseCardPaymentAmount(row.dbl("cardPaid"));
		if (row.dbl("cardPaid") > 0)
			dto.setUserExpenseCardName("储值卡");
		dto.setPaymentAmount(row.dbl("paid"));
		// What the customer still pays (unpaid) or paid (completed) besides the cards.
		dto.setActuallyAmount(row.dbl("paid"));
		Integer type = row.integer("paymentType");
		dto.setPaymentType(type == null ? null : type.byteValue());
		dto.setPaymentName(row.dbl("paid") > 0 ? null : "储值卡支付");
		dto.setCreatedTime(row.date("created"));
		dto.setFinishedTime(row.date("finished"));
		return dto;
	}
}
