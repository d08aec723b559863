/*
 * Serializable bean pairing a category id with its name. Both fields are object types with plain
 * accessors and no checks, so either may be null.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

/**
 * 商品品类
 */
public class UnifyGoodsCategoryDTO implements Serializable {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
