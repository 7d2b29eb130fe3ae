/*
 * Reports true only when the friend list has at least one entry; an empty list yields false.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.bis.friends.model.DynamicInfo

internal class ShowFriendListProvider(private val friendList: List<DynamicInfo.FriendInfo>) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return friendList.isNotEmpty()
    }
}
