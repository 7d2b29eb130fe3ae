/*
 * Works like the comment friend-click handler: a no-argument click passes the bound comment's wtId
 * to onClickFriend.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

private class DynamicCommentItemNestedFriendClickHandler(
    private val onClickFriend: (String) -> Unit,
    private val commentInfo: DynamicInfo.CommentInfo
) : () -> Unit {
    override fun invoke() {
        onClickFriend(commentInfo.wtId)
    }
}
