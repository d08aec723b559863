/*
 * Carries three maps from Integer codes to String text, one each for order status, order time and
 * order type; getOrderSearchCondition in MallOrderService returns this type.
 */
package com.x.mymall.mall.contract.dto;

import java.io.Serializable;
import java.util.Map;

public class MallOrderSearchDTO implements Serializable {

    /**
     * Setters keep the map reference they are given, so later changes to that map show through
     * here, and a null map is stored as null.
     */
    private Map<Integer, String> mallOrderStatus;

    private Map<Integer, String> mallOrderTime;

    private Map<Integer, String> mallOrderType;

    public Map<Integer, String> getMallOrderStatus() {
        return mallOrderStatus;
    }

    public Map<Integer, String> getMallOrderTime() {
        return mallOrderTime;
    }

    public Map<Integer, String> getMallOrderType() {
        return mallOrderType;
    }

    public void setMallOrderStatus(Map<Integer, String> mallOrderStatus) {
        this.mallOrderStatus = mallOrderStatus;
    }

    public void setMallOrderTime(Map<Integer, String> mallOrderTime) {
        this.mallOrderTime = mallOrderTime;
    }

    public void setMallOrderType(Map<Integer, String> mallOrderType) {
        this.mallOrderType = mallOrderType;
    }
}
