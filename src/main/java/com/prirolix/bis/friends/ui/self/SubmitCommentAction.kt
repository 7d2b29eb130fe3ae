/*
 * Submits the typed comment text through the view model, with the dynamic id and reply comment id
 * taken from the captured dialog info.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class SubmitCommentAction(
    private val viewModel: DynamicSelfHomeViewModel,
    private val info: DynamicCommentDialogInfo,
) : (String) -> Unit {
    override fun invoke(content: String) {
        viewModel.addComment(info.dynamicId, info.replyCommentId, content)
    }
}
