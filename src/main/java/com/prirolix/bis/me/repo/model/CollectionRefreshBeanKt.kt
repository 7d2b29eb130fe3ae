package com.prirolix.bis.me.repo.model

/**
 * Values for CollectionRefreshBean.type; type is nullable, so null matches none of them.
 */
const val REFRESH_UPDATE = 1 //更新
const val REFRESH_DEL = 2 //删除
const val REFRESH_LIST = 3 //列表
