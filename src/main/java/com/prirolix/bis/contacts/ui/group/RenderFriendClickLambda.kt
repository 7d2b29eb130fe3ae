/*
 * Forwards friend clicks to the UI strategy's handler, always using the friend captured when the
 * item was rendered.
 */
package com.prirolix.bis.contacts.ui.group

import com.prirolix.bis.message.repo.model.SearchFriend

// 点击好友条目时，回传渲染时绑定的好友（忽略传入参数）
internal class RenderFriendClickLambda(
    private val strategy: CreateGroupActivity.CreateGroupUIStrategy,
    private val friend: SearchFriend,
) : (SearchFriend) -> Unit {
    override fun invoke(p1: SearchFriend) {
        // onClick is read from the strategy on each call, not captured once.
        strategy.onClick.invoke(friend)
    }
}
