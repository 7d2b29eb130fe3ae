/*
 * Parcelable unread counters for three kinds of group notification, each starting at zero.
 * getTotalUnread adds all three as plain Int, so it wraps past Int.MAX_VALUE.
 */
package com.prirolix.bis.common.websocket

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupNotify(
    var joinApplyUnRead: Int = 0,//入群申请未读数量
    var selfApplyUnRead: Int = 0,//申请加群通知未读数
    var otherUnRead: Int = 0//其他群未读数
) : Parcelable {

    /**
     * 获取未读消息总数
     * */
    fun getTotalUnread(): Int {
        return joinApplyUnRead + selfApplyUnRead + otherUnRead
    }
}
