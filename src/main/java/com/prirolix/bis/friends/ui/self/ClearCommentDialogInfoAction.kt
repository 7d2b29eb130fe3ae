/*
 * Resets the comment dialog state to null when invoked, leaving readers of that state with no
 * dialog info.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicCommentDialogInfo

internal class ClearCommentDialogInfoAction(
    private val commentDialogInfo: MutableState<DynamicCommentDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        commentDialogInfo.value = null
    }
}
