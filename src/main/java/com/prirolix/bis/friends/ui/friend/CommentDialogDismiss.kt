/*
 * Writes only the shared state and never calls the view model, so no comment is added on
 * dismissal; CommentSubmit handles that path.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

/**
 * Dismissal clears the comment dialog state.
 */
internal class CommentDialogDismiss(
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        commentDialogInfo.value = null
    }
}
