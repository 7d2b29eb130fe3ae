/*
 * Collects the lookups behind the search and group-notice screens into one singleton, drawing on
 * two sources: KtHttpClient requests to the Url endpoints, and Tencent IM SDK callbacks wrapped
 * into suspend functions with suspendCancellableCoroutine. Friend data comes from FriendUserRepo
 * and is filtered in memory. Chat-history search runs against the IM local store, and the
 * remaining group and notice calls are thin request wrappers. A failed local message search throws
 * ConversationException, while a failed conversation lookup yields null instead, so one missing
 * conversation does not abort a whole result list.
 */
package com.prirolix.bis.message.repo

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageSearchParam
import com.tencent.imsdk.v2.V2TIMMessageSearchResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.model.GroupListResp
import com.prirolix.bis.message.repo.model.GroupNoticeResp
import com.prirolix.bis.message.repo.model.GroupNoticeRows
import com.prirolix.bis.message.repo.model.GroupState
import com.prirolix.bis.message.repo.model.SearchChatInfo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.bis.message.repo.model.SearchGroupInfo
import com.prirolix.bis.message.repo.model.SearchGroupMemberInfo
import com.prirolix.bis.message.repo.req.ApplyGroupReq
import com.prirolix.bis.message.repo.req.GroupIdReq
import com.prirolix.bis.message.repo.req.MeApplyJoinGroupReqX
import com.prirolix.bis.message.repo.req.PageReq
import com.prirolix.bis.message.repo.req.SearchByIDGroupReq
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq
import com.prirolix.lib.im.exception.ConversationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 搜索与群聊相关的数据：好友（IM 好友列表）、我的群聊、聊天记录（IM 本地搜索）、群成员、群通知。
 */
object SearchRepo {

    /** 一次搜索聊天记录返回的会话数上限 */
    private const val SEARCH_PAGE_SIZE = 100

    /**
     * 好友列表，在线状态取自 FriendUserRepo
     */
    suspend fun getFriendList(): List<SearchFriend> = FriendUserRepo.getFriendList().map { friendInfo ->
        SearchFriend(friendInfo).apply {
            // Friends absent from onLineMap count as offline.
            isOnline.value = FriendUserRepo.onLineMap[userID] ?: false
        }
    }

    /**
     * 按备注、昵称或 ID 搜索好友
     */
    suspend fun searchUserInfo(key: String): List<SearchFriend> =
        getFriendList().filter { it.isContainerKey(key) || it.getContainerKey(key).isNotEmpty() }

    /**
     * 按群名称或群号搜索我加入的群聊
     */
    suspend fun searchGroup(key: String): List<SearchGroupInfo> = KtHttpClient.post()
        .url(Url.GROUP_SEARCH)
        .params(SearchByIDGroupReq(key))
        .suspendT<List<SearchGroupInfo>>()

    /**
     * 搜索聊天记录，每个会话一项
     */
    suspend fun searchChatInfo(key: String): List<SearchChatInfo> {
        // Only the first page of up to 100 matching conversations is requested; any matches beyond
        // that are not returned.
        val param = V2TIMMessageSearchParam().apply {
            keywordList = listOf(key)
            pageIndex = 0
            pageSize = SEARCH_PAGE_SIZE
        }
        // Each result item triggers its own getConversation call, one after another, so 100 items
        // mean 100 sequential IM lookups. conversationInfo is null when a lookup fails, and chat
        // is null when an item carries no messages.
        return searchLocalMessages(param).messageSearchResultItems.orEmpty().map { item ->
            SearchChatInfo(
                result = item,
                conversationInfo = getConversation(item.conversationID),
                chat = item.messageList?.firstOrNull()
            )
        }
    }

    /**
     * 在一个会话中搜索聊天记录，新的在前
     */
    suspend fun searchConversationMessage(conversationId: String, key: String): List<V2TIMMessage> {
        // Setting conversationID limits the search to that one conversation. Only the first result
        // item's messages are used, and no item gives an empty list.
        val param = V2TIMMessageSearchParam().apply {
            keywordList = listOf(key)
            conversationID = conversationId
            pageIndex = 0
            pageSize = SEARCH_PAGE_SIZE
        }
        return searchLocalMessages(param).messageSearchResultItems?.firstOrNull()?.messageList.orEmpty()
    }

