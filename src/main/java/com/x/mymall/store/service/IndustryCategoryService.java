/*
 * Declares create, read, update and delete operations for account-model industry category entities
 * keyed by an Integer id, plus a full list and an Example query.
 */
package com.x.mymall.store.service;

import com.x.mymall.account.model.IndustryCategoryEntity;
import com.x.mymall.account.model.IndustryCategoryEntityExample;

import java.util.List;

/**
 * 行业类目服务类
 *
 */
public interface IndustryCategoryService {

     List<IndustryCategoryEntity> getIndustryCategoryList();

     List<IndustryCategoryEntity> getIndustryCategoryByExample(IndustryCategoryEntityExample example);

     void addIndustryCategory(IndustryCategoryEntity industryCategoryEntity);

     /**
      * Ids here are Integer, unlike the Long ids used by the other services.
      */
     IndustryCategoryEntity getIndustryCategoryById(Integer industryCategoryId);

     void updateIndustryCategoryById(IndustryCategoryEntity industryCategoryEntity);

     void removeIndustryCategoryById(Integer industryCategoryId);

}
