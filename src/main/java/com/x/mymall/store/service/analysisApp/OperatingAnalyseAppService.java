/*
 * Declares four overview queries that return String-keyed Maps. The first takes seller and
 * merchant ids directly, and the other three take a raw query Map.
 */
package com.x.mymall.store.service.analysisApp;

import java.util.Map;

public interface OperatingAnalyseAppService {
	//营业统计
	  public Map<String, Object> selectOperatingAnalyse(Long sellerId, Long merchantId);
	  
	  //交易概况
	  public Map<String, Object> selectOperatingAnalyseTrade(Map queryMap);
	  
	  //赠卷售卖概况
	  public Map<String, Object> selectOperatingAnalyseCardSelling(Map queryMap);
	  
	//商品销售概况 
	  public Map<String, Object> selectOperatingAnalyseGoods(Map queryMap);
}
