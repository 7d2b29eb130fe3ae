/*
 * Shows chat bottom sheets and an input dialog inside a caller-supplied ComposeView, so code
 * outside Compose can open them. Each show function creates a visibility flag set to true, then
 * calls setContent with a composable that reads the flag. Each wrapped callback clears the flag
 * before calling the caller's callback, so the next recomposition removes the dialog. The inner
 * composables call onDismiss first and then the action callback, so on an action the caller
 * receives both callbacks, dismissal first.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getDivE6
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

import kotlinx.coroutines.launch

/**
 * Wrapper for [MsgResendBottomDialog] to display the compose dialog
 * @param composeView The compose view to set content
 * @param onDismiss Called when the dialog is dismissed
 * @param onClickResend Called when clicking resend
 */
fun showMsgResendBottomDialog(composeView: ComposeView, onDismiss: () -> Unit, onClickResend: () -> Unit) {
    // The flag is not remembered. It is created once per call and captured by the setContent
    // lambda, so calling this function again replaces the content and starts over with a new flag
    // set to true. Reading showDialog.value inside the content subscribes that content to
    // recomposition.
    val showDialog = mutableStateOf(true)

    composeView.setContent {
        val show = showDialog.value
        // Keying remember on the flag and the callback keeps the same lambda instance across
        // recompositions. The flag is cleared before the caller is notified, so the sheet has
        // already left the next frame when onDismiss runs.
        val dismiss = remember(showDialog, onDismiss) {
            {
                showDialog.value = false
                onDismiss.invoke()
            }
        }
        // On a resend tap, MsgResendBottomDialog calls this wrapper after the dismiss wrapper. The
        // flag is therefore set to false twice, which changes nothing the second time, and the
        // caller's onDismiss runs before onClickResend.
        val resend = remember(showDialog, onClickResend) {
            {
                showDialog.value = false
                onClickResend.invoke()
            }
        }
        MsgResendBottomDialog(
            show = show,
            onDismiss = dismiss,
            onClickResend = resend,
        )
    }
}

/**
 * Compose Dialog that displays bottom sheet with a item to resend message
 * @param show if true show, otherwise, not show
 * @param onDismiss Called when the dialog is dismissed
 * @param onClickResend Called when clicking resend
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MsgResendBottomDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onClickResend: () -> Unit
) {
    // When show is false, nothing is composed, so the remembered scope and sheet state are
    // dropped. Showing the sheet again starts from fresh state.
    if (show) {
        val composeScope = rememberCoroutineScope()
        // With skipPartiallyExpanded false, the sheet may rest in its partially expanded state
        // instead of opening fully.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        WiseWorldsTheme {
            // The sheet has no drag handle, and its content window insets are the navigation bars,
            // which keeps the content clear of the system navigation bar.
            ModalBottomSheet(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                containerColor = MaterialTheme.colorScheme.getLightBg(),
                dragHandle = null,
                contentWindowInsets = { WindowInsets.navigationBars },
                onDismissRequest = {
                    composeScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // The hide animation runs in a coroutine, and invokeOnCompletion fires
                        // when that job ends, including when it is cancelled. The isVisible check
                        // reports dismissal only when the sheet has really gone, so an interrupted
                        // hide that leaves the sheet on screen reports nothing.
                        if (!sheetState.isVisible) {
                            onDismiss.invoke()
                        }
                    }
                },
                sheetState = sheetState,
            ) {
                // Sheet content
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 12.dp, start = 12.dp, end = 12.dp, bottom = 12.dp)
                            .fillMaxWidth()
                            .background(
                                color = MaterialTheme.colorScheme.getSecondaryBg(),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .height(56.dp)
                            .debounceClickable {
                                // The resend tap first animates the sheet closed and uses the same
                                // completion check as the dismiss request. No callback runs while
                                // the sheet is still visible.
                                composeScope.launch { sheetState.hide() }.invokeOnCompletion {
                                    if (!sheetState.isVisible) {
                                        // onDismiss runs before onClickResend, so callers that
                                        // react to dismissal see it first.
                                        onDismiss.invoke()
                                        onClickResend.invoke()
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = com.prirolix.bis.chat.R.string.resend_action),
                            style = MaterialTheme.typography.getPrimary()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wrapper for [AddFriendDialog] to display the dialog
 * @param composeView The compose view to set content
 * @param onDismiss Called when the dialog is dismissed
 * @param oonClickAdd Called when clicking add
 */
fun showAddFriendDialog(composeView: ComposeView, onDismiss: () -> Unit, oonClickAdd: (String) -> Unit) {
    // Uses the same non-remembered flag pattern as showMsgResendBottomDialog, with one flag per
    // call.
    val showDialog = mutableStateOf(true)

    composeView.setContent {
        val show = showDialog.value
        val dismiss = remember(showDialog, onDismiss) {
            {
                showDialog.value = false
                onDismiss.invoke()
            }
        }
        // This wrapper leaves the flag alone. The dialog closes because AddFriendDialog calls
        // onDismiss after onClickAdd, and the dismiss wrapper then clears showDialog.
        val submit = remember(oonClickAdd) {
            { content: String ->
                oonClickAdd.invoke(content)
            }
        }
        AddFriendDialog(
            show = show,
            onDismiss = dismiss,
            onClickAdd = submit,
        )
    }
}

