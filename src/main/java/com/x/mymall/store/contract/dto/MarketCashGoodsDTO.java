/*
 * Serializable bean of four properties (id, name, image URL and price), each read and written
 * through a plain getter and setter with no checks or defaults.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;

/**
 * A goods taking part in a promotion.
 */
public class MarketCashGoodsDTO implements Serializable {

    private Long id;

    private String name;

    private String imageUrl;

    /**
     * Boxed Double, so an unset price reads as null, and unboxing it to a double then throws.
     */
    private Double price;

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
