/*
 * Records one operation on an order as a Serializable bean: when it happened, an integer operation
 * type, and the operator's id and name. Values are stored as given, and the class attaches no
 * meaning to the operation type code.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.Date;

public class UnifyOrderLogDTO implements Serializable{
    /**
     * Stored as a java.util.Date reference; the getter hands out the same mutable object, so
     * changing it changes this record.
     */
    private Date operateTime;
    private Integer operationType;
    private Long operatorId;
    private String operatorName;

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

}
