/*
 * Turns an IM SDK message into a chat text message. onProcessMessage keeps the raw text and a
 * face-annotated display copy, then mirrors the text into extra. The flags turn off speak mode and
 * text conversion and allow the other actions. Notifications show a fixed string resource instead
 * of the message text.
 */
package com.prirolix.bis.chat.model.message

import androidx.compose.ui.text.AnnotatedString
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.component.face.FaceManager

class TextMessage : ImMessage() {

    var text: String? = null

    private var _displayText: AnnotatedString? = null
    /**
     * Falls back to an empty annotated string until a text element has been processed.
     */
    val displayText: AnnotatedString
        get() = _displayText ?: AnnotatedString.Builder().toAnnotatedString()

    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false

    override val enableCopy: Boolean = true
    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true

    override val enableQuote: Boolean = true
    override val enableCollect: Boolean = true

    override val enableRevoke: Boolean = true

    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true
    override fun getNotificationText(): String = AppConfig.getContext().getString(R.string.chat_message_notification_text)

    override fun onGetDisplayString(): String? = text

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val textElement = v2TIMMessage.textElem
        if (textElement != null) {
            text = textElement.text
            _displayText = FaceManager.buildAnnotatedStringFromInput(text ?: "")
        }
        // Runs even when there is no text element, so extra then takes the current text, which may
        // be null.
        extra = text
    }
}
