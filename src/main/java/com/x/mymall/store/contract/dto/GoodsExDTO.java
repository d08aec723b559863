/*
 * Pairs one goods category with the list of goods that goes with it; both are stored by reference,
 * start as null, and nothing checks that the goods really belong to the category.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.util.List;

public class GoodsExDTO implements Serializable {
    private GoodsCategoryDTO categoryDTO;
    private List<GoodsDTO> goodsDTOS;

    public GoodsCategoryDTO getCategoryDTO() {
        return categoryDTO;
    }

    public List<GoodsDTO> getGoodsDTOS() {
        return goodsDTOS;
    }

    public void setCategoryDTO(GoodsCategoryDTO categoryDTO) {
        this.categoryDTO = categoryDTO;
    }

    public void setGoodsDTOS(List<GoodsDTO> goodsDTOS) {
        this.goodsDTOS = goodsDTOS;
    }

}
