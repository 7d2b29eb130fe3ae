/*
 * Manages a user's custom emoji through three calls. Adding posts an image path and returns the
 * created entry. Deleting posts a batch of ids and ignores the reply. Listing fetches the entries
 * with GET and returns an empty list when the result is not a list.
 */
package com.prirolix.bis.common.repo

import com.google.gson.reflect.TypeToken
import com.prirolix.bis.common.repo.req.AddCustomFaceReq
import com.prirolix.bis.common.repo.response.CustomFaceResp
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdsReq

/**
 * 自定义表情接口
 */
object CustomFaceRepo {
    /**
     * 添加自定义表情
     */
    suspend fun addCustomFace(path: String): CustomFaceResp {
        return KtHttpClient.post().url(CustomFaceUrl.CUSTOM_FACE_ADD)
                .params(AddCustomFaceReq(path))
                .suspendT<CustomFaceResp>()
    }

    /**
     * 删除自定义表情
     */
    suspend fun deleteCustomFace(ids: List<String>) {
        // The ids are copied into a new mutable list before being wrapped in IdsReq, so the
        // caller's list is not passed on.
        KtHttpClient.post().url(CustomFaceUrl.CUSTOM_FACE_DELETE)
                .params(IdsReq(ids.toMutableList()))
                .suspendT<Any>()
    }

    /**
     * 获取表情列表
     */
    suspend fun getCustomFaceList(): List<CustomFaceResp> {
        // The TypeToken keeps the element type for parsing, because a plain class literal cannot
        // express List<CustomFaceResp>.
        val type = object : TypeToken<List<CustomFaceResp>>() {}.type
        return KtHttpClient.get().url(CustomFaceUrl.CUSTOM_FACE_LIST)
                .suspendT(Any::class.java, type) as? List<CustomFaceResp> ?: emptyList()
    }
}
