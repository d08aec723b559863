/*
 * Declares the goods service contract: reading, adding, updating and deleting goods, plus managing
 * goods categories and units, using the store model's entity and Example query types. Many reads
 * come in pairs. A paged list method takes a page number and size, and a matching count method
 * takes the same filter without them, so a caller can size its pages from the count. Several reads
 * return the custom goods entity rather than the plain table entity, so callers must check which
 * type each method gives back. The interface keeps no state of its own.
 */
package com.x.mymall.store.service;

import com.x.mymall.core.contract.VersionInfo;
import com.x.mymall.store.model.GoodsCategoryEntity;
import com.x.mymall.store.model.GoodsCategoryEntityExample;
import com.x.mymall.store.model.GoodsEntity;
import com.x.mymall.store.model.GoodsEntityExample;
import com.x.mymall.store.model.GoodsLogEntity;
import com.x.mymall.store.model.GoodsUnitEntity;
import com.x.mymall.store.model.GoodsUnitEntityExample;
import com.x.mymall.store.model.custom.CategoryWithGoodsListEntity;
import com.x.mymall.store.model.custom.GoodsCategoryCustomEntity;
import com.x.mymall.store.model.custom.GoodsCustomEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商品表服务类
 */
public interface GoodsManagedService {


     /**
      * Returns the plain table entity for a boxed Long key, whereas getGoodsById takes a primitive
      * long and returns the custom entity.
      */
     GoodsEntity getEntityByPrimaryKey(Long id);

    /**
     * 根据条件获取商品实体列表
     * @param goodsEntityExample
     * @return
     */
     List<GoodsEntity> getGoodsEntityList(GoodsEntityExample goodsEntityExample);

    /**
     * 根据商品ID获取商品实体，只查询delete_flag = 0
     * @param goodsId
     * @return
     */
     GoodsCustomEntity getGoodsById(long goodsId);

    /**
     * 根据条码获取商品详情
     * @param barcode
     * @return
     */
     GoodsCustomEntity getGoodsByBarcode(String barcode);

     /**
      * Same lookup shape as getGoodsByBarcode with an added seller id argument; both return the
      * custom goods entity.
      */
     GoodsCustomEntity getGoodsByBarcodeBySellerId(String barcode, Long sellerId);
    /**
     * 根据条码获取商品详情 多个查询
     * @param barcodeList
     * @return
     */
    List<GoodsCustomEntity> getGoodsListByBarcodeList(List<String> barcodeList);
    /**
     * 新增单个商品时使用
     * @param goodsEntity
     * @return
     */
     GoodsEntity addGoodsWithBarcode(GoodsEntity goodsEntity);

    /**
     * 初始化登录时使用
     * @param goodsEntity
     * @return
     */
     long addGoods(GoodsEntity goodsEntity);

    /**
     * 新增商品
     * @param goodsEntity
     * @return
     */
     long updateGoodsNew(GoodsEntity goodsEntity);

    /**
     * 通过条件获取商品
     * @param example
     * @return
     */
     List<GoodsCustomEntity> getGoodsList(GoodsEntityExample example, int pageNum, int pageSize);

    /**
     * 通过条件获取商品数量
     * @param example
     * @return
     */
     Integer getGoodsListCount(GoodsEntityExample example);


    /**
     * 更新单个商品信息
     * @param goodsEntity
     */
     long saveUpdateGoods(GoodsEntity goodsEntity);


     /**
      * Returns plain category entities for one seller id; getGoodsCategoryBySeller at the end
      * takes a caller-built Example instead.
      */
     List<GoodsCategoryEntity> getAllGoodsCategoryBySeller(Long sellerId);


     /**
      * Integer count over a category Example, the count companion to the Example-driven category
      * read.
      */
     Integer getAllGoodsCategoryCount(GoodsCategoryEntityExample example);

     /**
      * Takes a goods log entity alongside the category and returns a category entity.
      */
     GoodsCategoryEntity addCategory(GoodsCategoryEntity goodsCategory, GoodsLogEntity goodsLog);

     GoodsCategoryEntity getCategoryById(Long categoryId);

     /**
      * Takes the seller id as well as the category id and returns nothing, so failure can only
      * reach the caller as an exception.
      */
     void deleteCategoyById(Long categoryId, Long sellerId);

     Integer getGoodsCountBySeller(Long sellerId);

     void updateGoodsStatus(GoodsEntity goodsEntity);

     void verificationGoodsLegal(GoodsEntity goodsEntity);

     /**
      * Takes the same filters as countGoodsForSearch plus page number and size; both calls need
      * identical filters for the count to describe these pages.
      */
     List<GoodsCustomEntity> getGoodsForSearch(Long storeId, Long goodsCategoryId, String searchKey, Long brandId, Integer sortType, Integer pageNumber, Integer pageSize);

     /**
      * Count companion of getGoodsForSearch with the same filter arguments minus paging.
      */
     Integer countGoodsForSearch(Long storeId, Long goodsCategoryId, String searchKey, Long brandId, Integer sortType);

