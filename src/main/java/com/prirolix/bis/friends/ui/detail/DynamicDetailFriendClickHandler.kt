/*
 * Binds a dynamic so that a no-argument click hands its wtId to the friend callback.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

internal class DynamicDetailFriendClickHandler(
    private val onClickFriend: (String) -> Unit,
    private val item: DynamicInfo
) : () -> Unit {
    override fun invoke() {
        onClickFriend(item.wtId)
    }
}
