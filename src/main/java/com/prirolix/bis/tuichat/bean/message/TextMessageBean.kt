/*
 * Maps a text message onto a bean whose display string and extra both hold the text. It enables
 * copy, forward, quote, collect, revoke, top and delete, and asks for the sender's name in group
 * chats.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 文本消息
 */
class TextMessageBean : TUIMessageBean() {
    /** 消息文本，表情以 [::n] 占位 */
    var text: String = ""

    override val enableCopy: Boolean = true
    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCollect: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true
    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false

    override fun onGetDisplayString(): String {
        return text
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A message without a text element keeps the previous text (initially empty).
        v2TIMMessage.textElem?.let { text = it.text ?: "" }
        // Set after the text so that extra always mirrors it, including a text kept from earlier
        // processing.
        extra = text
    }

    override fun showGroupSenderName(): Boolean = true
}
