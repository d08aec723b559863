/*
 * Serializable bean holding card data, amount and ye as Doubles and cardNo and track2 as Strings,
 * each read and written directly by plain getters and setters.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

public class UnifyEntityCardDTO implements Serializable {

    /**
     * Boxed Double that stays null until setAmount is called, so unboxing it unchecked throws
     * NullPointerException.
     */
    private Double amount;

    private String cardNo;

    //二磁道
    private String track2;

    private Double ye;

    public Double getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTrack2() {
        return track2;
    }

    public Double getYe() {
        return ye;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setYe(Double ye) {
        this.ye = ye;
    }
}