/**
 * Dialog that displays to allow user input remark to add new friend
 * @param show if true show, otherwise, not show
 * @param onDismiss Called when the dialog is dismissed
 * @param onClickAdd Called when clicking add with input text
 */
@Composable
private fun AddFriendDialog(show: Boolean, onDismiss: () -> Unit, onClickAdd: (String) -> Unit) {
    val dismiss = remember(onDismiss) { { onDismiss.invoke() } }
    // The entered text reaches onClickAdd first, and the dialog is dismissed afterwards. If the
    // add callback throws, onDismiss is skipped and the dialog stays open.
    val submit = remember(onClickAdd, onDismiss) {
        { content: String ->
            onClickAdd.invoke(content)
            onDismiss.invoke()
        }
    }
    // Visibility is passed to InputTextDialog as isDialogVisible rather than by composing it
    // conditionally, so InputTextDialog decides how to handle a false value.
    InputTextDialog(
        title = "好友申请",
        inputHint = "请输入备注(15字以内)",
        btnText = "申请",
        isDialogVisible = show,
        onClickDisagree = dismiss,
        onSendRequest = submit,
    )
}

/**
 * Wrapper for [RevokeMemberMessageDialog] to display whether to revoke this message or all messages
 * sent by the member
 * @param composeView The compose view to set content
 * @param onDismiss Called when the dialog is dismissed
 * @param onClickRevokeMsg Called when clicking revoke
 */
fun showRevokeMemberMessageDialog(
    composeView: ComposeView,
    onDismiss: () -> Unit,
    onClickRevokeMsg: (Boolean) -> Unit
) {
    // Unlike the resend sheet, this wrapper places WiseWorldsTheme around the whole content, so
    // the theme also surrounds the remembered callbacks and the flag read.
    val showDialog = mutableStateOf(true)

    composeView.setContent {
        WiseWorldsTheme {
            val show = showDialog.value
            RevokeMemberMessageDialog(
                show = show,
                onDismiss = remember(showDialog, onDismiss) {
                    {
                        showDialog.value = false
                        onDismiss.invoke()
                    }
                },
                onClickRevokeMsg = remember(showDialog, onClickRevokeMsg) {
                    { isAllMessages: Boolean ->
                        showDialog.value = false
                        // The Boolean is forwarded unchanged. RevokeMemberMessageDialog passes
                        // false from its first row and true from its second row.
                        onClickRevokeMsg.invoke(isAllMessages)
                    }
                },
            )
        }
    }
}

/**
 * Bottom menu with two grouped revoke rows and a separate cancel row. Each revoke row calls
 * onDismiss and then onClickRevokeMsg with its own Boolean, and BottomMenuDialog receives
 * onDismiss as callbackHide.
 */
@Composable
internal fun RevokeMemberMessageDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onClickRevokeMsg: (Boolean) -> Unit,
) {
    // Visibility is passed straight through as show. A hide from inside BottomMenuDialog reports
    // back through callbackHide, which clears the wrapper's flag in the same way as the cancel
    // row.
    BottomMenuDialog(
        show,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.getSecondaryBg(),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .debounceClickable(
                                onClick = remember(onClickRevokeMsg, onDismiss) {
                                    {
                                        // Dismissal happens before the revoke callback, so the
                                        // caller's onDismiss has already run when
                                        // onClickRevokeMsg(false) arrives.
                                        onDismiss.invoke()
                                        onClickRevokeMsg.invoke(false)
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "撤回此条消息",
                            style = MaterialTheme.typography.getPrimary()
                        )
                    }

                    // The thin divider separates the two revoke rows inside their shared rounded
                    // background.
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.getDivE6()
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .debounceClickable(
                                onClick = remember(onClickRevokeMsg, onDismiss) {
                                    {
                                        // The order matches the first row, and this row passes
                                        // true instead of false.
                                        onDismiss.invoke()
                                        onClickRevokeMsg.invoke(true)
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "撤回所有该成员发送的消息",
                            style = MaterialTheme.typography.getPrimary()
                        )
                    }

                }


                // The cancel row is a separate rounded block, set 8.dp below the revoke group. It
                // only calls onDismiss and sends no revoke choice.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            color = MaterialTheme.colorScheme.getSecondaryBg(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .debounceClickable(
                            onClick = remember(onDismiss) { { onDismiss.invoke() } }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        style = MaterialTheme.typography.getPrimary()
                    )
                }
            }
        },
        callbackHide = onDismiss
    )
}
