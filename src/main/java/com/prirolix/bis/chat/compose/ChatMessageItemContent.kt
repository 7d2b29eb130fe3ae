package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset

import com.prirolix.bis.chat.model.SoundMessageStatus
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.LocationMessage
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.bis.chat.ui.ChatViewModel

/**
 * Row content for one index. The index reads items but also goes with messageList to
 * getLastMessageTime, so both lists must share positions.
 */
class ChatMessageItemContent(
    val items: List<ImMessage>,
    val messageList: MutableList<ImMessage>,
    val onClickResend: (ImMessage) -> Unit,
    val actionList:List<LongActionMenu>,
    val currentItemSize:MutableState<Size?>,
    val currentItemPosition:MutableState<IntOffset?>,
    val longClickMessage:MutableState<ImMessage?>,
    val alignLeft:MutableState<Boolean?>,
    val showMenu:MutableState<Boolean?>,
    val soundMessageStatus:SoundMessageStatus,
    val viewModel: ChatViewModel,
    val onMessageClick: (ImMessage) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // Remembered without keys, so the status state from this slot's first composition is kept
        // even if items[index] later changes.
        val messageState = remember {
            message.status
        }
        // Remembered once, so the flag is not recomputed when neighbouring messages change. Times
        // 1000 and 1300 give a gap of 300, exactly 5 * 60, so the time is shown.
        val showTime = remember {
            message.messageTime - getLastMessageTime(
                messageList,
                index
            ) >= 5 * 60
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showTime) {
                MessageTime(message, Modifier)
            }
            // Status 6 marks a tips message
            if (messageState.value == 6) {
                TipsMessageItem(message)
            } else {
                // Only non-tips messages get the container, which supplies the resend and
                // long-click handling.
                MessageItemContainer(
                    message,
                    { onClickResend(message) },
                    MessageItemContainerActionLambda(
                        message,
                        actionList,
                        currentItemSize,
                        currentItemPosition,
                        longClickMessage,
                        alignLeft,
                        showMenu
                    )
                ) { onLongClick ->
                    if (message is TextMessage) {
                        // remember(onLongClick) rebuilds the long-click wrapper only when the
                        // container passes a new onLongClick. Click lambdas are rebuilt on every
                        // recomposition. A message type matched by no branch gets the container
                        // with empty content.
                        TextMessageItem(
                            message as TextMessage,
                            TextMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { TextMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is ImageMessage) {
                        ImageMessageItem(
                            message as ImageMessage,
                            ImageMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { ImageMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is VideoMessage) {
                        VideoMessageItem(
                            message as VideoMessage,
                            VideoMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { VideoMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is SoundMessage) {
                        // Only sound messages also get the shared playback status.
                        SoundMessageItem(
                            message as SoundMessage,
                            soundMessageStatus,
                            SoundMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { SoundMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is LocationMessage) {
                        // Only location messages also get the view model.
                        LocationMessageItem(
                            message as LocationMessage,
                            viewModel,
                            LocationMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { LocationMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is FileMessage) {
                        FIleMessageItem(
                            message as FileMessage,
                            FileMessageClickLambda(onMessageClick, message),
                            remember(onLongClick) { FileMessageLongClickLambda(onLongClick) },
                        )
                    } else if (message is NameCardMessage) {
                        NameCardMessageItem(
                            message as NameCardMessage,
                            onMessageClick = NameCardMessageClickLambda(onMessageClick, message),
                            onMessageLongClick = remember(onLongClick) { NameCardMessageLongClickLambda(onLongClick) }
                        )
                    }
                }
            }
        }


    }

}
