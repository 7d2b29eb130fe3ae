/*
 * Declares the account service as an ARouter IProvider, so callers can reach login state, the
 * current user, and friend, blacklist and report operations through this contract alone. The
 * suspend functions must be called from a coroutine, and several members return nullable values,
 * leaving null as a result callers have to handle. Defaults declared here, such as from =
 * UserFromConstants.CARD (4) and showFrom = false in toUserCard, or blackStatus = 0 in reportUser,
 * hold for every implementation, because Kotlin forbids an override from redeclaring default
 * values.
 */
package com.prirolix.api.account

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.prirolix.api.me.UserConfig

/**
 * 用户服务
 */
interface AccountService : IProvider {

    /**
     * 是否登录
     */
    fun isLogin(): Boolean


    /**
     * 是否未成年
     */
    val isUnderage: Boolean


    /**
     * 获取用户
     */
    val user: UserInfo?

    /**
     * 前往好友名片
     * [userId] 用户id
     * [from] 用户从哪个渠道添加进来的
     * [showFrom] 是否展示从什么渠道添加
     */
    fun toUserCard(userId: String, from: Int = UserFromConstants.CARD, showFrom: Boolean = false)

    /**
     * 前往群用户名片
     */
    fun toGroupUserCard(wtId: String, groupId: String, isSecurity: Boolean, selfIdentity: Int, from: Int)

    /**
     * 存储用户
     */
    fun saveUser(userInfo: UserInfo)


    /**
     * Returns a MutableLiveData, so any caller holding it can also post to it; the nullable
     * element type means observers must handle a null user.
     */
    fun userInfoLiveData(): MutableLiveData<UserInfo?>

    /**
     * 获取本地用户配置，可能用户登录没有获取用户配置
     */
    suspend fun getLocalUserConfig(): UserConfig?

    /**
     * 获取线上用户配置，可能用户登录没有获取用户配置
     */
    suspend fun getNetWorkUserConfig(): UserConfig?

    /**
     * 获取用户信息
     */
    suspend fun fetchUserInfo(): UserInfo?

    /**
     * 是否是本人
     */
    fun isMe(wtid: String): Boolean

    /**
     * 处理好友申请
     */
    suspend fun applyFried(applyWtId: String, handleStatus: Int?): Boolean

    /**
     * 清除登录信息
     */
    fun clearUser()

    /**
     * 朋友信息
     */
    suspend fun friendConfig(friendWtId: String): UserChatConfig?

    /**
     * 删除好友
     */
    suspend fun deleteFriend(id: String): Boolean

    /**
     * 添加好友
     */
    suspend fun addRequestFriend(applyWtId: String, applyInfo: String, applySource: Int?): Boolean

    /**
     * 朋友信息
     */
    suspend fun getFriedUser(userId: String): UserInfo?

    /**
     * 更新聊天背景图
     */
    suspend fun updateChatBg(userId: String, bgUrl: String): Boolean

    /**
     * 是否已创建对话用户
     */
    suspend fun isCratedTalkUser(): Boolean


    /**
     * 删除好友邀请
     */
    suspend fun deleteFriendApply( applyWtId: ArrayList<String>)

    /**
     * 黑名单用户
     */
    suspend fun blackUser(userId: String)

    /**
     * 取消黑名单
     */
    suspend fun unBlackUser(userId: String)


    /**
     * 举报用户
     */
    suspend fun reportUser(
        id: String,
        type: Int,
        complaintType: String,
        complaintDetail: String,
        complaintImage: List<String>,
        blackStatus: Int = 0
    )


}