    /**
     * IM 会话
     */
    suspend fun getConversation(conversationId: String): V2TIMConversation? = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getConversationManager().getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation> {
            // The callback may deliver null, which passes through as a null conversation.
            override fun onSuccess(conversation: V2TIMConversation?) {
                continuation.resume(conversation)
            }

            // Errors are swallowed into null rather than thrown.
            override fun onError(code: Int, desc: String?) {
                continuation.resume(null)
            }
        })
    }

    /**
     * No cancellation handler is registered, so cancelling the caller leaves the IM search
     * running.
     */
    private suspend fun searchLocalMessages(param: V2TIMMessageSearchParam): V2TIMMessageSearchResult =
        suspendCancellableCoroutine { continuation ->
            V2TIMManager.getMessageManager().searchLocalMessages(param, object : V2TIMValueCallback<V2TIMMessageSearchResult> {
                override fun onSuccess(result: V2TIMMessageSearchResult) {
                    continuation.resume(result)
                }

                // Falls back to a fixed message when the SDK gives no description, so the
                // exception always carries text.
                override fun onError(code: Int, desc: String?) {
                    continuation.resumeWithException(ConversationException(code, desc ?: "搜索聊天记录失败"))
                }
            })
        }

    /**
     * 在会话列表中按名称搜索
     */
    fun searchMapByKey(key: String, list: List<ConversationInfo>): List<ConversationInfo> =
        list.filter { it.getIndexKey().contains(key) }

    /**
     * 在会话列表中按名称搜索
     */
    fun searchConversationByKey(list: List<ConversationInfo>, key: String): List<ConversationInfo> =
        searchMapByKey(key, list)

    /**
     * 在群聊、好友、会话等数据中按关键字搜索
     */
    fun <T> searchSetByKey(set: Collection<T>, key: String): List<T> = set.filter { isMatch(it, key) }

    /**
     * Dispatch is by runtime type. Both SearchFriend classes match the same way, GroupInfo matches
     * on its name or number, and IndexBean matches on its index key. Any other type, null
     * included, never matches, so searchSetByKey returns an empty list for unsupported items.
     */
    private fun isMatch(item: Any?, key: String): Boolean = when (item) {
        is GroupInfo -> item.groupName.contains(key) || item.groupNumber.contains(key)
        is SearchFriend -> item.isContainerKey(key) || item.getContainerKey(key).isNotEmpty()
        is com.prirolix.bis.common.ui.contacts.model.SearchFriend ->
            item.isContainerKey(key) || item.getContainerKey(key).isNotEmpty()
        is IndexBean -> item.getIndexKey().contains(key)
        else -> false
    }

    /**
     * 我的群聊
     */
    suspend fun groupList(): GroupListResp = KtHttpClient.get()
        .url(Url.GROUP_MY_LIST)
        .suspendT<GroupListResp>()

    /**
     * 群成员，带好友备注
     */
    suspend fun getGroupMemberList(groupId: String): List<SearchGroupMemberInfo> {
        // Members and friends are fetched one after the other. The friend list supplies remarks
        // keyed by user ID, with an empty string for non-friends and for friends without a remark.
        val members = KtHttpClient.post()
            .url(Url.GROUP_MEMBER_LIST)
            .params(GroupIdReq(groupId))
            .suspendT<List<GroupMemberItem>>()
        // associate keeps the last entry when a user ID repeats.
        val remarks = FriendUserRepo.getFriendList().associate { it.userID to (it.friendRemark ?: "") }
        // Each member becomes an IM member info built from the server fields plus the looked-up
        // remark.
        return members.map {
            SearchGroupMemberInfo(
                V2TIMGroupMemberFullInfo(it.wtId, it.nickname, it.avatar, it.groupNickname, remarks[it.wtId] ?: "")
            )
        }
    }

    /** 群成员列表中用到的字段 */
    private data class GroupMemberItem(
        val wtId: String = "",
        val nickname: String = "",
        val avatar: String = "",
        val groupNickname: String = "",
    )

    /**
     * 入群申请（我管理的群）
     */
    suspend fun groupJoinList(pageNum: Int, pageSize: Int): List<GroupNoticeResp> =
        noticeList(Url.NOTICE_JOIN_LIST, pageNum, pageSize)

    /**
     * 我的申请
     */
    suspend fun groupApplyNoticeList(pageNum: Int, pageSize: Int): List<GroupNoticeResp> =
        noticeList(Url.NOTICE_APPLY_LIST, pageNum, pageSize)

    /**
     * 其他群通知（邀请、退群、被移出、管理员变更等）
     */
    suspend fun groupOtherNoticeList(pageNum: Int, pageSize: Int): List<GroupNoticeResp> =
        noticeList(Url.NOTICE_OTHER_LIST, pageNum, pageSize)

    /**
     * Shared by the three notice lists, which differ only in URL; only rows is returned from the
     * response.
     */
    private suspend fun noticeList(url: String, pageNum: Int, pageSize: Int): List<GroupNoticeResp> =
        KtHttpClient.post()
            .url(url)
            .params(PageReq(pageNum, pageSize))
            .suspendT<GroupNoticeRows>()
            .rows

    /**
     * 审核入群申请
     */
    suspend fun groupAudit(req: ApplyGroupReq): Boolean {
        // Returns true once the request completes; no path here returns false, and the same holds
        // for joinVerify and delGroupNotice.
        KtHttpClient.post()
            .url(Url.GROUP_AUDIT)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 同意或忽略入群邀请
     */
    suspend fun joinVerify(req: MeApplyJoinGroupReqX): Boolean {
        KtHttpClient.post()
            .url(Url.JOIN_VERIFY)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 删除群通知
     */
    suspend fun delGroupNotice(req: IdsReq): Boolean {
        KtHttpClient.post()
            .url(Url.NOTICE_DELETE)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 群聊状态
     */
    suspend fun checkGroupState(req: IdReq): GroupState = KtHttpClient.post()
        .url(Url.GROUP_STATE)
        .params(req)
        .suspendT<GroupState>()
}
