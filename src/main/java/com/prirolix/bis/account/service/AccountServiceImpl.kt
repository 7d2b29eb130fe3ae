/*
 * Implements the account service by delegating: the cached current user and login flag come from
 * AccountUtil, remote profile, friend, report and blacklist calls go to AccountRepo, talk data
 * goes to TalkRepo, and the local user config comes from StoreManager. The user property is
 * fetched through AccountUtil.getUser() on every access, and fetchUserInfo merges server fields
 * into that cached user and saves it back. isMe depends on login state and on that cached user,
 * and both card navigation methods use it to choose between the self card screen and a friend card
 * screen. Several suspend methods report true once their repository call returns.
 */
package com.prirolix.bis.account.service

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserChatConfig
import com.prirolix.api.account.UserInfo
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.TalkRepo
import com.prirolix.bis.account.repo.req.AddFriendHandlerReq
import com.prirolix.bis.account.repo.req.AddFriendReq
import com.prirolix.bis.account.repo.req.DelFriendReq
import com.prirolix.bis.account.repo.req.UpdateFriendInfoReq
import com.prirolix.bis.account.repo.resp.UserReport
import com.prirolix.bis.account.utils.AccountUtil
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.extension.router

import java.util.ArrayList

class AccountServiceImpl : AccountService {

    /**
     * The class holds no fields, so initialisation has nothing to set up.
     */
    override fun init(context: Context) {}

    override fun saveUser(userInfo: UserInfo){
        AccountUtil.saveUser(userInfo)
    }

    override val user: UserInfo
        get() = AccountUtil.getUser()

    override fun userInfoLiveData(): MutableLiveData<UserInfo?> {
        return AccountUtil.userLiveData
    }

    /**
     * True when a non-empty underage password is stored under the current user's id; the stored
     * value is looked up again on every read.
     */
    override val isUnderage: Boolean
        get() = (ConstUserConfig.getUserUnderagePassword(user.wtId?:"").isNotEmpty())

    override fun isLogin(): Boolean {
        return AccountUtil.isLogin
    }

    override fun clearUser(){
        AccountUtil.clearUser()
    }

    /**
     * Fetches the profile from the server and copies eight display fields onto the cached user
     * only if both ids match; the cached user is saved either way, so a cached id A with a fetched
     * id B leaves A unchanged but saved again. The fetched object is returned, not the merged
     * cached one, so callers get exactly what the server sent.
     */
    override suspend fun fetchUserInfo(): UserInfo {
        val userInfo = AccountRepo.queryUserInfo().toUserInfo()
        user.apply {
            if (wtId == userInfo.wtId) {
                avatar = userInfo.avatar
                bio = userInfo.bio
                birthday = userInfo.birthday
                gender = userInfo.gender
                qrcode = userInfo.qrcode
                nickname = userInfo.nickname
                fontSize = userInfo.fontSize
                isSetPasswd = userInfo.isSetPasswd
            }
        }.let { saveUser(it) }
        return userInfo
    }

    /**
     * The response's nickName and isTempChat fill nickname and tempChat; any UserInfo parameter
     * not passed here keeps its declared default.
     */
    override suspend fun getFriedUser(userId: String): com.prirolix.api.account.UserInfo {
        return AccountRepo.userFriendInfo(userId).let {
            com.prirolix.api.account.UserInfo(
                wtId = it.wtId,
                nickname = it.nickName,
                avatar = it.avatar,
                bio = it.bio,
                remark = it.remark,
                ownerBlackStatus = it.ownerBlackStatus,
                friendsSpaceStatus = it.friendsSpaceStatus,
                mineSpaceStatus = it.mineSpaceStatus,
                friendsStatus = it.friendsStatus,
                actionStatus = it.actionStatus,
                applySource = it.applySource,
                tempChat = it.isTempChat,
                friendsBlackStatus = it.friendsBlackStatus
            )
        }

    }

    override suspend fun friendConfig(friendWtId: String): com.prirolix.api.account.UserChatConfig {
       return AccountRepo.userConfig(friendWtId)
    }

