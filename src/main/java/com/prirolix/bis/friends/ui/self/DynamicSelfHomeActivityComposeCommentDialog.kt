/*
 * Records which dynamic a comment is being written for. Each call replaces the shared MutableState
 * with the dynamic id and the reply target's id and name, both of which may be null.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class DynamicSelfHomeActivityComposeCommentDialog(state: MutableState<DynamicCommentDialogInfo?>) : (String, String?, String?) -> Unit {
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>

    override fun invoke(dynamicId: String, replyId: String?, replyName: String?) {
        commentDialogInfo.value = DynamicCommentDialogInfo(dynamicId, replyId, replyName)
    }

    init {
        commentDialogInfo = state
    }
}
