/*
 * Clears the comment-delete request state to null, undoing what ContentCommentDeleteHandler stores
 * there.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class ContentDismissCommentDeleteHandler(private val commentDeleteDialogInfoState: MutableState<DynamicCommentDeleteDialogInfo?>) : () -> Unit {
    override fun invoke() {
        // Calling it when the state is already null changes nothing.
        commentDeleteDialogInfoState.value = null
    }
}
