// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.receipts.contract.dto.ChannelPayDTO;
import com.x.mymall.receipts.contract.dto.ChannelPayResultDTO;

/**
 * AppReceiptsOrderServiceV2: paying what is left of a receipt in the app, by WeChat Pay (4) or
 * Alipay (10). Both are billing services this stand-in can't reach: it answers what their SDKs
 * need to start, and the receipt stays unpaid.
 */
class AppReceiptsOrderServiceV2Impl {

	static final int PAY_WECHAT = 4;
	static final int PAY_ALIPAY = 10;

	private final MallData data;

	AppReceiptsOrderServiceV2Impl(MallData data) {
		this.data = data;
	}

	public ChannelPayResultDTO payInApp(ChannelPayDTO channelPayDTO) {
		synchronized (data) {
			Row receipt = Receipts.own(data, channelPayDTO.getReceiptsOrderId());
			if (receipt.integer("status") != Receipts.UNPAID)
				throw new ServiceException(Dto.BAD_REQUEST, "订单已支付");
			Integer type = channelPayDTO.getPaymentType();
			ChannelPayResultDTO result = new ChannelPayResultDTO();
			result.setOrderId(receipt.id());
			result.setOrderNo(receipt.str("serial"));
			result.setTotal_fee(receipt.str("paid"));
			result.setReturn_code("SUCCESS");
			String nonce = Long.toHexString(data.random.nextLong());
			if (type != null && type == PAY_WECHAT) {
				result.setWxPayInfo("{\"appId\":\"YOUR_WX_APP_ID\",\"package\":\"prepay_id=wx" + receipt.str("serial")
						+ "\",\"nonceStr\":\"" + nonce + "\",\"timeStamp\":\"" + System.currentTimeMillis() / 1000
						+ "\",\"paySign\":\"" + nonce + "\"}");
				result.setSubMechtId("1900000109");
			} else if (type != null && type == PAY_ALIPAY) {
				result.setAlipayOrderNum("out_trade_no=" + receipt.str("serial") + "&total_amount=" + receipt.str("paid"));
			} else {
				throw new ServiceException(Dto.BAD_REQUEST, "不支持的支付方式");
			}
			receipt.set("paymentType", type);
			return result;
		}
	}
}
