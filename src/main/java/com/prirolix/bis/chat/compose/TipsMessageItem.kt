/*
 * Shows a small centered-style tip line for a message inside MessageCommonContainer, using the
 * theme's time text color. Only the revoked status gets text, built by ChatMessageParser.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.ui.chatMessageTimeTextColor
import com.prirolix.bis.chat.utils.ChatMessageParser

@Composable
fun TipsMessageItem(message: ImMessage) {
    // The status value is converted to Int before matching. For example, status 6 yields the
    // revoke string, while any other value yields an empty string, so the Text still occupies its
    // 20.dp top padding.
    val tipsText = when (message.status.value.toInt()) {
        // 6 = 已撤回
        6 -> ChatMessageParser.getRevokeMessageDisplayString(message)
        else -> ""
    }

    MessageCommonContainer() {
        Text(
            text = tipsText,
            color = MaterialTheme.colorScheme.chatMessageTimeTextColor,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}
