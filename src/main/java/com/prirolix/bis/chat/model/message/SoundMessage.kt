/*
 * Voice message model. Its duration is read live from the wrapped SDK message's sound element and
 * is 0 when there is none. Its played flag can only be set, through setPlayed, and is never
 * cleared by this class.
 */
package com.prirolix.bis.chat.model.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R

/**
 * 语音消息类
 */
class SoundMessage : ImMessage() {

    /**
     * 是否已播放过；只记在本条消息对象上
     */
    var hasPlayed: Boolean = false
        private set

    /**
     * 语音时长，单位：秒
     */
    val duration: Int
        get() = v2TIMMessage?.soundElem?.duration ?: 0

    fun setPlayed() {
        hasPlayed = true
    }

    /**
     * Unlike the image and video messages, forwarding, collecting and pinning are off here and
     * speak mode is on.
     */
    override val enableForward: Boolean = false
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCopy: Boolean = false
    override val enableDelete: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableCollect: Boolean = false
    override val enableTop: Boolean = false
    override val enableSpeakMode: Boolean = true
    override val enableConvertText: Boolean = false

    override fun onGetDisplayString(): String? = extra

    /**
     * Only the display label is set here; the duration is read from the SDK message on each
     * access.
     */
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        extra = AppConfig.getContext().getString(R.string.chat_extra_audio)
    }

    override fun getNotificationText(): String {
        return AppConfig.getContext().getString(R.string.chat_message_notification_audio)
    }
}
