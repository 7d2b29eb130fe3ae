/*
 * Draws one row of a lazy chat list for the message at the given index. It can add a time header,
 * then shows either a tips item or a message container. The message comes from items, but the time
 * gap is measured against messageList. The caller's shared mutable states go to messageLongClick,
 * and its result becomes the container's long-click argument.
 */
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.prirolix.bis.chat.model.MessagePopAction
import com.prirolix.bis.chat.model.SoundMessageStatus
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.ui.ChatViewModel

/**
 * Precondition: index must be valid in items, and it is also the position passed to
 * getLastMessageTime on messageList.
 */
@Composable
fun LazyItemScope.ChatMessageItemContent(
    items: List<ImMessage>,
    messageList: MutableList<ImMessage>,
    onClickResend: (ImMessage) -> Unit,
    actionList: MutableList<MessagePopAction>,
    currentItemSize: MutableState<IntSize>,
    currentItemPosition: MutableState<Offset>,
    longClickMessage: MutableState<ImMessage>,
    alignLeft: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    soundMessageStatus: SoundMessageStatus,
    viewModel: ChatViewModel,
    onMessageClick: (ImMessage) -> Unit,
    index: Int,
) {
    val message = items[index]
    // Keyed on the message, so the status state follows the message now at this index.
    val messageState = remember(message) {
        message.status
    }
    // Keyed on the message time and the predecessor's time, so the flag is recomputed when
    // neighbouring messages change. Times
    // 1000 and 1300 give a gap of 300, exactly 5 * 60, so the time is shown.
    val showTime = remember(message.messageTime, getLastMessageTime(messageList, index)) {
        // The comparison is inclusive. If the message time is earlier than the previous time, the
        // gap is negative and no header is shown.
        message.messageTime - getLastMessageTime(
            messageList,
            index
        ) >= 5 * 60
    }
    // Children narrower than the full width are centred, so both the time header and the tips item
    // sit in the middle.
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
            // The container passes its own long-click callback into the content lambda, and
            // MessageContent receives it as onLongClick.
            MessageItemContainer(
                message,
                resendClick(onClickResend, message),
                messageLongClick(
                    message,
                    actionList,
                    currentItemSize,
                    currentItemPosition,
                    longClickMessage,
                    alignLeft,
                    showMenu
                )
            ) { onLongClick ->
                MessageContent(message, soundMessageStatus, viewModel, onMessageClick, onLongClick)
            }
        }
    }
}
