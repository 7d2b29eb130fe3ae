/*
 * Closes the comment input dialog by writing null into the MutableState shared with the home
 * content.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class CloseCommentDialogAction(
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        commentDialogInfo.value = null
    }
}
