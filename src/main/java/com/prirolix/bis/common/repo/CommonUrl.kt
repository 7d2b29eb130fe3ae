/*
 * Holds the dictionary lookup address, built from AppConfig.BASE_URL.
 */
package com.prirolix.bis.common.repo

import com.prirolix.api.config.AppConfig

object CommonUrl {
    private val baseUrl = AppConfig.BASE_URL

    /**
     * 字典类型查询
     */
    val GET_DICT_TYPE = baseUrl + "/dict/data/getListByDictType"
}
