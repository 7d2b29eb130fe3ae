/*
 * A callback that passes its EditText, which may be null, to onDeleteEmoji.
 */
package com.prirolix.bis.chat.compose

import android.widget.EditText

private class DeleteEmojiAction(
    private val editText: EditText?
) : () -> Unit {
    override fun invoke() {
        onDeleteEmoji(editText)
    }
}
