/*
 * Requests the comment input by putting the target dynamic and an optional reply target into
 * shared dialog state.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class OpenCommentDialog(
    private val commentDialogInfoState: MutableState<DynamicCommentDialogInfo?>
) : (String, String?, String?) -> Unit {
    override fun invoke(dynamicId: String, replyCommentId: String?, replyUserId: String?) {
        // Unlike the delete variant, the dynamic id comes from the caller, so one instance can
        // serve every item.
        commentDialogInfoState.value = DynamicCommentDialogInfo(dynamicId, replyCommentId, replyUserId)
    }
}
