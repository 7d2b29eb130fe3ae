/*
 * Turns a comment ID into a delete-dialog request for one dynamic by storing both IDs in shared
 * Compose state.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo

internal class ContentCommentDeleteHandler(private val item: DynamicInfo,private val commentDeleteDialogInfoState: MutableState<DynamicCommentDeleteDialogInfo?>) : (String) -> Unit {
    override fun invoke(commentId: String) {
        // Overwrites any pending request until the dismiss handler resets it.
        commentDeleteDialogInfoState.value = DynamicCommentDeleteDialogInfo(item.id, commentId)
    }
}
