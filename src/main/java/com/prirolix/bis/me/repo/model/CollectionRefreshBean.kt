package com.prirolix.bis.me.repo.model

import com.prirolix.bis.common.datamodel.CollectionInfo

//收藏刷新数据
data class CollectionRefreshBean(
    val type: Int? = null,//刷新类型
    val list: List<CollectionInfo>? = null //数据
)
