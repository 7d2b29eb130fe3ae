package com.prirolix.bis.chat.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.prirolix.bis.chat.model.MessagePopAction
import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 长按消息
 */
internal fun messageLongClick(
    message: ImMessage,
    actionList: MutableList<MessagePopAction>,
    currentItemSize: MutableState<IntSize>,
    currentItemPosition: MutableState<Offset>,
    longClickMessage: MutableState<ImMessage>,
    alignLeft: MutableState<Boolean>,
    showMenu: MutableState<Boolean>
): (IntSize, Offset) -> Unit = { size, position ->
    // 长按消息
    currentItemSize.value = size
    currentItemPosition.value = position
    longClickMessage.value = message
    alignLeft.value = !message.isSelf

    actionList.clear()
    // 消息长按回调
    actionList.addAll(getMessagePopActionList(message))
    showMenu.value = true
}
