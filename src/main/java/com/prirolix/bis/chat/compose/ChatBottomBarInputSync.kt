/*
 * Keeps the input state in line with the keyboard. When the keyboard is visible, the state is
 * forced to SOFT. When it is hidden, SOFT falls back to NONE, and any other state is left
 * unchanged.
 */
package com.prirolix.bis.chat.compose

internal fun syncInputStateWithKeyboard(
    isKeyboardVisible: Boolean,
    onInputStateChange: (ChatInputState) -> Unit,
    inputState: ChatInputState
) {
    if (isKeyboardVisible) {
        onInputStateChange(ChatInputState.SOFT)
    } else if (inputState == ChatInputState.SOFT) {
        // 键盘不可见且当前为软键盘状态时重置为初始状态
        onInputStateChange(ChatInputState.NONE)
    }
}
