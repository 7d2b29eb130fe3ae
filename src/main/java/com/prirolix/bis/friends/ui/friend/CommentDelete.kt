/*
 * Deletion callback bound to one delete-dialog info: invoking it asks the view model to delete
 * that comment from its dynamic.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class CommentDelete(
    private val viewModel: DynamicFriendHomeViewModel,
    private val info: DynamicCommentDeleteDialogInfo
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteComment(info.dynamicId, info.commentId)
    }
}
