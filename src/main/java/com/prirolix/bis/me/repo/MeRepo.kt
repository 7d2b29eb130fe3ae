/*
 * Groups this module's account, settings, privacy-list, collection and version requests as suspend
 * functions on a stateless object. Each function builds a single call on KtHttpClient: get or
 * post, a Url constant, an optional request body, and suspendT with the type the response is
 * decoded into. Calls whose result is not needed decode to Any. Rebinding a phone spans several
 * calls. validBindPhoneCode checks the code sent to the bound phone and returns a string.
 * changeBindPhone sends that string as its ticket, together with the new phone and the code that
 * getSmsCodeByBindPhoneV1 sent to it.
 */
package com.prirolix.bis.me.repo

import com.prirolix.api.me.UserConfig
import com.prirolix.bis.common.datamodel.BannerItem
import com.prirolix.bis.me.repo.model.HelpData
import com.prirolix.bis.me.repo.model.VersionModel
import com.prirolix.bis.me.repo.req.ChangeBindGetCodeReq
import com.prirolix.bis.me.repo.req.ChangeBindReq
import com.prirolix.bis.me.repo.req.FriendWtIdReq
import com.prirolix.bis.me.repo.req.NullReq
import com.prirolix.bis.me.repo.req.SmsCodeReq
import com.prirolix.bis.me.repo.req.UpdateUserReq
import com.prirolix.bis.me.repo.req.UserConfigReq
import com.prirolix.bis.me.repo.req.UserLookMeReq
import com.prirolix.bis.me.repo.resp.BaseUserVo
import com.prirolix.bis.me.repo.resp.UserExperienceResp
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq

/**
 * 我的模块接口
 */
object MeRepo {

    /**
     * 注销账号
     */
    suspend fun delUserAccount() =
        KtHttpClient.post().url(Url.DEL_USER).params(NullReq()).suspendT<Any>()

    /**
     * 向当前绑定的手机号发送验证码
     */
    suspend fun getSmsCodeByBindPhone() =
        KtHttpClient.post().url(Url.GET_SMS_CODE_BY_BIND_PHONE).params(NullReq()).suspendT<Any>()

    /**
     * 向新手机号发送验证码，换绑时 type 为 2
     */
    suspend fun getSmsCodeByBindPhoneV1(phone: String, type: Int) =
        KtHttpClient.post().url(Url.GET_SMS_CODE_BY_BIND_PHONE_V1)
            .params(ChangeBindGetCodeReq(phone, type)).suspendT<Any>()

    /**
     * 校验原手机号验证码，返回换绑凭证
     */
    suspend fun validBindPhoneCode(code: String): String =
        KtHttpClient.post().url(Url.VALID_BIND_PHONE_CODE).params(SmsCodeReq(code)).suspendT<String>()

    /**
     * 换绑手机号
     */
    suspend fun changeBindPhone(phone: String, code: String, ticket: String) =
        KtHttpClient.post().url(Url.CHANGE_BIND_PHONE)
            .params(ChangeBindReq(phone, code, ticket)).suspendT<Any>()

    /**
     * 获取用户设置
     */
    suspend fun getUserConfig(): UserConfig =
        KtHttpClient.get().url(Url.USER_INFO_CONFIG).suspendT<UserConfig>()

    /**
     * 修改用户设置，只提交有值的字段
     */
    suspend fun setConfigUser(config: UserConfigReq) =
        KtHttpClient.post().url(Url.SET_USER_INFO_CONFIG).params(config).suspendT<Any>()

    /**
     * 轮播图
     */
    suspend fun getBannerList(): List<BannerItem> =
        KtHttpClient.get().url(Url.BANNER_LIST_URL).suspendT<List<BannerItem>>()

    /**
     * 黑名单
     */
    suspend fun friendBlackList(): List<BaseUserVo> =
        KtHttpClient.get().url(Url.BLACK_LIST).suspendT<List<BaseUserVo>>()

    /**
     * 不让TA看我的朋友圈的好友
     */
    suspend fun lookAtHimList(): List<BaseUserVo> =
        KtHttpClient.get().url(Url.DOT_LOOK_AT_HIM).suspendT<List<BaseUserVo>>()

    /**
     * 不看TA的朋友圈的好友
     */
    suspend fun dotHimSeeList(): List<BaseUserVo> =
        KtHttpClient.get().url(Url.DOT_HIM_SEE).suspendT<List<BaseUserVo>>()

    /**
     * 从列表中移除：1 黑名单，2 不让TA看，3 不看TA
     */
    suspend fun removeList(type: Int, user: BaseUserVo) {
        // Used as a statement, so a type that matches no branch sends no request and returns
        // normally; every branch throws its response away.
        when (type) {
            // Blacklist removal has its own endpoint and identifies the user only by wtId.
            ConstUserConfig.BLACK_LIST -> KtHttpClient.post().url(Url.DELETE_BY_USERID)
                .params(FriendWtIdReq(user.wtId)).suspendT<Any>()

            // Both privacy lists share UPDATE_SPACE_STATUS and differ only in which status field
            // is set to 0; this branch sets mineSpaceStatus.
            ConstUserConfig.DOT_HIM_SEE -> KtHttpClient.post().url(Url.UPDATE_SPACE_STATUS)
                .params(UserLookMeReq(friendsWtId = user.wtId, mineSpaceStatus = 0)).suspendT<Any>()

            // Same endpoint and wtId as the branch above, but here friendsSpaceStatus is the field
            // set to 0.
            ConstUserConfig.DOT_LOOK_AT_HIM -> KtHttpClient.post().url(Url.UPDATE_SPACE_STATUS)
                .params(UserLookMeReq(friendsSpaceStatus = 0, friendsWtId = user.wtId)).suspendT<Any>()
        }
    }

    /**
     * 修改个人资料，只提交有值的字段
     */
    suspend fun modifyUserInfo(req: UpdateUserReq) =
        KtHttpClient.post().url(Url.UPDATE_MORE).params(req).suspendT<Any>()

    /**
     * 批量删除收藏
     */
    suspend fun delNodes(req: IdsReq) =
        KtHttpClient.post().url(Url.NOTE_DEL).params(req).suspendT<Any>()

    /**
     * 收藏置顶
     */
    suspend fun setCollectionTop(req: IdReq) =
        KtHttpClient.post().url(Url.COLLECTION_TOP).params(req).suspendT<Any>()

    /**
     * 取消收藏置顶
     */
    suspend fun cancelCollectionTop(req: IdReq) =
        KtHttpClient.post().url(Url.CANCEL_COLLECTION_TOP).params(req).suspendT<Any>()

    /**
     * 最新版本信息
     */
    suspend fun getVersion(): VersionModel =
        KtHttpClient.get().url(Url.VERSION_URL).suspendT<VersionModel>()

    /**
     * 等级经验
     */
    suspend fun getUserExperienceInfo(): UserExperienceResp =
        KtHttpClient.get().url(Url.USER_LEVEL_EXPERIENCE).suspendT<UserExperienceResp>()

    /**
     * 客服列表
     */
    suspend fun getHelpList(): List<HelpData> =
        KtHttpClient.get().url(Url.SERVICE_LIST).suspendT<List<HelpData>>()
}
