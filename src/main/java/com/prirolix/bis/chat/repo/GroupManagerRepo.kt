/*
 * Wraps the group-chat backend endpoints and one Tencent IM conversation call in suspend
 * functions. Most functions build a request object, POST it through KtHttpClient to a URL built
 * from AppConfig.BASE_URL, and await the parsed body with suspendT. Write operations discard the
 * body and report success simply by returning. List queries pass a Gson TypeToken type so the
 * client can parse a generic list. modifyConversationCustomData instead serializes custom data
 * with Moshi and turns the IM SDK callback into a coroutine result.
 */
package com.prirolix.bis.chat.repo

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.api.common.ConversationCustomIfo
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.repo.req.AdminRevokeMsgReq
import com.prirolix.bis.chat.repo.req.EditGroupInfoReq
import com.prirolix.bis.chat.repo.req.EditUserGroupInfoReq
import com.prirolix.bis.chat.repo.req.GroupId2WTIdReq
import com.prirolix.bis.chat.repo.req.GroupId2WtIdsReq
import com.prirolix.bis.chat.repo.req.GroupIdReq
import com.prirolix.bis.chat.repo.req.GroupMemberInviteOrDeleteReq
import com.prirolix.bis.chat.repo.req.JoinGroupReq
import com.prirolix.bis.chat.repo.req.LimitTalkReq
import com.prirolix.bis.chat.repo.req.ManagerAddOrRemoveReq
import com.prirolix.bis.chat.repo.req.SetGroupTopReq
import com.prirolix.bis.chat.repo.req.WelcomeLanguageReq
import com.prirolix.bis.chat.repo.response.BlackUserResp
import com.prirolix.bis.chat.repo.response.FriendInfoWithGroupResp
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.chat.repo.response.GroupInfoResponse
import com.prirolix.bis.chat.repo.response.GroupMemberResponse
import com.prirolix.bis.chat.repo.response.SimpleGroupInfo
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.api.utils.MoshiUtil
import com.prirolix.lib.im.exception.ConversationException

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The URL vals are built from AppConfig.BASE_URL once, when the object is first accessed. A base
 * URL changed after that point is not picked up by any of these constants.
 */
object GroupManagerRepo {

    val GET_INFO_BY_ID = "${AppConfig.BASE_URL}/user/groupchat/getInfoById"
    val EDIT = "${AppConfig.BASE_URL}/user/groupchat/edit"
    val EDIT_GROUP = "${AppConfig.BASE_URL}/user/groupchat/member/editGroup"
    val EDIT_LEVEL = "${AppConfig.BASE_URL}/user/groupchat/admin/joinLimit"
    /**
     * Same path as MEMBER_LIST. groupListOption uses this one and parses GroupChatMember, while
     * getMemberLis uses MEMBER_LIST and parses GroupMemberResponse.
     */
    val LIST_MEMBER = "${AppConfig.BASE_URL}/user/groupchat/member/list"
    val TRANSFER = "${AppConfig.BASE_URL}/user/groupchat/transfer" // 转让群聊
    val GROUP_CHAT_REMOVE = "${AppConfig.BASE_URL}/user/groupchat/remove" // 删除群聊
    val QUIT = "${AppConfig.BASE_URL}/user/groupchat/member/quit" // 退出群聊
    val ADD_OR_REMOVE = "${AppConfig.BASE_URL}/user/groupchat/admin/addOrRemove" //添加或删除管理员
    val MANAGERS_LIST = "${AppConfig.BASE_URL}/user/groupchat/admin/managers" //管理员列表
    val MANAGERS_OPTION_LIST =
        "${AppConfig.BASE_URL}/user/groupchat/member/position/managerList" //设置管理员可选用户
    val SET_TOP = "${AppConfig.BASE_URL}/user/groupchat/member/setTop" //设置置顶
    val getCardInfoById = "${AppConfig.BASE_URL}/user/groupchat/getCardInfoById" //名片信息
    val MEMBER_LIST = "${AppConfig.BASE_URL}/user/groupchat/member/list" //群成员信息


    val FRIEND_LIST_WITH_INVITE = "${AppConfig.BASE_URL}/user/groupchat/member/position/addList"
    val INVITE_MEMBER = "${AppConfig.BASE_URL}/user/groupchat/member/batchInvite"

    val MEMBER_LIST_WITH_DELETE = "${AppConfig.BASE_URL}/user/groupchat/member/position/removeList"
    val DELETE_MEMBER = "${AppConfig.BASE_URL}/user/groupchat/member/remove"

