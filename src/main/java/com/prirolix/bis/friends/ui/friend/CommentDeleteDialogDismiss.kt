package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class CommentDeleteDialogDismiss(
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Passes null for the delete-dialog state; the helper receives the state holder itself.
        DynamicFriendHomeActivity.dynamicFriendHomeComposeLambda38(commentDeleteDialogInfo, null)
    }
}
