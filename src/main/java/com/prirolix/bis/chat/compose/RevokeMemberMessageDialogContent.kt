/*
 * Wraps RevokeMemberMessageDialog so that dismissing or confirming it first clears the shared show
 * flag and then calls the caller's callback.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun RevokeMemberMessageDialogContent(
    show: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onClickRevokeMsg: (Boolean) -> Unit
){

    // Keyed on show and the callback, so the same lambda is reused across recompositions until
    // either of them changes.
    val onDismissClick = remember(show, onDismiss) {
        {
            show.value = false
            onDismiss()
        }
    }
    val onSureClick = remember(show, onClickRevokeMsg) {
        { revoke: Boolean ->
            show.value = false
            onClickRevokeMsg(revoke)
        }
    }

    RevokeMemberMessageDialog(show = show.value, onDismiss = onDismissClick, onClickRevokeMsg = onSureClick)

}
