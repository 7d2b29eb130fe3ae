/*
 * A callback that passes its EditText and Context to showKeyboard, and does nothing when the
 * EditText is null.
 */
package com.prirolix.bis.chat.compose

import android.content.Context
import android.widget.EditText

private class ShowKeyboardAction(
    private val editText: EditText?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        editText?.let { showKeyboard(context, it) }
    }
}
