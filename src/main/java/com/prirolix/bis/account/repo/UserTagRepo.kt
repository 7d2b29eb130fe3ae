/*
 * Wraps the server's user tag endpoints as suspend calls through KtHttpClient, with every URL
 * built from AppConfig.BASE_URL when the object is first used. Write calls post a request body and
 * return true once suspendT completes, without reading the response, so any failure reaches the
 * caller only as a thrown exception. List calls pass a TypeToken for the element type and cast the
 * parsed result to a list. No state is kept between calls, so they can run in any order.
 */
package com.prirolix.bis.account.repo

import com.google.gson.reflect.TypeToken
import com.prirolix.api.account.Tag
import com.prirolix.api.account.TagUser
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.account.repo.req.AddFriendTagReq
import com.prirolix.bis.account.repo.req.AddOrDelTag
import com.prirolix.bis.account.repo.req.TagAddDelReq
import com.prirolix.bis.account.repo.req.TagNameReq
import com.prirolix.bis.account.repo.resp.TagStatusUser
import com.prirolix.bis.account.repo.resp.UserFriedTag
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq
import com.prirolix.lib.http.kt.lib.request.WtIdReq
import java.lang.reflect.Type

object UserTagRepo {
    private val ADD = AppConfig.BASE_URL + "/userTag/add" // 新增标签
    private val LIST = AppConfig.BASE_URL + "/userTag/list" // 拉取标签列表
    val INIT_SET_LIST = AppConfig.BASE_URL + "/userTag/initSetList" // 用户分配标签初始化列表 (WtIdReq)
    val SET_TAG_4_USER =
        AppConfig.BASE_URL + "/userTag/setTag4User" // 根据用户id 给用户设置标签 (AddFriendTagReq)


    // 标签概览接口
    val GET_USER_LIST =
        AppConfig.BASE_URL + "/userTag/getUserList" // 该接口主要返回该标签下的好友列表,和标签下面的好友 (IdReq)  ==> TagStatusUser[]

    // 重命名标签
    val RENAME = AppConfig.BASE_URL + "/userTag/rename" // 重命名标签名称 (TagNameReq)

    // 根据标签id查找标签下的用户
    val GET_USER_BY_TAG_ID = AppConfig.BASE_URL + "/userTag/getUserByTagId" // IdReq  ==> TagUser[]

    // 批量删除标签接口
    val DELETE = AppConfig.BASE_URL + "/userTag/deleteBatch" // 批量删除标签接口 (IdsReq)

    // 从标签中移除用户
    val DELETE_USER_4_TAG = AppConfig.BASE_URL + "/userTag/deleteUser4Tag" // 移除标签下面用户 (TagAddDelReq)

    // 标签中新增用户
    val ADD_USER_4_TAG = AppConfig.BASE_URL + "/userTag/addUser4Tag" // 标签中新增用户 (TagAddDelReq)

    /**
     * The return inside let exits addTag itself, so the result is true whenever the post completes
     * normally; there is no path that returns false.
     */
    suspend fun addTag(tagName: String): Boolean {
        return KtHttpClient.post()
            .url(ADD)
            .params(AddOrDelTag(tagName = tagName))
            .suspendT<Any>()
            .let { return true }
    }

    suspend fun tagList(): List<Tag> {
        // The anonymous TypeToken subclass keeps the List<Tag> element type past erasure, so
        // suspendT receives the full generic type instead of a raw List.
        val type: Type = object : TypeToken<List<Tag>>() {}.type
        return KtHttpClient.get()
            .url(LIST)
            .suspendT(Any::class.java, type) as List<Tag>
    }

    /**
     * Posts the friend's wtId and returns that friend's UserFriedTag entries from the assignment
     * list endpoint.
     */
    suspend fun getFriendUserTagList(wtId: String): List<UserFriedTag> {
        val type: Type = object : TypeToken<List<UserFriedTag>>() {}.type
        return KtHttpClient.post()
            .url(INIT_SET_LIST)
            .params(WtIdReq(wtId))
            .suspendT(Any::class.java, type) as List<UserFriedTag>
    }

    /**
     * toList holds the tag ids to set for the friend identified by wtId; an empty list is still
     * sent as it is.
     */
    suspend fun saveUserTagList(wtId: String, toList: List<String>): Boolean {
        return KtHttpClient.post()
            .url(SET_TAG_4_USER)
            .params(AddFriendTagReq(friendsWtId = wtId, tagIds = toList))
            .suspendT<Any>()
            .let { return true }
    }

    /**
     * Returns the users under one tag from the getUserByTagId endpoint; tagStatusUserList sends
     * the same IdReq to a different endpoint and parses TagStatusUser elements.
     */
    suspend fun tagUserList(tagId: String): List<TagUser> {
        val req = IdReq(tagId)
        val type: Type = object : TypeToken<List<TagUser>>() {}.type
        return KtHttpClient.post()
            .url(GET_USER_BY_TAG_ID)
            .params(req)
            .suspendT(Any::class.java, type) as List<TagUser>
    }

    suspend fun tagStatusUserList(tagId: String): List<TagStatusUser> {
        val req = IdReq(tagId)
        val type: Type = object : TypeToken<List<TagStatusUser>>() {}.type
        return KtHttpClient.post()
            .url(GET_USER_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<TagStatusUser>
    }


    suspend fun addUserList2Tag(tagId: String, list: List<String>): Boolean {
        return KtHttpClient.post()
            .url(ADD_USER_4_TAG)
            .params(TagAddDelReq(tagId, list))
            .suspendT<Any>()
            .let { return true }
    }

    /**
     * Sends the same TagAddDelReq shape as addUserList2Tag, and only the endpoint decides whether
     * the listed users are removed or added.
     */
    suspend fun delUser(tagId: String, list: List<String>): Boolean {
        return KtHttpClient.post()
            .url(DELETE_USER_4_TAG)
            .params(TagAddDelReq(tagId, list))
            .suspendT<Any>()
            .let { return true }
    }

    suspend fun reNameTag(tagId: String, tagName: String): Boolean {
        return KtHttpClient.post()
            .url(RENAME)
            .params(TagNameReq(tagId,tagName))
            .suspendT<Any>()
            .let { return true }
    }

    suspend fun delTag(tag: List<Tag>): Boolean {
        // Only the ids are sent, so for two tags the body carries just their two id values and no
        // names.
        val list = tag.map {
            it.id
        }
        return KtHttpClient.post()
            .url(DELETE)
            .params(IdsReq(list.toMutableList()))
            .suspendT<Any>()
            .let { return true }
    }
}
