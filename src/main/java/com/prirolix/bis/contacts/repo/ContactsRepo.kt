/*
 * Turns each contacts endpoint into a one-line KtHttpClient call. Each method picks GET or POST
 * and sets one of the private URLs. It attaches the request object as params where the method
 * takes one, and decodes the reply with suspendT, or with launchArrayFlow for search. The URLs are
 * plain strings concatenated once, so a later change to AppConfig.BASE_URL does not reach them.
 */
package com.prirolix.bis.contacts.repo

import com.prirolix.api.account.Tag
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.contacts.repo.req.BatchSendReqX
import com.prirolix.bis.contacts.repo.req.CreateGroupReq
import com.prirolix.bis.contacts.repo.req.JoinGroupReq
import com.prirolix.bis.contacts.repo.req.SearchByIDReq
import com.prirolix.bis.contacts.repo.resp.CreateGroupResp
import com.prirolix.bis.contacts.repo.resp.SearchUser
import com.prirolix.bis.contacts.repo.resp.UserApplyFriendsVo
import com.prirolix.lib.http.kt.KtHttpClient
import kotlinx.coroutines.flow.Flow

/**
 * 通讯录接口。地址在第一次使用本对象时与 AppConfig.BASE_URL 拼接。
 */
object ContactsRepo {
    /**
     * Each URL is used by exactly one method below. The GET endpoints and APPLY_READ send no
     * params, and every other POST sends its request object through params.
     */
    private val APPLY_LIST = AppConfig.BASE_URL + "/userFriends/apply/list" // 收到的好友申请列表
    private val APPLY_READ = AppConfig.BASE_URL + "/userFriends/apply/read" // 好友申请全部标记已读
    private val APPLY_UNREAD_COUNT = AppConfig.BASE_URL + "/userFriends/apply/unreadCount" // 未读好友申请数
    private val SEARCH = AppConfig.BASE_URL + "/user/search" // 按 ID/手机号查找用户或群 (SearchByIDReq)
    private val ACTIVE_JOIN = AppConfig.BASE_URL + "/user/groupchat/member/activeJoin" // 申请加群 (JoinGroupReq)
    private val CREATE_GROUP = AppConfig.BASE_URL + "/user/groupchat/create" // 创建群聊 (CreateGroupReq)
    private val TAG_LIST = AppConfig.BASE_URL + "/userTag/list" // 标签列表
    private val BATCH_SEND = AppConfig.BASE_URL + "/user/massMessage/batchSend" // 群发消息 (BatchSendReqX)

    /**
     * 收到的好友申请列表
     */
    suspend fun getRequestFriendList(): List<UserApplyFriendsVo> =
        KtHttpClient.get().url(APPLY_LIST).suspendT<List<UserApplyFriendsVo>>()

    /**
     * 好友申请全部标记为已读
     */
    suspend fun setRead() {
        // The reply is decoded as Any and discarded, so setRead, joinToGroup and batchSend return
        // nothing to the caller.
        KtHttpClient.post().url(APPLY_READ).suspendT<Any>()
    }

    /**
     * 未读好友申请数
     */
    suspend fun getUnreadRequestCount(): Int =
        KtHttpClient.get().url(APPLY_UNREAD_COUNT).suspendT<Int>()

    /**
     * 查找用户或群，每次收集发起一次请求
     */
    fun searchById(req: SearchByIDReq): Flow<List<SearchUser>> =
        KtHttpClient.post().url(SEARCH).params(req).launchArrayFlow(SearchUser::class.java)

    /**
     * 申请加入群聊
     */
    suspend fun joinToGroup(req: JoinGroupReq) {
        KtHttpClient.post().url(ACTIVE_JOIN).params(req).suspendT<Any>()
    }

    /**
     * 创建群聊，返回群 ID
     */
    suspend fun createGroup(req: CreateGroupReq): String =
        KtHttpClient.post().url(CREATE_GROUP).params(req).suspendT<CreateGroupResp>().txGroupId

    /**
     * 标签列表
     */
    suspend fun tagList(): List<Tag> =
        KtHttpClient.get().url(TAG_LIST).suspendT<List<Tag>>()

    /**
     * 群发消息
     */
    suspend fun batchSend(req: BatchSendReqX) {
        KtHttpClient.post().url(BATCH_SEND).params(req).suspendT<Any>()
    }
}
