/*
 * Wraps an input-state callback. It forwards each new state first, then hides the keyboard for
 * every state except SOFT. It skips hiding when there is no EditText.
 */
package com.prirolix.bis.chat.compose

import android.content.Context
import android.widget.EditText

private class ChatInputStateHandler(
    private val onInputStateChange: (ChatInputState) -> Unit,
    private val editText: EditText?,
    private val context: Context
) : (ChatInputState) -> Unit {
    override fun invoke(it: ChatInputState) {
        onInputStateChange(it)
        if (it != ChatInputState.SOFT) {
            editText?.let { editText -> hideKeyboard(context, editText) }
        }
    }
}