    // 黑名单
    val LIST = "${AppConfig.BASE_URL}/user/groupchat/memberBlack/list" // 获取群黑名单列表
    val ADD = "${AppConfig.BASE_URL}/user/groupchat/memberBlack/add" // 添加到群黑名单
    val REMOVE = "${AppConfig.BASE_URL}/user/groupchat/memberBlack/remove" // 移除群黑名单
    val BLACK_OPTION_LIST = "${AppConfig.BASE_URL}/user/groupchat/member/position/blackList" // 获取可选用户列表
    // 禁言
    val GET_MUTED_LIS = "${AppConfig.BASE_URL}/user/groupchat/admin/getMutedList" // 获取禁言列表
    val BATCH_MUTED = "${AppConfig.BASE_URL}/user/groupchat/admin/batchMuted" // 设置/解除禁言
    val MUTED_OPTION_LIST = "${AppConfig.BASE_URL}/user/groupchat/member/position/mutedList"

    //群欢迎语
    val SET_WELCOME_MSG = "${AppConfig.BASE_URL}/user/groupchat/admin/setWelcomeMsg"

    //主动加群
    val ACTIVE_JOIN = "${AppConfig.BASE_URL}/user/groupchat/member/activeJoin"
    //群聊删除消息
    private val ADMIN_REVOKE_SINGLE_MESSAGE = "${AppConfig.BASE_URL}/user/groupchat/admin/withdrawMsg"
    /**
     * Private because only adminRevokeSingleMsg and adminRevokeAllMsg use this URL and
     * ADMIN_REVOKE_SINGLE_MESSAGE.
     */
    private val ADMIN_REVOKE_ALL_MESSAGE = "${AppConfig.BASE_URL}/user/groupchat/admin/withdrawWebMsgByUser"

    /**
     * 获取群聊信息
     */
    suspend fun getGroupInfo(groupId: String): GroupInfoResponse = KtHttpClient.post()
        .url(GET_INFO_BY_ID)
        .params(GroupIdReq(groupId))
        .suspendT<GroupInfoResponse>()

    /**
     * 修改群聊个人信息
     */
    suspend fun editUserGroupInfo(editGroupReq: EditUserGroupInfoReq): Boolean {
        // The body is parsed as Any and thrown away. true is returned only when suspendT returns
        // normally, so no code path here produces false. The other Boolean write methods below
        // follow the same pattern.
        KtHttpClient.post()
            .url(EDIT_GROUP)
            .params(editGroupReq)
            .suspendT<Any>()
        return true
    }

    /**
     * 修改群聊信息
     */
    suspend fun editGroupInfo(editGroupReq: EditGroupInfoReq): Boolean {
        // Sends the same EditGroupInfoReq type as editGroupLimitInfo, but to EDIT rather than
        // EDIT_LEVEL, so the URL alone decides which group settings the server updates.
        KtHttpClient.post()
            .url(EDIT)
            .params(editGroupReq)
            .suspendT<Any>()
        return true
    }

    /**
     * 修改群聊管理信息
     */
    suspend fun editGroupLimitInfo(editGroupReq: EditGroupInfoReq): Boolean {
        KtHttpClient.post()
            .url(EDIT_LEVEL)
            .params(editGroupReq)
            .suspendT<Any>()
        return true
    }

    /**
     * 设置群欢迎语
     */
    suspend fun setWelcomeLanguage(req: WelcomeLanguageReq): Boolean {
        KtHttpClient.post()
            .url(SET_WELCOME_MSG)
            .params(req)
            .suspendT<Any>()
        return true
    }
    /**
     * 禁言列表
     */

