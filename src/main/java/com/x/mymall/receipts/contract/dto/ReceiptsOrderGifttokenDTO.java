package com.x.mymall.receipts.contract.dto;

import java.io.Serializable;

/**
 * A coupon used on a receipt, with the goods it was used on.
 */
public class ReceiptsOrderGifttokenDTO implements Serializable {

    /** 券面值 */
    private Double valueAmount;

    private ReceiptsOrderGoodsDTO receiptsOrderGoodsDTO;

    public Double getValueAmount() {
        return valueAmount;
    }

    public void setValueAmount(Double valueAmount) {
        this.valueAmount = valueAmount;
    }

    public ReceiptsOrderGoodsDTO getReceiptsOrderGoodsDTO() {
        return receiptsOrderGoodsDTO;
    }

    public void setReceiptsOrderGoodsDTO(ReceiptsOrderGoodsDTO receiptsOrderGoodsDTO) {
        this.receiptsOrderGoodsDTO = receiptsOrderGoodsDTO;
    }
}