     /**
      * One of two goods deletes: this takes a boxed Long, while deleteGoodsById takes a primitive
      * long that cannot be null.
      */
     void delGoodsByGoodsId(Long goodsId);

     /**
      * Returns the plain table entity, like getEntityByPrimaryKey.
      */
     GoodsEntity getGoodsEntityById(Long goodsId);


    /**
     * 根据条码解析生成条码
     */
    String generateBarcodeByAnalysis(Long sellerId, String barcode);

    /**
     * 更新商品会员价格
     */
    void updateGoodsVipPrice(List<GoodsEntity> list, Double vipDiscount);

    /**
     * Paged custom goods entities for one trade id, given as a primitive long.
     */
    List<GoodsCustomEntity> getGoodsListByTrade(long tradeId, int pageNum, int pageSize);

    void updateGoodsSaleVolume(Long goodsId, Integer saleVolumn);

     /**
      * Takes a single string parameter named shelfId and returns one custom goods entity.
      */
     GoodsCustomEntity getGoodsBySku(String shelfId);

     /**
      * Takes two category ids, each with its own order number, so both order values arrive in one
      * call.
      */
     void changeGoodsCategoryOrderNum(Long firstId, Integer firstOrderNum, Long secondId, Integer secondOrderNum);

     void updateGoodShowLevel(Long storeId, boolean isShow);

     /**
      * No-argument form; the overload further down takes a name.
      */
     List<GoodsUnitEntity> getAllGoodsUnit();

     /**
      * Takes only a unit name and returns the unit entity.
      */
     GoodsUnitEntity addUnit(String unitName);

     void deleteGoodsById(long goodsId);

     /**
      * Returns a BigDecimal price for a goods id, with the boxed Boolean isVip as the second
      * argument.
      */
     BigDecimal getGoodsPrice(Long goodsId, Boolean isVip);

    /**
     * One of three getCategoryList overloads; this one takes a category id, a head id and a store
     * id.
     */
    List<GoodsCategoryCustomEntity> getCategoryList(Long goodsCategoryId, Long headId, Long storeId);

     GoodsEntity uploadGoodsInfo(GoodsEntity goodsEntity);

    /*获取商家的二级分类*/
     List<GoodsCategoryCustomEntity> getCategoryList(List<Long> idList);

    /*获取门店二级分类下的商品数量*/
     List<GoodsCategoryCustomEntity> getGoodsCategoryListBySellerCount(Long storeId, Long sellerId);

    /**
     * 获取门店商品列表
     */
     List<GoodsCustomEntity> getGoodsListByStoreOrderRule(Long storeId, GoodsEntityExample goodsEntityExample, int pageNum, int pageSize, boolean remindFlag);

     /**
      * Returns categories with their goods lists, filtered by store, customer and barcode, with a
      * remind flag.
      */
     List<CategoryWithGoodsListEntity> getAllGoodsListWithCategoryByRule(Long storeId, Long customerId, String barcode, boolean remindFlag);

     List<CategoryWithGoodsListEntity> getAllGoodsListWithCategory(Long storeId, Long categoryId, String name);

    /**
     * 获取营业中的二级分类
     *
     * @param parentCategoryId 父类目
     * @param sellerId         sellerId
     * @param storeId          门店id
     */
     List<GoodsCategoryCustomEntity> getCategoryList(Long parentCategoryId, Long sellerId, Long storeId, String status);

    /* 根据时间,sellerId;第一次连接获取updateFlag为0,返回所有商品;第一次连接获取updateFlag为1,返回新增和更新商品*/
     List<GoodsCustomEntity> getGoodsListBySellerForVersionInfo( Long storeId, Integer updateFlag, Integer sellerId);

     /**
      * Returns a single Date for a seller and store pair.
      */
     Date getLastUpdateDate(Long sellerId, Long storeId);


    // 获取异业联盟使用的商品列表
    List<VersionInfo> getGoodsVersionPageList(Long sellerId, int pageNum, int pageSize);

    /*异业联盟--获取商品列表*/
     List<GoodsCustomEntity> getGoodsListBySeller(long sellerId, int pageNum, int pageSize);

    /**
     * 异业联盟--批量获取商品详情
     * @param goodsIdList
     * @return
     */
     List<GoodsCustomEntity> getGoodsInfoByIds(List<Long> goodsIdList);

     /**
      * Name-filtered overload of getAllGoodsUnit.
      */
     List<GoodsUnitEntity> getAllGoodsUnit(String name);

     /**
      * Returns an Integer for a unit Example; it is the only Example-based unit method here.
      */
     Integer getAllGoodsUnitByParameter(GoodsUnitEntityExample goodsUnitEntityExample);

     /**
      * Example-driven category read, as opposed to the seller-id form getAllGoodsCategoryBySeller.
      */
     List<GoodsCategoryEntity> getGoodsCategoryBySeller(GoodsCategoryEntityExample example);

}
