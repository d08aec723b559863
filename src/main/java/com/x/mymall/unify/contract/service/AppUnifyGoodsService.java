package com.x.mymall.unify.contract.service;

import com.x.mymall.unify.contract.dto.UnifyGoodsCategoryDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsItemDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;

import java.util.List;

/**
 * Goods queries for the app side. Paged methods take pageNum and pageSize, and the implementation
 * decides whether page numbers start at 0 or 1.
 */
public interface AppUnifyGoodsService {

    /**
     * 获取构建品类表的层级
     * -1，查询全部
     * @param grade
     * @return
     */
    List<UnifyGoodsCategoryDTO> getCategoryListByGrade(Integer grade,Integer status,Long sellerId);

    List<UnifyGoodsItemDTO> getItemListByLevel(Integer level,Integer status,Long sellerId);

    List<UnifyGoodsItemDTO> getItemListByParentId(Long categoryId);


    /**
     * 获取倒数第二层级的商品品类表
     * @param storeId
     * @return
     */
    List<UnifyGoodsCategoryDTO> getPenulTimateCategoryList(Long storeId);

    /**
     * 获取规格化的商品列表
     * @param specGoodsId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<UnifyGoodsStoreDTO> getSpecUnifyGoodsByStore(Long specGoodsId, int pageNum, int pageSize);

    /**
     * 获取第3级
     * @param brandId
     * @param sellerId
     * @return
     */
    List<UnifyGoodsCategoryDTO> getThirdLevelCategoryList(Long brandId,Long sellerId);

    /**
     * 获取商品
     * @param goodsId
     * @return
     */
    UnifyGoodsStoreDTO getUnifyGoodsByGoodsId(Long goodsId,Long subGoodsId);

    /**
     * 根据店铺的ID和分类的ID获取商品列表
     * 不传分类ID，传0
     * @param storeId
     * @param categoryId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<UnifyGoodsStoreDTO> getUnifyGoodsByStore(Long storeId, Long categoryId, String keyword,int pageNum, int pageSize,Long sellerId);

    /**
     * 最末尾的品类列表
     * @return
     */
    List<UnifyGoodsCategoryDTO> getUnifyGoodsCategoryLastList();

    /**
     * 根据统一商品的ID获取商品列表
     * @param goodsId
     * @return
     */
    List<UnifyGoodsStoreDTO> getUnifyGoodsListByGoodsId(Long goodsId ,List<Long> storeIdList );

    /**
     * 获取统一商品的门店列表
     * @param storeId
     * @param inStock
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<UnifyGoodsStoreDTO> getUnifyGoodsStoreList(Long storeId,Boolean inStock,String keyword, int pageNum, int pageSize);

    /**
     * storeList is a raw List, so the compiler does not check its element type. isPage is an
     * Integer flag, not a Boolean. Here pageSize precedes pageNum.
     */
    List<UnifyRewardPointsGoodsDTO> getUnifyIntegralList(Integer sort, Integer isFree,List storeList,Integer isPage,Integer pageSize, Integer pageNum);

    UnifyPreSaleDTO getUnifyPreSaleById(Long id);

    /**
     * Takes pageSize before pageNum, the reverse of getSpecUnifyGoodsByStore. Both are Integer, so
     * swapped arguments compile without error.
     */
    List<UnifyPreSaleDTO> getUnifyPreSaleList(Integer pageSize,Integer pageNum);


    /**
     * Returns the full reward-points goods record for one id, including the nested goods and store
     * list when present.
     */
    UnifyRewardPointsGoodsDTO getUnifyRewardPointsGoodsExEntity(Long id);
    /**
     * 改变商品的状态
     * @param goodsId
     * @param inStock
     */
    void updateUnifyGoodsStockStatus(Long goodsId, Boolean inStock);

    /**
     * 改变商品的状态
     * @param goodsId
     * @param storeId
     * @param inStock
     */
    void updateUnifyGoodsStoreStockStatus(Long goodsId, Long storeId, Boolean inStock);

    List<UnifyGoodsItemDTO> selectMallGoodsStoreList(Long storeId);
}
