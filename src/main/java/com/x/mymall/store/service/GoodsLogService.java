package com.x.mymall.store.service;

import com.x.mymall.store.model.GoodsLogEntity;
import com.x.mymall.store.model.GoodsLogEntityExample;

import java.util.List;

/**
 * page and rows are boxed Integer and may be passed as null. Pass the same example to
 * getLogListCount so the page and the total agree. addGoodsLogEntity returns a primitive long.
 */
public interface GoodsLogService {

	/**
	 * 获取日志
	 * @param example
	 * @param page
	 * @param rows
	 * @return
	 */
	List<GoodsLogEntity> getGoodsLogList(GoodsLogEntityExample example,Integer page,Integer rows);
	
	
	
	/**
	 * 获取日志数量
	 * @param example
	 * @return
	 */
	public Integer getLogListCount(GoodsLogEntityExample example);
	
	/**
	 * 获取日志内容
	 * @param example
	 * @param category
	 * @param foreignId
	 * @return
	 */
	public GoodsLogEntity getGoodsLogByCategory(GoodsLogEntityExample example,Long category,Long foreignId);
	
	/**
	 * 添加日志
	 * @param log
	 */
	public long addGoodsLogEntity(GoodsLogEntity log);
}
