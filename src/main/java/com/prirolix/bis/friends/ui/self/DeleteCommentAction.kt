/*
 * Forwards a comment deletion to the view model, using the dynamic id and comment id captured from
 * the dialog info.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class DeleteCommentAction(
    private val viewModel: DynamicSelfHomeViewModel,
    private val info: DynamicCommentDeleteDialogInfo,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteComment(info.dynamicId, info.commentId)
    }
}
