/*
 * Clears the comment-delete dialog info by setting the shared state to null, so readers of that
 * state see no pending deletion.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class ClearCommentDeleteDialogInfoAction(
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        commentDeleteDialogInfo.value = null
    }
}
