// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.receipts.contract.dto.ReceiptsOrderDTO;

/** AppReceiptsOrderService: what the cashier's till did with a code the customer showed. */
class AppReceiptsOrderServiceImpl {

	/** How long a status query waits for the cashier before answering (the app waits 120 s). */
	static final long GIFT_WAIT_MILLIS = 60000;
	/** How long a query for the receipt of a member code waits for the till. */
	static final long RECEIPT_WAIT_MILLIS = 60000;

	private final MallData data;

	AppReceiptsOrderServiceImpl(MallData data) {
		this.data = data;
	}

	/**
	 * Whether the coupon the code was issued for has been redeemed (MallServer.redeemGiftCode);
	 * waits for that up to GIFT_WAIT_MILLIS.
	 */
	public Boolean queryReceiptsGiftStatusBySecureCode(String secureCode) throws InterruptedException {
		synchronized (data) {
			Long tokenId = data.giftCodes.get(secureCode);
			if (tokenId == null)
				throw new ServiceException(Dto.NOT_FOUND, "券码不存在");
			long end = System.currentTimeMillis() + GIFT_WAIT_MILLIS;
			Row token = data.find("customergift", tokenId);
			while (token.integer("status") != GiftTokens.USED && System.currentTimeMillis() < end)
				data.wait(Math.max(1, end - System.currentTimeMillis()));
			return token.integer("status") == GiftTokens.USED;
		}
	}

	public ReceiptsOrderDTO getReceiptsOrderById(Long id) {
		synchronized (data) {
			return AppMyReceiptsOrderServiceImpl.receipt(data, Receipts.own(data, id));
		}
	}

	/** The customer's receipt of that serial number (the seller names none more). */
	public ReceiptsOrderDTO getReceiptsOrderInfoByOrderNo(String orderNo, Long sellerId) {
		synchronized (data) {
			Row receipt = data.findBy("receipt", "serial", orderNo);
			return AppMyReceiptsOrderServiceImpl.receipt(data, Receipts.own(data, receipt == null ? null : receipt.lng("id")));
		}
	}

	/**
	 * The receipt the till rang up against the customer's member code (MallServer.raiseReceipt);
	 * waits for it up to RECEIPT_WAIT_MILLIS, then answers null.
	 */
	public ReceiptsOrderDTO queryReceiptsOrderBySecureCode(String secureCode) throws InterruptedException {
		synchronized (data) {
			Long owner = data.memberCodeOwner(secureCode);
			if (owner == null || owner != Session.customerId())
				throw new ServiceException(Dto.NOT_FOUND, "会员码无效");
			long end = System.currentTimeMillis() + RECEIPT_WAIT_MILLIS;
			Row receipt;
			while ((receipt = data.findBy("receipt", "code", secureCode)) == null && System.currentTimeMillis() < end)
				data.wait(Math.max(1, end - System.currentTimeMillis()));
			return receipt == null ? null : AppMyReceiptsOrderServiceImpl.receipt(data, receipt);
		}
	}
}
