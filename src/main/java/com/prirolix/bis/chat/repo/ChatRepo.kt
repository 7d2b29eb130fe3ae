/*
 * Gives the chat screens one place to reach two back ends: the app's HTTP server through
 * KtHttpClient, and the Tencent IM SDK through V2TIMManager. HTTP methods build a request with a
 * url and optional params, then await suspendT. Several of them drop the response body and return
 * true, so any failure can only surface from suspendT itself. SDK methods wrap callback APIs in
 * suspendCancellableCoroutine, resuming with a value on success and, depending on the method,
 * either false or a ConversationException on error. loadGroupPublicInfo is the only non-suspending
 * call and reports through an IUIKitCallback instead.
 */
package com.prirolix.bis.chat.repo

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageSearchParam
import com.tencent.imsdk.v2.V2TIMMessageSearchResult
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.prirolix.bis.chat.model.message.QContent
import com.prirolix.bis.chat.repo.req.AddTopMessageReq
import com.prirolix.bis.chat.repo.req.GetTopMessageListReq
import com.prirolix.bis.chat.repo.req.IdsReq
import com.prirolix.bis.chat.repo.req.KeyWordReq
import com.prirolix.bis.chat.repo.req.SendCustomMessageReq
import com.prirolix.bis.chat.repo.req.SetGroupTopReq
import com.prirolix.bis.chat.repo.req.UserDailyWordAddReq
import com.prirolix.bis.chat.repo.req.WtIdReq
import com.prirolix.bis.chat.repo.response.TopMessage
import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.component.interfaces.IUIKitCallback
import com.prirolix.bis.tuichat.util.ChatMessageParser
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.im.exception.ConversationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds no fields, so calls share no state; each call builds its own request or SDK callback
 * object.
 */
object ChatRepo {

    /**
     * The response is parsed as UserDailyWord but not returned, so callers learn nothing about the
     * stored entry.
     */
    suspend fun addUserDailyWord(word: String) {
        KtHttpClient.post().url(Url.USER_DAILY_WORD).params(UserDailyWordAddReq(word = word))
            .suspendT<UserDailyWord>()
    }

    /**
     * Returns true once suspendT returns and has no path that returns false.
     */
    suspend fun userDailyWordDel(ids: List<String>): Boolean {
        KtHttpClient.post().url(Url.USER_DAILY_WORD_DEL).params(IdsReq(ids))
            .suspendT<Any>()
        return true
    }

    suspend fun userDailyWordList(): List<UserDailyWord> {
        // The anonymous TypeToken subclass captures the full generic type List<UserDailyWord>,
        // which a plain class literal cannot express, so suspendT can deserialize the list
        // elements.
        val type = object : com.google.gson.reflect.TypeToken<List<UserDailyWord>>() {}.type
        // This is a hard cast, so a null or non-list result raises an exception here instead of
        // giving an empty list as getTopMessageList does.
        return KtHttpClient.get().url(Url.USER_DAILY_WORD_LIST).suspendT(Any::class.java, type) as List<UserDailyWord>
    }

    /**
     * Sends the id list in the same IdsReq shape used for deletion; only the URL differs, and the
     * result is always true once the call returns.
     */
    suspend fun userDailyWordSort(ids: List<String>): Boolean {
        KtHttpClient.post().url(Url.USER_DAILY_WORD_SORT).params(IdsReq(ids))
            .suspendT<Any>()

        return true
    }

    /**
     * Reuses UserDailyWordAddReq with id filled in, so add and update share one request type;
     * oldIds names the entry whose text becomes newWorld.
     */
    suspend fun userDailyWordUpdate(oldIds: String, newWorld: String): Boolean {
        KtHttpClient.post().url(Url.USER_DAILY_WORD_UPDATE)
            .params(UserDailyWordAddReq(id = oldIds, word = newWorld))
            .suspendT<Any>()

        return true
    }

    /**
     * All four arguments are Strings passed positionally into AddTopMessageReq, so swapping sender
     * and receiver at a call site would not be caught by the compiler.
     */
    suspend fun addTopMessage(senderUserId: String, toUserId: String, msgId: String, content: String) {
        KtHttpClient.post().url(Url.TOP_MESSAGE_ADD)
            .params(AddTopMessageReq(senderUserId, toUserId, msgId, content))
            .suspendT<Any>()
    }

