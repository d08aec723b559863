/*
 * Holds the four lists that make up the home page data as one serializable object: banner photos,
 * pre-sale entries, theme photos and today's hot goods. It only stores what it is given and hands
 * it back.
 */
package com.ixvarel.demeihui.business.homepage;

import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的所有列表数据
 */
public class HomeNetDto implements Serializable {
// 首页banner
    private List<UnifyPhotoDTO> bannerList;
    // 首页预售
    private List<UnifyPreSaleDTO> preSaleList;
    // 首页主题
    private List<UnifyPhotoDTO> themeList;
    // 首页今日爆品
    private List<UnifyGoodsStoreDTO> todaySalesList;

    public List<UnifyPhotoDTO> getBannerList() {
        return bannerList;
    }

    /**
     * Each setter stores the caller's list reference itself, so later changes to that list show
     * through the getter, and a null is kept as null.
     */
    public void setBannerList(List<UnifyPhotoDTO> bannerList) {
        this.bannerList = bannerList;
    }

    public List<UnifyPreSaleDTO> getPreSaleList() {
        return preSaleList;
    }

    public void setPreSaleList(List<UnifyPreSaleDTO> preSaleList) {
        this.preSaleList = preSaleList;
    }

    public List<UnifyPhotoDTO> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<UnifyPhotoDTO> themeList) {
        this.themeList = themeList;
    }

    public List<UnifyGoodsStoreDTO> getTodaySalesList() {
        return todaySalesList;
    }

    public void setTodaySalesList(List<UnifyGoodsStoreDTO> todaySalesList) {
        this.todaySalesList = todaySalesList;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, each list through its
        // own toString, and a null list prints as "null".
        return "HomeNetDto{" +
                "todaySalesList=" + todaySalesList +
                ", themeList=" + themeList +
                ", bannerList=" + bannerList +
                ", preSaleList=" + preSaleList +
                '}';
    }
}
