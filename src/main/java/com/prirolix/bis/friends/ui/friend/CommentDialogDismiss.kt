package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

/**
 * Dismissal passes null for the comment dialog state through the activity helper.
 */
internal class CommentDialogDismiss(
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        DynamicFriendHomeActivity.dynamicFriendHomeComposeLambda35(commentDialogInfo, null)
    }
}
