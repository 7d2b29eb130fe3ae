/*
 * Click callback that passes the captured item's wtId to onClickFriend.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicInfo

internal class OnFriendClick(private val item: DynamicInfo) : () -> Unit {
    override fun invoke() {
        onClickFriend(item.wtId)
    }
}
