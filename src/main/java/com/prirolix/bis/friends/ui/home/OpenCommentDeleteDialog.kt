/*
 * Callback that asks for the comment delete dialog by storing the item's id and the tapped comment
 * id in shared state.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo

internal class OpenCommentDeleteDialog(
    private val item: DynamicInfo,
    private val commentDeleteDialogInfoState: MutableState<DynamicCommentDeleteDialogInfo?>
) : (String) -> Unit {
    override fun invoke(commentId: String) {
        // Each call replaces any pending dialog info with a new object.
        commentDeleteDialogInfoState.value = DynamicCommentDeleteDialogInfo(item.id, commentId)
    }
}
