/*
 * Submit callback for the comment dialog: it hands the entered content, with the dialog's dynamic
 * id and reply-comment id, to addComment.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class CommentSubmit(
    private val viewModel: DynamicFriendHomeViewModel,
    private val info: DynamicCommentDialogInfo
) : Function1<String, Unit> {
    override fun invoke(content: String) {
        viewModel.addComment(info.dynamicId, info.replyCommentId, content)
    }
}
