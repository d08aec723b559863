/*
 * Pairs one explanatory text with a list of CustomerCardListDTO cards; both start null, and the
 * list is stored and returned by reference, never copied.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerCardExplainAndListDTO implements Serializable {

    private String cardExplain;

    private List<CustomerCardListDTO> cardList;

    public String getCardExplain() {
        return cardExplain;
    }

    public void setCardExplain(String cardExplain) {
        this.cardExplain = cardExplain;
    }

    public List<CustomerCardListDTO> getCardList() {
        return cardList;
    }

    public void setCardList(List<CustomerCardListDTO> cardList) {
        this.cardList = cardList;
    }
}
