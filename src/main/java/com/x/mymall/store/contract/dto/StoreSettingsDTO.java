/*
 * Holds a store's delivery settings as a serializable bean with direct getters and setters and no
 * checks: an amount, a distance, a start time, an end time and a limit amount.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * The delivery times are kept as strings. Nothing here parses them or checks that the start comes
 * before the end, so whoever fills them sets their format.
 */
public class StoreSettingsDTO implements Serializable {
    /**
     * 配送金额
     */
    private Double deliverAmount;
    /**
     * 配送距离
     */
    private Double deliverDistance;
    /**
     * 配送结束时间
     */
    private String deliverEndTime;
    /**
     * 配送开始时间
     */
    private String deliverStartTime;
    /**
     * 限制金额
     */
    private Double limitAmount;

    public Double getDeliverAmount() {
        return deliverAmount;
    }

    public Double getDeliverDistance() {
        return deliverDistance;
    }

    public String getDeliverEndTime() {
        return deliverEndTime;
    }

    public String getDeliverStartTime() {
        return deliverStartTime;
    }

    public Double getLimitAmount() {
        return limitAmount;
    }

    public void setDeliverAmount(Double deliverAmount) {
        this.deliverAmount = deliverAmount;
    }

    public void setDeliverDistance(Double deliverDistance) {
        this.deliverDistance = deliverDistance;
    }

    public void setDeliverEndTime(String deliverEndTime) {
        this.deliverEndTime = deliverEndTime;
    }

    public void setDeliverStartTime(String deliverStartTime) {
        this.deliverStartTime = deliverStartTime;
    }

    public void setLimitAmount(Double limitAmount) {
        this.limitAmount = limitAmount;
    }
}
