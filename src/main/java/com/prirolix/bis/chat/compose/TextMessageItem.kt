/*
 * Renders a text chat message as a bubble that reacts to both tap and long-press by calling the
 * caller's handlers through combinedClickable. The message's displayText is drawn inside
 * MessageBubble, colored by whether the message is the user's own, with FaceManager's inline
 * content map attached.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.ui.chatOtherTextColor
import com.prirolix.bis.chat.ui.chatSelfTextColor
import com.prirolix.bis.timcommon.component.face.FaceManager

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TextMessageItem(
    message: TextMessage,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit
) {
    // isSelf picks one of two theme color extensions, so changing either color only affects that
    // side of the conversation.
    val textColor =
        if (message.isSelf) MaterialTheme.colorScheme.chatSelfTextColor else MaterialTheme.colorScheme.chatOtherTextColor

    // 同时需要处理单击和长按事件，因此使用 combinedClickable 修饰符。
    var bubbleModifier = Modifier
        .combinedClickable(
            onClick = { onMessageClick() },
            onLongClick = { onMessageLongClick() }
        )

    MessageBubble(
        message = message,
        modifier = bubbleModifier
    ) {
        // The inlineContent parameter is only offered by the AnnotatedString overload of Text, so
        // displayText is annotated text. Ranges annotated with keys found in FaceManager's map
        // render as inline composables, and any other text renders as-is.
        Text(
            text = message.displayText,
            color = textColor,
            style = MaterialTheme.typography.bodyLarge,
            inlineContent = FaceManager.getInlineContent()
        )
    }
}
