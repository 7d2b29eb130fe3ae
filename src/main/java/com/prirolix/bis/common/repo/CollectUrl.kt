/*
 * Holds the collection endpoint addresses, each made by appending a path to AppConfig.BASE_URL
 * when the object is first used.
 */
package com.prirolix.bis.common.repo

import com.prirolix.api.config.AppConfig

object CollectUrl {
    /**
     * 添加收藏
     */
    val COLLECT_MESSAGE_ADD = AppConfig.BASE_URL + "/user/collection/add"

    /**
     * 收藏分页查询
     */
    val COLLECT_MESSAGE_LIST = AppConfig.BASE_URL + "/user/collection/list"
}
