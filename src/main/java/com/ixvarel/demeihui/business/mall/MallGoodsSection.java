/*
 * Wraps either one goods record or a group title as a single entry of the grouped goods list.
 */
package com.ixvarel.demeihui.business.mall;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;

public class MallGoodsSection extends SectionEntity<UnifyGoodsStoreDTO> {
    public MallGoodsSection(UnifyGoodsStoreDTO unifyGoodsStoreDTO) {
        super(unifyGoodsStoreDTO);
    }

    public MallGoodsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
