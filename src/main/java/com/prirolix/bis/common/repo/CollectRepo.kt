/*
 * Wraps the collection endpoints as suspend calls. Each method builds a POST through KtHttpClient
 * to a CollectUrl address, sends a request object as params, and either returns the parsed
 * CollectionResp or ignores the body.
 */
package com.prirolix.bis.common.repo

import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.common.repo.req.CollectReq
import com.prirolix.bis.common.repo.response.CollectionResp
import com.prirolix.lib.http.kt.KtHttpClient

object CollectRepo {
    /**
     * 添加收藏
     */
    suspend fun addCollectMessage(req: AddCollectMessageReq) {
        // The response is parsed as Any and discarded, so callers get no data back from adding.
        KtHttpClient.post().url(CollectUrl.COLLECT_MESSAGE_ADD)
            .params(req)
            .suspendT<Any>()
    }

    /**
     * 收藏分页查询
     */
    suspend fun getCollectList(keywords: String, page: Int, pageSize: Int): CollectionResp {
        // Uses the same endpoint as getCollectListType but fixes the type list to null.
        val collectReq = CollectReq(keywords, null, page, pageSize)
        return KtHttpClient.post().url(CollectUrl.COLLECT_MESSAGE_LIST)
            .params(collectReq)
            .suspendT<CollectionResp>()
    }

    suspend fun getCollectListType(keywords: String, page: Int, pageSize: Int, typeList: List<Int>?): CollectionResp {
        // A null typeList builds exactly the request that getCollectList sends.
        val collectReq = CollectReq(keywords, typeList, page, pageSize)
        return KtHttpClient.post().url(CollectUrl.COLLECT_MESSAGE_LIST)
            .params(collectReq)
            .suspendT<CollectionResp>()
    }
}
