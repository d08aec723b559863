/*
 * Serializable bean for a goods: id, name, a main image URL, a list of detail image URLs and a
 * description. Every field is an object type that starts as null, and each accessor reads or
 * assigns the field directly, with no validation or defaulting.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A goods as defined once for all stores; UnifyGoodsStoreDTO is its offer in one store.
 */
public class UnifyGoodsDTO implements Serializable {

    private Long id;

    private String name;

    /** 主图 */
    private String imageUrl;

    /** 详情图 */
    private List<String> imageUrlArray;

    private String description;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrlArray() {
        return imageUrlArray;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getImageUrlArray.
     */
    public void setImageUrlArray(List<String> imageUrlArray) {
        this.imageUrlArray = imageUrlArray;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