    /**
     * Returns true whenever updateFriendInfo returns normally; the result of the request is not
     * inspected.
     */
    override suspend fun updateChatBg(userId: String, bgUrl: String): Boolean {
        AccountRepo.updateFriendInfo(UpdateFriendInfoReq(userId,bgUrl))
        return true
    }

    override suspend fun reportUser(
        id: String,
        type: Int,
        complaintType: String,
        complaintDetail: String,
        complaintImage: List<String>,
        blackStatus: Int
    ) {
       AccountRepo.reportUser(UserReport(
            //图片列表转为逗号分隔的字符串
            complaintImage = complaintImage.joinToString(","),
            targetId = id,
            complaintType = complaintType,
            complaintDetail = complaintDetail,
            type = type,
            blackStatus = blackStatus
        ))
    }

    /**
     * A user counts as having created a talk when the talk list reply carries seat data.
     */
    override suspend fun isCratedTalkUser(): Boolean {
        return TalkRepo.talkList().seatData != null
    }

    override suspend fun blackUser(userId: String) {
        AccountRepo.blackUser(userId)
    }

    override suspend fun unBlackUser(userId: String) {
        AccountRepo.removeBlackUser(userId)
    }

    override suspend fun getNetWorkUserConfig(): UserConfig {
        return AccountRepo.getUserConfig()
    }

    override suspend fun getLocalUserConfig(): UserConfig {
        return StoreManager.getUserConfig()
    }

    /**
     * Returns false while logged out without reading the cached user; otherwise it compares ids
     * exactly and logs both.
     */
    override fun isMe(wtid: String): Boolean {
        var isMe = false
        if (isLogin()) {
            isMe = user.wtId == wtid
            Log.i("zshh", "wtid:$wtid, metid:${user.wtId} ,  ${user.wtId == wtid}")
        }
        return isMe
    }

    override suspend fun addRequestFriend(
        applyWtId: String,
        applyInfo: String,
        applySource: Int?
    ): Boolean {
        AccountRepo.requestAddFriend(AddFriendReq(applyWtId,applyInfo,applySource))
        return true
    }

    override suspend fun applyFried(applyWtId: String, handleStatus: Int?): Boolean {
        // A null handleStatus is sent as 1.
        AccountRepo.requestAddFriendHold(AddFriendHandlerReq(applyWtId?:"",handleStatus?:1))
        return true
    }

    override suspend fun deleteFriendApply(applyWtId: ArrayList<String>) {
        AccountRepo.deleteFriendApply(applyWtId)
    }

    override suspend fun deleteFriend(id: String): Boolean {
        // An empty id returns false without any request; otherwise true follows a normal return
        // from delFriend.
        if (id.isNullOrEmpty()) {
            return false
        } else{
            AccountRepo.delFriend(DelFriendReq(id))
        }
        return true
    }

    /**
     * The own card receives the id under the key userId, while other users' cards get wtId plus
     * from and showFrom.
     */
    override fun toUserCard(wtId: String, from: Int, showFrom: Boolean) {
        if (isMe(wtId)) {
            router().build("/account/UserCardMEActivity")
                .withString("userId", wtId)
                .navigation()
        } else {
            router().build("/account/UserCardFriendActivity")
                .withString("wtId", wtId)
                .withInt("from", from)
                .withBoolean("showFrom", showFrom)
                .navigation()

        }
    }

    /**
     * Routes the current user to the same self card as toUserCard; others open the group friend
     * card with the group number, their own identity and the security flag.
     */
    override fun toGroupUserCard(wtId: String, groupId: String, isSecurity: Boolean, selfIdentity: Int, from:Int) {
        if (isMe(wtId)) {
            router().build("/account/UserCardMEActivity")
                .withString("userId", wtId)
                .navigation()
        } else {
            router().build("/account/UserCardGroupFriendActivity")
                .withString("wtId", wtId)
                .withString("groupNumber", groupId)
                .withInt("selfIdentity", selfIdentity)
                .withBoolean("isSecurity", isSecurity)
                .withInt("from", 5)
                .navigation()
        }
        
    }
}
