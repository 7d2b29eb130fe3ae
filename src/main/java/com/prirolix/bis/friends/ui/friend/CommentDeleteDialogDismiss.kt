/*
 * Callback bound to the shared, nullable delete-dialog state. It writes only that state and never
 * calls the view model, so dismissing deletes nothing.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class CommentDeleteDialogDismiss(
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Clearing the state closes the delete dialog.
        commentDeleteDialogInfo.value = null
    }
}
