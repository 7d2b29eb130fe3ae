/*
 * Binds one comment so that a no-argument click passes the comment's wtId to the friend callback.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

private class DynamicCommentItemFriendClickHandler(
    private val onClickFriend: (String) -> Unit,
    private val commentInfo: DynamicInfo.CommentInfo
) : () -> Unit {
    override fun invoke() {
        onClickFriend(commentInfo.wtId)
    }
}
