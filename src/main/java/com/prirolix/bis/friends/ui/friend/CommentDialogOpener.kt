/*
 * Callback that fills the shared comment dialog state with the target dynamic id and the optional
 * reply targets.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class CommentDialogOpener(
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
) : (String, String?, String?) -> Unit {
    override fun invoke(dynamicId: String, toUserId: String?, parentCommentId: String?) {
        // Null toUserId and parentCommentId values are stored unchanged, and each call overwrites
        // the previous dialog info.
        commentDialogInfo.value = DynamicCommentDialogInfo(dynamicId, toUserId, parentCommentId)
    }
}
