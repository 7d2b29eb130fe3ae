/*
 * Closes the comment delete dialog by setting its shared MutableState to null, so composables
 * reading that state recompose.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo

internal class CloseCommentDeleteDialogAction(
    private val commentDeleteDialogInfo: MutableState<DynamicCommentDeleteDialogInfo?>,
) : () -> Unit {
    override fun invoke() {
        commentDeleteDialogInfo.value = null
    }
}