    suspend fun getLimitList(id: String): List<GroupChatMember> {
        // The anonymous TypeToken subclass keeps List<GroupChatMember> at runtime, which erased
        // generics would otherwise lose. suspendT receives Any::class.java plus this type, and the
        // result is cast to the list type without checking its elements.
        val type = object : TypeToken<List<GroupChatMember>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(GET_MUTED_LIS)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupChatMember>
    }
    /**
     * 禁言/解除禁言
     */
    suspend fun setLimitOrUnLimit(req: LimitTalkReq): Boolean {
        KtHttpClient.post()
            .url(BATCH_MUTED)
            .params(req)
            .suspendT<Any>()
        return true
    }
    /**
     * 禁言可选用户列表
     */
    suspend fun limitListSelect(id: String): List<GroupMemberResponse> {
        val type = object : TypeToken<List<GroupMemberResponse>>() {}.type
        val req = GroupIdReq(id)
        // Same request shape as getLimitList, but the options endpoint returns candidate members
        // as GroupMemberResponse rather than GroupChatMember.
        return KtHttpClient.post()
            .url(MUTED_OPTION_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupMemberResponse>
    }
    /**
     * 黑名单列表
     */
    suspend fun getBlackList(id: String): List<BlackUserResp> {
        val type = object : TypeToken<List<BlackUserResp>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<BlackUserResp>
    }


    /**
     * 添加到黑名单
     */
    suspend fun addBlack(userReq:GroupId2WtIdsReq): Boolean{
        // The request type name suggests a group id with several wt ids, so several users can be
        // blacklisted in one call; removeBlack sends the same request type to REMOVE.
        KtHttpClient.post()
            .url(ADD)
            .params(userReq)
            .suspendT<Any>()
        return true
    }

    /**
     * 移除黑名单
     */
    suspend fun removeBlack(req: GroupId2WtIdsReq): Boolean{
        KtHttpClient.post()
            .url(REMOVE)
            .params(req)
            .suspendT<Any>()
        return true
    }
    /**
     * 黑名单可选用户列表
     */
    suspend fun blackListOption(id: String): List<GroupMemberResponse> {
        val type = object : TypeToken<List<GroupMemberResponse>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(BLACK_OPTION_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupMemberResponse>
    }

    /**
     * 添加或删除管理员
     */
    suspend fun addOrRemoveManager(req: ManagerAddOrRemoveReq): Boolean{
        KtHttpClient.post()
            .url(ADD_OR_REMOVE)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 管理员列表
     */
    suspend fun managerList(id:String): List<GroupChatMember>{
        // Same list-fetch pattern as getLimitList, against MANAGERS_LIST.
        val type = object : TypeToken<List<GroupChatMember>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(MANAGERS_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupChatMember>

    }
    /**
     * 可添加管理员用户列表
     */
    suspend fun managerOptionList(id:String): List<GroupMemberResponse>{
        val type = object : TypeToken<List<GroupMemberResponse>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(MANAGERS_OPTION_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupMemberResponse>

    }
    /**
     * 解散群聊
     */
    suspend fun deleteGroup(id: String): Boolean {
        // Only the group id is sent. exitGroup builds the same GroupIdReq and differs only by
        // posting to QUIT.
        val req = GroupIdReq(id)
        KtHttpClient.post()
            .url(GROUP_CHAT_REMOVE)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 退出群聊
     */
    suspend fun exitGroup(id: String): Boolean {
        val req = GroupIdReq(id)
        KtHttpClient.post()
            .url(QUIT)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 转让群聊
     */
    suspend fun transfer(groupId: String, wtId: String): Boolean {
        // The new owner is passed as wtId alongside the group id in a single GroupId2WTIdReq.
        val req = GroupId2WTIdReq(groupId, wtId)
        KtHttpClient.post()
            .url(TRANSFER)
            .params(req)
            .suspendT<Any>()
        return true
    }

    /**
     * 群成员列表
     */
    suspend fun groupListOption(id: String): List<GroupChatMember> {
        val type = object : TypeToken<List<GroupChatMember>>() {}.type
        val req = GroupIdReq(id)
        return KtHttpClient.post()
            .url(LIST_MEMBER)
            .params(req)
            .suspendT(Any::class.java, type) as List<GroupChatMember>
    }

    /**
     * 修改会话自定义属性
     */
    suspend fun modifyConversationCustomData(
        conversationId: String,
        conversationCustomIfo: ConversationCustomIfo
    ) = suspendCancellableCoroutine<Boolean> { continuation ->

        val list: List<String> = listOf(conversationId)
        // If serialization throws, the stack trace is printed and the empty string is used.
        // setConversationCustomData is still called, and the coroutine still completes.
        val s = try {
            val moshi: Moshi = MoshiUtil.moshi
            // 通过匿名子类的泛型父类取得序列化类型
            val type: Type = (object : MoshiUtil.MoshiTypeReference<ConversationCustomIfo>() {}
                .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            // indent("") makes Moshi write compact JSON with no newlines or indentation.
            moshi.adapter<ConversationCustomIfo>(type).indent("").toJson(conversationCustomIfo)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The SDK call takes a list of conversation IDs; here it holds just the one passed in.
        V2TIMManager.getConversationManager()
            .setConversationCustomData(list, s, object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                override fun onSuccess(v2TIMConversationOperationResults: List<V2TIMConversationOperationResult>?) {
                    // The per-conversation results in the callback list are not read, so any
                    // success callback resumes with true. The isActive check skips resuming after
                    // the caller's coroutine has been cancelled.
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    // The SDK error code and description become a ConversationException thrown
                    // from the suspend call. A null description is replaced by a fixed message.
                    continuation.resumeWithException(ConversationException(code, desc ?: "修改会话自定义属性失败"))
                }
            })
    }

    /**
     * 获取群聊拉人朋友列表
     */
    suspend fun getFriendListWithGroup(groupId: String): List<FriendInfoWithGroupResp> {
        val type = object : TypeToken<List<FriendInfoWithGroupResp>>() {}.type
        // Unlike the Any-typed list calls, this passes the element class. It uses as? with an
        // emptyList() fallback, so a null or non-List result returns an empty list rather than
        // failing the cast.
        return KtHttpClient.post()
            .url(FRIEND_LIST_WITH_INVITE)
            .params(GroupIdReq(groupId))
            .suspendT(FriendInfoWithGroupResp::class.java, type) as? List<FriendInfoWithGroupResp> ?: emptyList()
    }

    /**
     * 邀请成员
     */
    suspend fun inviteMember(
        groupId: String,
        userIdList: List<String>
    ) {
        // Returns Unit; finishing without an exception is the only success signal. deleteMember
        // sends the same request type to DELETE_MEMBER.
        KtHttpClient.post()
            .url(INVITE_MEMBER)
            .params(GroupMemberInviteOrDeleteReq(groupId, userIdList))
            .suspendT<Any>()
    }

    /**
     * 获取群聊踢人成员列表
     */
    suspend fun getMemberListWithGroup(groupId: String): List<GroupMemberResponse> {
        val type = object : TypeToken<List<GroupMemberResponse>>() {}.type
        // Fetches the members offered for removal, with the same empty-list fallback as
        // getFriendListWithGroup.
        return KtHttpClient.post()
            .url(MEMBER_LIST_WITH_DELETE)
            .params(GroupIdReq(groupId))
            .suspendT(GroupMemberResponse::class.java, type) as? List<GroupMemberResponse> ?: emptyList()
    }

    /**
     * 踢人
     */
    suspend fun deleteMember(
        groupId: String,
        userIdList: List<String>
    ){
        KtHttpClient.post()
            .url(DELETE_MEMBER)
            .params(GroupMemberInviteOrDeleteReq(groupId, userIdList))
            .suspendT<Any>()
    }

    /**
     * 主动加群
     */
    suspend fun joinToGroup(joinReq: JoinGroupReq){
        // The caller builds the whole JoinGroupReq; nothing is added here before posting to
        // ACTIVE_JOIN.
        KtHttpClient.post()
            .url(ACTIVE_JOIN)
            .params(joinReq)
            .suspendT<Any>()
    }

    /**
     * 群置顶
     */
    suspend fun setGroupTop(top: SetGroupTopReq):Boolean{
        // Whether the group is pinned or unpinned comes entirely from the SetGroupTopReq contents;
        // this method always posts to SET_TOP.
        KtHttpClient.post()
            .url(SET_TOP)
            .params(top)
            .suspendT<Any>()
        return true
    }

    /**
     * 群名片信息
     */
    suspend fun getGroupSimpleInfo(top: GroupIdReq):SimpleGroupInfo{
        // The parameter is named top but is a GroupIdReq. It is posted unchanged, and the body is
        // parsed straight into SimpleGroupInfo.
        return KtHttpClient.post()
            .url(getCardInfoById)
            .params(top)
            .suspendT<SimpleGroupInfo>()
    }

    /**
     * 群成员信息
     */
    suspend fun getMemberLis(groupId: String): List<GroupMemberResponse>{
        // Hits the same path as groupListOption, but parses GroupMemberResponse elements and falls
        // back to an empty list.
        val type = object : TypeToken<List<GroupMemberResponse>>() {}.type
        return KtHttpClient.post()
            .url(MEMBER_LIST)
            .params(GroupIdReq(groupId))
            .suspendT(GroupMemberResponse::class.java, type) as? List<GroupMemberResponse> ?: emptyList()
    }

    /**
     * 群聊删除消息
     */
    suspend fun adminRevokeSingleMsg(groupId: String,memberId: String,msgSeq: Long)  {
        // msgSeq fills the third positional parameter of AdminRevokeMsgReq. adminRevokeAllMsg
        // instead sets lastMessageSequence by name, so the two calls fill different fields of the
        // same request type.
        KtHttpClient.post()
            .url(ADMIN_REVOKE_SINGLE_MESSAGE)
            .params(AdminRevokeMsgReq(groupId,memberId,msgSeq))
            .suspendT<Any>()
    }

    /**
     * 群聊清空消息
     */
    suspend fun adminRevokeAllMsg(groupId: String,memberId: String,lastMsgSeq: Long){
        // Posts to the clear-all endpoint, with lastMsgSeq as lastMessageSequence, to remove the
        // member's messages in one call.
        KtHttpClient.post()
            .url(ADMIN_REVOKE_ALL_MESSAGE)
            .params(AdminRevokeMsgReq(groupId,memberId,lastMessageSequence = lastMsgSeq))
            .suspendT<Any>()
    }



}
