/*
 * A TextWatcher that ignores the before and during hooks and reports the whole text after each
 * edit; null text is reported as an empty string.
 */
package com.prirolix.bis.chat.compose

import android.text.Editable
import android.text.TextWatcher

private class ChatInputTextWatcher(
    private val onTextChange: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        onTextChange(text?.toString().orEmpty())
    }
}
