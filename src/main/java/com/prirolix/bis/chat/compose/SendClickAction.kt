/*
 * A send callback that runs onClickSend, then empties the EditText when one is set.
 */
package com.prirolix.bis.chat.compose

import android.widget.EditText

private class SendClickAction(
    private val onClickSend: () -> Unit,
    private val editText: EditText?
) : () -> Unit {
    override fun invoke() {
        onClickSend()
        editText?.setText("")
    }
}
