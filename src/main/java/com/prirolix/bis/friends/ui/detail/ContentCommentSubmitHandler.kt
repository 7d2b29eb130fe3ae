/*
 * Opens a comment dialog by writing the dynamic ID, the optional comment ID and the nickname into
 * shared Compose state.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class ContentCommentSubmitHandler(private val commentDialogInfoState: MutableState<DynamicCommentDialogInfo?>) : (String, String?, String?) -> Unit {
    override fun invoke(dynamicId: String, commentId: String?, nickname: String?) {
        // A null comment ID or nickname is stored as given.
        commentDialogInfoState.value = DynamicCommentDialogInfo(dynamicId, commentId, nickname)
    }
}
