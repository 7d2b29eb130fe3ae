/*
 * Resets the comment-dialog state to null, undoing the value ContentCommentSubmitHandler writes.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class ContentDismissCommentDialogHandler(private val commentDialogInfoState: MutableState<DynamicCommentDialogInfo?>) : () -> Unit {
    override fun invoke() {
        // Repeated calls leave it null.
        commentDialogInfoState.value = null
    }
}
