/*
 * Opens a full-screen dialog with one input row pinned to the bottom. The text lives in local
 * state, so it starts empty each time the dialog enters composition. A hint shows under the field
 * while it is empty, and the send label is active only for non-blank text. Sending passes the
 * trimmed text to onConfirm and then calls onDismiss, which is also how outside taps and back
 * report closing; the caller decides when the dialog is composed.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 评论输入弹框：评论动态，或回复 [DynamicCommentDialogInfo.replyNickname] 的评论
 *
 * @param info 评论的动态及回复对象
 * @param onDismiss 关闭弹框回调
 * @param onConfirm 发送回调，参数为输入内容，随后弹框关闭
 */
@Composable
fun DynamicCommentDialog(
    info: DynamicCommentDialogInfo,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // remember keeps the text across recompositions only. Once the caller removes the dialog,
    // reopening starts with an empty field.
    var content by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // A reply shows "回复 昵称" as the hint, a new comment shows "评论".
    val hint = if (info.replyNickname.isNullOrBlank()) stringResource(R.string.dynamic_comment)
    else stringResource(R.string.dynamic_reply) + " " + info.replyNickname

    // usePlatformDefaultWidth false lets the content span the full width. decorFitsSystemWindows
    // false lets it draw under the system bars and keyboard, which is why the row adds its own
    // navigation-bar and IME padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Tapping the dimmed area above the input closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .debounceClickable { onDismiss() },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The empty click handler consumes taps on the row so they do not reach the outer Box
            // and close the dialog. The inset paddings come after background, so the background
            // also fills the navigation-bar and keyboard gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryBg)
                    .debounceClickable { }
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field all the width the send label leaves. heightIn keeps a
                // single-line field at least 36dp tall.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 36.dp)
                        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Hint and field share one Box, so the hint disappears at the first character.
                    // A typed space hides the hint, but send stays disabled because the text is
                    // still blank.
                    if (content.isEmpty()) {
                        Text(text = hint, color = TEXT_BBBBBBBB, style = MaterialTheme.typography.bodyMedium)
                    }
                    // maxLines 4 caps the field's height, and longer text scrolls inside it.
                    BasicTextField(
                        value = content,
                        onValueChange = { content = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = MaterialTheme.typography.bodyMedium,
                        cursorBrush = SolidColor(lightPrimary),
                        maxLines = 4
                    )
                }
                // Blank input cannot be sent.
                val canSend = content.isNotBlank()
                // Example: "  hi " enables send and delivers "hi". Input of spaces only leaves
                // canSend false and greys the label.
                Text(
                    text = stringResource(CommonR.string.common_send),
                    color = if (canSend) lightPrimary else TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .debounceClickable(enabled = canSend) {
                            // The text is trimmed only here, so the field itself still shows any
                            // surrounding spaces.
                            onConfirm(content.trim())
                            // onDismiss runs after onConfirm has received the text, so clearing
                            // state in onDismiss cannot lose it.
                            onDismiss()
                        }
                )
            }
        }
        // The keyboard opens with the dialog; inside the dialog's content, where the field is.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
