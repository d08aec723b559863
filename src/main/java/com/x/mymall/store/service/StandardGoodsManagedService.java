/*
 * Manages standard goods records. Add, update and delete report success as booleans, and records
 * can be looked up by id, listed by page and limit, or found by barcode. The barcode lookup
 * returns a list, so callers must handle zero or several matches.
 */
package com.x.mymall.store.service;

import com.x.mymall.store.model.StandardGoodsEntity;

import java.util.List;

public interface StandardGoodsManagedService {

    boolean addStandardGoods(StandardGoodsEntity standardGoodsEntity);

    boolean updateStandardGoods(StandardGoodsEntity standardGoodsEntity);

    boolean delStandardGoods(Long id);

    StandardGoodsEntity getStandardGoodsEntityById(Long id);

    List<StandardGoodsEntity> getStandardGoodsPageList(int page,int limit);

    List<StandardGoodsEntity> getStandardGoodsEntityByBarCode(String barCode);



}
