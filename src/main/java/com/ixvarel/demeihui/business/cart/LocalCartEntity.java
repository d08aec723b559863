/*
 * Serializable holder for the whole cart as a list of store entries, each with its own goods list;
 * toString prints the nested store and goods text.
 */
package com.ixvarel.demeihui.business.cart;

import java.io.Serializable;
import java.util.List;

public class LocalCartEntity implements Serializable {

    private List<CartStoreEntity> cartEntityList;

    public List<CartStoreEntity> getCartEntityList() {
        return cartEntityList;
    }

    public void setCartEntityList(List<CartStoreEntity> cartEntityList) {
        this.cartEntityList = cartEntityList;
    }

    @Override
    public String toString() {
        return "LocalCartEntity{" +
                "cartEntityList=" + cartEntityList +
                '}';
    }
}
