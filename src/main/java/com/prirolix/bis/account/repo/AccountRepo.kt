/*
 * Suspending account and friend network calls, each built the same way on KtHttpClient. A call
 * picks get or post, sets the endpoint from a Url constant, attaches an optional request object
 * through params, and ends with suspendT, which suspends and yields the response parsed as the
 * requested type. The repository keeps no state of its own, so calls need no order beyond what the
 * server expects.
 */
package com.prirolix.bis.account.repo

import com.google.gson.reflect.TypeToken
import com.prirolix.api.account.UserChatConfig
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.account.repo.req.AddFriendHandlerReq
import com.prirolix.bis.account.repo.req.AddFriendReq
import com.prirolix.bis.account.repo.req.BlackUserReq
import com.prirolix.bis.account.repo.req.DelFriendReq
import com.prirolix.bis.account.repo.req.DelReqFriend
import com.prirolix.bis.account.repo.req.FillAccountInfoReq
import com.prirolix.bis.account.repo.req.FriendReq
import com.prirolix.bis.account.repo.req.UpdateFriendInfoReq
import com.prirolix.bis.account.repo.req.UserFriendConfigReq
import com.prirolix.bis.account.repo.req.UserGroupMemberInfoReq
import com.prirolix.bis.account.repo.req.WtIdReq
import com.prirolix.bis.account.repo.resp.GroupMemberItemResp
import com.prirolix.bis.account.repo.resp.UserGroupMemberInfoResp
import com.prirolix.bis.account.repo.resp.UserInfo
import com.prirolix.bis.account.repo.resp.UserReport
import com.prirolix.bis.account.repo.resp.UserResp
import com.prirolix.lib.http.kt.KtHttpClient

/**
 * Singleton with no fields; every member is a stateless wrapper around one request.
 */
object AccountRepo {


    /**
     * Arguments go to FillAccountInfoReq as avatar, birthday, nickname, not in this parameter
     * order; keep that mapping if either signature changes. Omitted arguments are passed as null.
     */
    suspend fun fillAccountInfo(avatar: String? = null, nickname: String? = null, birthday: String? = null) =
            KtHttpClient.post()
                    .url(Url.FILL_ACCOUNT_INFO)
                    .params(FillAccountInfoReq(avatar, birthday, nickname))
                    .suspendT<Any>()

    /**
     * 跳过完善信息
     */
    suspend fun skipFillAccountInfo() =
            KtHttpClient.get().url(Url.SKIP_FILL_ACCOUNT_INFO).suspendT<Any>()

    /**
     * 获取用户信息
     */
    suspend fun queryUserInfo() =
            KtHttpClient.get().url(Url.USER_INFO).suspendT<UserResp>()

    /**
     * 申请添加好友
     */
    suspend fun requestAddFriend(req: AddFriendReq) =
            KtHttpClient.post().url(Url.FRIEND_ADD_APPLY).params(req).suspendT<Any>()


    /**
     *  处理好友申请
     **/
    suspend fun requestAddFriendHold(req: AddFriendHandlerReq) =
            KtHttpClient.post().url(Url.FRIEND_APPLY_HANDLE).params(req).suspendT<Any>()

    /**
     *  删除好友
     **/
    suspend fun delFriend(req: DelFriendReq) =
            KtHttpClient.post().url(Url.FRIEND_DEL).params(req).suspendT<Any>()


    /**
     *  好友信息更新
     **/
    suspend fun updateFriendInfo(req: UpdateFriendInfoReq) =
            KtHttpClient.post().url(Url.FRIEND_INFO_UPDATE).params(req).suspendT<Any>()


    /**
     *  删除好友申请
     **/
    suspend fun deleteFriendApply(applyWtId: ArrayList<String>): Boolean {
        // The response is parsed as Any and dropped; only completion of suspendT matters here.
        KtHttpClient
                .post()
                .url(Url.FRIEND_DEL_APPLY_HANDLE)
                .params(DelReqFriend().also {
                    // The caller's list is assigned as it is, so changes the caller makes to it
                    // before serialization would be sent.
                    it.ids = applyWtId
                })
                .suspendT<Any>()
        // True is reached only once suspendT has returned; no response value decides it.
        return true
    }


    /**
     * 获取搜索用户信息
     */
    suspend fun userFriendInfo(searchId: String) =
            KtHttpClient.post().url(Url.FRIEND_USER).params(FriendReq(searchId)).suspendT<UserInfo>()

    /**
     * Posts the target user's wtId wrapped in WtIdReq. Unlike getUserConfig, it sends an id and
     * reads UserChatConfig.
     */
    suspend fun userConfig(wtId: String) =
            KtHttpClient.post().url(Url.USER_CONFIG).params(
                    WtIdReq(wtId)
            ).suspendT<UserChatConfig>()


    /**
     * Same request shape as removeBlackUser; only the endpoint differs. Returns true once the call
     * completes.
     */
    suspend fun blackUser(blackUserId: String): Boolean {
        KtHttpClient.post().url(Url.USER_ADD_BLACK).params(BlackUserReq(blackUserId)).suspendT<Any>()
        return true
    }

    suspend fun removeBlackUser(blackUserId: String): Boolean {
        KtHttpClient.post().url(Url.USER_REMOVE_BLACK).params(BlackUserReq(blackUserId)).suspendT<Any>()
        return true
    }

    /**
     * Returns Unit; the server response is discarded.
     */
    suspend fun reportUser(userReport: UserReport) {
        KtHttpClient.post().url(Url.COMPLAINT_ADD).params(userReport)
                .suspendT<Any>()
    }

    /**
     * Like reportUser, returns nothing from the response.
     */
    suspend fun userFriendConfig(userFriendConfig: UserFriendConfigReq) {
        KtHttpClient.post().url(Url.USER_FRIEND_CONFIG).params(userFriendConfig).suspendT<Any>()
    }

    suspend fun commonGroupListInfo(wtIdReq: WtIdReq): MutableList<GroupMemberItemResp> {
        // 列表泛型需通过 TypeToken 传入
        val type = object : TypeToken<List<GroupMemberItemResp>>() {}.type
        // The explicit type lets the parser build GroupMemberItemResp elements rather than generic
        // maps. The result is then cast to MutableList.
        return KtHttpClient.post().url(Url.COMMON_GROUP).params(wtIdReq)
                .suspendT(Any::class.java, type!!) as MutableList<GroupMemberItemResp>
    }

    /**
     * UserGroupMemberInfoReq takes groupId first, the reverse of this method's parameters;
     * swapping them sends the wrong ids.
     */
    suspend fun getUserGroupMemberInfo(wtId: String, groupId: String) =
            KtHttpClient.post().url(Url.USER_GROUP_MEMBER_INFO).params(
                    UserGroupMemberInfoReq(groupId, wtId)
            ).suspendT<UserGroupMemberInfoResp>()

    /**
     * GET with no body; the server decides whose config is returned.
     */
    suspend fun getUserConfig(): UserConfig =
            KtHttpClient.get().url(Url.USER_INFO_CONFIG).suspendT<UserConfig>()

}
