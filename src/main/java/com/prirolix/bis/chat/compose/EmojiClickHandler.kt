/*
 * An emoji click callback that forwards the tapped Emoji, together with the held EditText and
 * Context, to onClickEmoji.
 */
package com.prirolix.bis.chat.compose

import android.content.Context
import android.widget.EditText

import com.prirolix.bis.timcommon.component.face.Emoji

private class EmojiClickHandler(
    private val editText: EditText?,
    private val context: Context
) : (Emoji) -> Unit {
    override fun invoke(it: Emoji) {
        onClickEmoji(editText, context, it)
    }
}
