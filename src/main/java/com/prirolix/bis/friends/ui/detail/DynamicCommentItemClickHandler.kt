/*
 * Binds one comment so that a no-argument click reports its ID and nickname to the comment
 * callback.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

private class DynamicCommentItemClickHandler(
    private val onClickComment: (String, String) -> Unit,
    private val commentInfo: DynamicInfo.CommentInfo
) : () -> Unit {
    override fun invoke() {
        onClickComment(commentInfo.id, commentInfo.nickname)
    }
}
