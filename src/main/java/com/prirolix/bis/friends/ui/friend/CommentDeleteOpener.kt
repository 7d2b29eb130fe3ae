/*
 * Callback bound to one dynamic item that records the comment to delete, along with that item's
 * id, in shared dialog state.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo

internal class CommentDeleteOpener(
    private val item: DynamicInfo,
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
) : (String) -> Unit {
    override fun invoke(commentId: String) {
        // Each call replaces any earlier value, so only the most recently requested comment is
        // held.
        commentDeleteDialogInfo.value = DynamicCommentDeleteDialogInfo(item.id, commentId)
    }
}
