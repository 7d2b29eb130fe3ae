package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

/**
 * The ids are compared as plain strings, and the callback receives the comment id, not its
 * author's id.
 */
private class DynamicCommentItemLongClickHandler(
    private val selfId: String,
    private val commentInfo: DynamicInfo.CommentInfo,
    private val dynamicWtId: String,
    private val onLongClickComment: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only the comment's author or the dynamic's author gets the long-click action
        if (selfId == commentInfo.wtId || selfId ==dynamicWtId) {
            onLongClickComment(commentInfo.id)
        }
    }
}
