/*
 * Fetches the dictionary entries for one dictionary type from the dict endpoint and returns them
 * as a list.
 */
package com.prirolix.bis.common.repo

import com.google.gson.reflect.TypeToken
import com.prirolix.bis.common.repo.req.GetDictTypeReq
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.lib.http.kt.KtHttpClient

object CommonRepo {
    /**
     * 获取字典类型
     */
    suspend fun getDictTypeList(dictType: String): List<DictTypeResp> {
        // An anonymous TypeToken subclass keeps the generic List<DictTypeResp> type at runtime, so
        // the body can be parsed as a list.
        val type = object : TypeToken<List<DictTypeResp>>() {}.type
        // If the parsed result is not a List, the safe cast gives null and an empty list is
        // returned.
        return KtHttpClient.post().url(CommonUrl.GET_DICT_TYPE)
            .params(GetDictTypeReq(dictType))
            .suspendT(Any::class.java, type) as? List<DictTypeResp> ?: emptyList()
    }
}