    suspend fun deleteTopMessage(id: String) {
        KtHttpClient.post().url(Url.TOP_MESSAGE_DELETE).params(IdReq(id)).suspendT<Any>()
    }

    suspend fun getTopMessageList(id: String): List<TopMessage> {
        val type = object : com.google.gson.reflect.TypeToken<List<TopMessage>>() {}.type
        // The safe cast with an emptyList fallback turns a null or non-list result into an empty
        // list rather than an exception.
        return KtHttpClient.post()
            .url(Url.TOP_MESSAGE_GET)
            .params(GetTopMessageListReq(id))
            .suspendT(TopMessage::class.java, type) as? List<TopMessage> ?: emptyList()
    }

    /**
     * 订阅用户状态
     */
    suspend fun subscribeUserStatus(ids: List<String>): Boolean = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getInstance().subscribeUserStatus(ids, object : V2TIMCallback {
            // The isActive guard ignores a success that arrives after the caller's coroutine was
            // cancelled.
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            // An SDK error becomes false instead of an exception, so callers cannot tell a failure
            // from a refused subscription.
            override fun onError(code: Int, desc: String?) {
                continuation.resume(false)
            }
        })
    }


    /**
     * Only the first status in the SDK's list is read. For example, ids [a, b] answered with
     * statusType 2 then 1 yields false. A null or empty list also yields false, and an SDK error
     * throws ConversationException with desc or an empty message.
     */
    suspend fun getUserStatus(ids: List<String>): Boolean = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getInstance().getUserStatus(ids, object : V2TIMValueCallback<List<V2TIMUserStatus>> {
            override fun onSuccess(t: List<V2TIMUserStatus>?) {
                if (!continuation.isActive)
                    return
                if (t.isNullOrEmpty()) {
                    continuation.resume(false)
                    return
                }
                if (1 == t[0].statusType) {
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            }

            override fun onError(code: Int, desc: String?) {
                continuation.resumeWithException(
                    ConversationException(code, desc ?: ""))
            }
        })
    }

    /**
     * Returns the response body as a raw String with no parsing.
     */
    suspend fun userOfLineTime(id: String): String {
        return KtHttpClient.post().url(Url.USER_OFF_LINE_TIME).params(WtIdReq(id))
            .suspendT<String>()
    }

    /**
     * 设置会话置顶
     *
     * @param isGroup 是否群会话
     * @param id 用户ID或群组ID
     * @param isTop 是否置顶，true：置顶，false：取消置顶
     * @return true：设置成功，false：设置失败
     */
    suspend fun setConversationTop(isGroup: Boolean, id: String, isTop: Boolean): Boolean {
        // One-to-one chats are pinned locally through the SDK, using the conversation ID "c2c_"
        // plus the user id (id "42" gives "c2c_42"). Group chats are pinned on the server through
        // GroupManagerRepo, after SetGroupTopReq.getIsTopValue converts the flag.
        if (!isGroup)
            return suspendCancellableCoroutine { continuation ->
                V2TIMManager.getConversationManager().pinConversation("c2c_$id", isTop, object : V2TIMCallback {
                    override fun onSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                ConversationException(code, desc ?: "设置会话置顶失败")
                            )
                        }
                    }
                })
                // The handler is empty, so cancelling does not stop the SDK request; the isActive
                // checks in the callbacks drop any late result.
                continuation.invokeOnCancellation { }
            }
        else {
            return GroupManagerRepo.setGroupTop(SetGroupTopReq(id, SetGroupTopReq.getIsTopValue(isTop)))
        }
    }

    /**
     * 获取会话信息
     * @param conversationId 会话ID
     * @return V2TIMConversation
     */
    suspend fun getConversation(conversationId: String): V2TIMConversation = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getConversationManager().getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation> {
            // The callback declares a non-null conversation, so the result is passed to the caller
            // as is.
            override fun onSuccess(t: V2TIMConversation) {
                if (continuation.isActive) {
                    continuation.resume(t)
                }
            }

            override fun onError(code: Int, desc: String?) {
                if (continuation.isActive) {
                    continuation.resumeWithException(
                        ConversationException(code, desc ?: "获取会话信息。")
                    )
                }
            }
        })
        // The cancellation handler is empty for the same reason as in setConversationTop.
        continuation.invokeOnCancellation { }
    }

    /**
     * 设置会话免打扰
     * @param user1 单聊用户ID
     * @param user2 单聊用户ID
     * @param groupId 群组ID
     * @param isGroup 是否群会话
     * @param isDoNotDisturb 是否免打扰
     * @return Boolean
     */
    suspend fun setDoNotDisturb(user1: String = "", user2: String = "", groupId: String = "", isGroup: Boolean, isDoNotDisturb: Boolean): Boolean = suspendCancellableCoroutine { continuation ->
        // 2：接收消息但不提醒，0：正常接收并提醒
        val isDoNotDisturbValue = if (isDoNotDisturb) 2 else 0
        // The one-to-one branch always sends a two-element list of user1 and user2. Because both
        // default to "", an omitted id goes into the list as an empty string. The group branch
        // uses only groupId. Both branches pass 2 when muting and 0 when unmuting.
        if (!isGroup) {
            //调用接口
            V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(
                mutableListOf(user1, user2), // 用户 userID 列表，比如设置 A 和 B 的消息接收选项，则需要将他们都传入该列表
                isDoNotDisturbValue,    // 消息接收选项
                object : V2TIMCallback { // 接口返回
                    // 接口调用成功
                    override fun onSuccess() {
                        // Skips resuming when the caller is no longer waiting.
                        if (!continuation.isActive)
                            return
                        continuation.resume(true)
                    }

                    // 接口调用失败
                    override fun onError(code: Int, desc: String?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(ConversationException(code, desc ?: "设置群消息免打扰失败"))
                        }
                    }
                })
        } else {
            V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(
                groupId, // 需要设置的群 ID
                isDoNotDisturbValue, // 群消息接收选项
                object : V2TIMCallback { // 接口返回
                    // 接口调用成功
                    override fun onSuccess() {
                        if (!continuation.isActive)
                            return
                        continuation.resume(true)
                    }

                    // 接口调用失败
                    override fun onError(code: Int, desc: String?) {
                        continuation.resumeWithException(ConversationException(code, desc ?: "设置群消息免打扰失败"))
                    }
                })
        }
    }
    /**
     * 清空单聊会话消息
     * @param id 用户ID
     * @return Boolean
     */
    suspend fun clearC2CHistoryMessage(id: String): Boolean = suspendCancellableCoroutine { continuation ->
        //调用接口
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(
            id, // 用户 userID
            object : V2TIMCallback { // 接口返回
                // 接口调用成功
                override fun onSuccess() { // 清空成功
                    // This method never resolves to false: success gives true and errors throw
                    // ConversationException.
                    continuation.resume(true)
                }

                // 接口调用失败
                override fun onError(code: Int, desc: String?) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            ConversationException(code, desc ?: "清空会话消息失败")
                        )
                    }
                }
            })
        continuation.invokeOnCancellation { }
    }

    /**
     * 清空群会话消息
     * @param id 群组ID
     * @return Boolean
     */
    suspend fun clearGroupHistoryMessage(id: String): Boolean = suspendCancellableCoroutine { continuation ->

        //调用接口
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(
            id, // 群 ID
            object : V2TIMCallback { // 接口返回
                // 接口调用成功
                override fun onSuccess() { // 清空成功
                    // Behaves like clearC2CHistoryMessage but clears a group by its ID.
                    continuation.resume(true)
                }

                // 接口调用失败
                override fun onError(code: Int, desc: String?) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            ConversationException(code, desc ?: "清空会话消息失败")
                        )
                    }
                }
            })
        continuation.invokeOnCancellation { }
    }

    /**
     * Wraps a single keyword in a one-element list. A null key stays null, so the list variant
     * sets no keyword filter.
     */
    suspend fun searchMessageListByKeyword(
        conversationId: String,
        searchKey: String? = null,
        messageTypeList: List<Int>? = null,
        keywordListMatchOr: Boolean = true,
        index: Int,
        pageSize: Int
    ): Pair<Int, List<TUIMessageBean>> {
        return searchMessageListByKeywordList(
            conversationId,
            searchKey?.let { listOf(it) },
            messageTypeList,
            keywordListMatchOr,
            index,
            pageSize
        )
    }


    suspend fun searchMessageListByKeywordList(
        conversationId: String,
        searchKeyList: List<String>? = null,
        messageTypeList: List<Int>? = null,
        keywordListMatchOr: Boolean = true,
        index: Int,
        pageSize: Int
    ): Pair<Int, List<TUIMessageBean>> = suspendCancellableCoroutine { continuation ->
        val param = V2TIMMessageSearchParam().apply {
            // keywordList and messageTypeList are assigned only when given, leaving the SDK
            // defaults in place otherwise.
            searchKeyList?.let { this.keywordList = it }
            // In the SDK, match type 0 means any keyword may match (OR) and 1 means all keywords
            // must match (AND).
            if (keywordListMatchOr)
                keywordListMatchType = 0
            else
                keywordListMatchType = 1

            messageTypeList?.let {
                this.messageTypeList = it
            }

            // index is passed straight through as the SDK's pageIndex, and pageSize sets how many
            // results each page holds.
            pageIndex = index

            this.pageSize = pageSize
            this.conversationID = conversationId
        }
        V2TIMManager.getMessageManager().searchLocalMessages(param, object : V2TIMValueCallback<V2TIMMessageSearchResult> {
            override fun onSuccess(v2TIMMessageSearchResult: V2TIMMessageSearchResult?) {
                if (!continuation.isActive || v2TIMMessageSearchResult == null)
                    return
                // No result items resolve to (0, empty list) rather than an error.
                if (v2TIMMessageSearchResult.messageSearchResultItems.isNullOrEmpty()) {
                    continuation.resume(Pair<Int, List<TUIMessageBean>>(0, emptyList()))
                    return
                }
                // The pair carries the SDK's totalCount next to one parsed page. For example, a
                // totalCount of 37 with pageSize 20 lets the caller work out that there are two
                // pages.
                val totalCount = v2TIMMessageSearchResult.totalCount
                val res = v2TIMMessageSearchResult.messageSearchResultItems
                // Only the first result item's messageList is converted to TUIMessageBean through
                // ChatMessageParser.
                val formartList = ChatMessageParser.parseMessageList(res[0].messageList)
                continuation.resume(Pair<Int, List<TUIMessageBean>>(totalCount, formartList))

            }

            // A search failure throws ConversationException, falling back to a fixed message when
            // desc is null.
            override fun onError(code: Int, desc: String?) {
                continuation.resumeWithException(
                    ConversationException(code, desc ?: "未搜到数据")
                )
            }
        })
    }

    /**
     * Issues a GET, discards the body and returns true once suspendT returns.
     */
    suspend fun helperReply(): Boolean {
        KtHttpClient.get().url(Url.USER_HELPER).suspendT<Any>()

        return true
    }

    /**
     * Posts the word in KeyWordReq and returns true whatever the body holds.
     */
    suspend fun keyWord(word: String): Boolean {
        KtHttpClient.post().url(Url.USER_KEYWORD).params(KeyWordReq(keyWord = word))
            .suspendT<Any>()

        return true
    }


    suspend fun questionList(): List<QContent> {
        val type = object : com.google.gson.reflect.TypeToken<List<QContent>>() {}.type
        // A POST with no params. Like userDailyWordList it relies on a hard cast of the suspendT
        // result.
        return KtHttpClient.post().url(Url.QUESTION_LIST)
            .suspendT(Any::class.java, type) as List<QContent>
    }

    /**
     * 获取群公开信息
     * @param groupId 群组ID
     */
    fun loadGroupPublicInfo(groupId: String, callBack: IUIKitCallback<V2TIMGroupInfoResult>) {
        // The SDK query takes a list, so the single group id is wrapped in a one-element list.
        val groupIdList: MutableList<String> = ArrayList()
        groupIdList.add(groupId)
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            // The SDK error code and desc are turned into a readable message by
            // ErrorMessageConverter and reported with the tag "ChatRepo".
            override fun onError(code: Int, desc: String) {
                callBack.onError("ChatRepo", code, ErrorMessageConverter.convertIMError(code, desc))
            }

            override fun onSuccess(v2TIMGroupInfoResults: List<V2TIMGroupInfoResult>) {
                // With an empty result list neither onSuccess nor onError is called, so the
                // caller's callback never fires.
                if (v2TIMGroupInfoResults.isNotEmpty()) {
                    val result = v2TIMGroupInfoResults[0]
                    callBack.onSuccess(result)
                }
            }
        })
    }

    /**
     * Posts sender, receiver and messageType in SendCustomMessageReq and discards the response
     * body.
     */
    suspend fun sendCustomMessage(fromWtId: String, toWtId: String, messageType: Int) {
        KtHttpClient.post().params(SendCustomMessageReq(fromWtId, toWtId, messageType)).
            url(Url.SEND_CUSTOM_MESSAGE).suspendT<Any>()
    }
}
