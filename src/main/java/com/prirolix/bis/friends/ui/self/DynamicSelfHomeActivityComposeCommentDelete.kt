/*
 * Turns a delete request for one comment into dialog state. Each call stores the captured
 * dynamic's id and the given comment id in the shared MutableState, and composables reading that
 * state recompose.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo

internal class DynamicSelfHomeActivityComposeCommentDelete(info: DynamicInfo, state: MutableState<DynamicCommentDeleteDialogInfo?>) : (String) -> Unit {
    private val item: DynamicInfo

    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>

    init {
        item = info
        commentDeleteDialogInfo = state
    }

    override fun invoke(commentId: String) {
        commentDeleteDialogInfo.value = DynamicCommentDeleteDialogInfo(item.id, commentId)
    }
}
