/*
 * Wraps comment submission as a String callback that passes the typed text to the view model,
 * along with the dynamic and reply ids from one dialog info.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class AddCommentAction(
    private val viewModel: DynamicHomeViewModel,
    private val info: DynamicCommentDialogInfo,
) : (String) -> Unit {
    override fun invoke(content: String) {
        viewModel.addComment(
            info.dynamicId,
            info.replyCommentId,
            content
        )
    }
}
