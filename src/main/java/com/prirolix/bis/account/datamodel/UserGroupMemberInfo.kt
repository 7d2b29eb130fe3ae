/*
 * Parcelable record of one user's membership in a group: group nickname, identity, inviter name
 * and WtId, join type and times.
 */
package com.prirolix.bis.account.datamodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserGroupMemberInfo(
        val groupNickname: String,   //群昵称
        val identity: Int,
        val inviterUserName: String,  //邀请人昵称
        val inviterUserWtId: String,  //邀请人 WtId
        val joinType: Int,
        val joinTime: String,  //加入时间
        val lastSendMsgTime: String,  //最近发言时间
): Parcelable
