package com.x.mymall.store.service;

/**
 * 顾客管理相关的服务接口
 */
public interface CustomerManagedService {
}
