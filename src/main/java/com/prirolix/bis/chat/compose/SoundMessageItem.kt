/*
 * Draws a voice message bubble whose icon, width and text color depend on the message and the
 * current playback status. A tap and a long press on the bubble go straight to the caller's
 * callbacks through combinedClickable. The playing state comes from comparing the status's message
 * id with this message, and the spacer between icon and duration widens with the clip length.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.SoundMessageStatus
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.ui.chatOtherTextColor
import com.prirolix.bis.chat.ui.chatSelfTextColor

/**
 * 语音消息气泡：播放/停止图标和时长，气泡宽度随时长增加
 *
 * The icon shows stop while soundMessageStatus says this message is playing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SoundMessageItem(
    message: SoundMessage,
    soundMessageStatus: SoundMessageStatus?,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit
) {
    val isSelf = message.isSelf
    // False when the status is null or not playing, and also false while another message is
    // playing, because the ids must match.
    val isPlaying = soundMessageStatus?.isPlaying == true && soundMessageStatus.message?.id == message.id
    // Four drawables are chosen by two tests: who sent the message and whether it is playing.
    val icon = if (isSelf) {
        if (isPlaying) R.drawable.chat_ic_sound_stop_self else R.drawable.chat_ic_sound_play_self
    } else {
        if (isPlaying) R.drawable.chat_ic_sound_stop_other else R.drawable.chat_ic_sound_play_other
    }
    // 1 second adds 4dp, capped so a 60-second clip stays within the screen.
    val extraWidth = (message.duration.coerceIn(0, 60) * 4).dp
    val textColor = if (isSelf) MaterialTheme.colorScheme.chatSelfTextColor else MaterialTheme.colorScheme.chatOtherTextColor
    MessageBubble(
        message = message,
        modifier = Modifier.combinedClickable(
            onClick = onMessageClick,
            onLongClick = onMessageLongClick
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = if (isPlaying) "stop" else "play",
                modifier = Modifier.size(20.dp)
            )
            // The 8dp base keeps a gap even for a zero-length clip, so a 15-second clip gets a
            // 68dp spacer.
            Spacer(modifier = Modifier.width(8.dp + extraWidth))
            // This shows the raw duration, not the capped one, so a 90-second clip reads 90" while
            // its width stays at the 60-second size.
            Text(
                text = "${message.duration}\"",
                color = textColor,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
