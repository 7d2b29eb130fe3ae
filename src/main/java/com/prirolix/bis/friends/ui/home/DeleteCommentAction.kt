/*
 * No-argument callback that asks the view model to delete the comment whose dynamic id and comment
 * id it captured.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class DeleteCommentAction(
    private val viewModel: DynamicHomeViewModel,
    private val info: DynamicCommentDeleteDialogInfo,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteComment(info.dynamicId, info.commentId)
    }
}
