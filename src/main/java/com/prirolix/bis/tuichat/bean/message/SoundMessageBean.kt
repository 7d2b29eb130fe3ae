/*
 * Maps a voice message onto a bean. onProcessMessage copies the path, uuid and duration from the
 * sound element, marks the user's own messages as played, and stores a localized voice label as
 * extra. ChatView flips isPlaying and calls setPlayed while playing. downloadSound saves the audio
 * through the element.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService

/**
 * 语音消息
 */
class SoundMessageBean : TUIMessageBean() {
    /** 本地语音路径（自己发送的，或下载后的） */
    var dataPath: String = ""
    var uuid: String = ""
    /** 时长（秒） */
    var duration: Int = 0

    /** 正在播放 */
    @Transient
    var isPlaying: Boolean = false

    /** 播放进度 0..1 */
    @Transient
    var progress: Float = 0f

    /**
     * Starts false and only ever becomes true, through an own message or setPlayed; nothing here
     * resets it.
     */
    private var played: Boolean = false

    /**
     * Voice messages are left out of forwarding, while multi-select, quote, revoke and delete stay
     * on.
     */
    override val enableForward: Boolean = false
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableDelete: Boolean = true
    override val enableSpeakMode: Boolean = true

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        v2TIMMessage.soundElem?.let { elem ->
            dataPath = elem.path ?: ""
            uuid = elem.uuid ?: ""
            duration = elem.duration
        }
        // Own messages count as played.
        if (v2TIMMessage.isSelf) {
            played = true
        }
        extra = TUIChatService.getAppContext().getString(R.string.chat_extra_audio)
    }

    /** 对方的语音是否已播放过 */
    fun hasPlayed(): Boolean = played

    fun setPlayed() {
        played = true
    }

    fun downloadSound(path: String, callback: V2TIMDownloadCallback) {
        v2TIMMessage?.soundElem?.downloadSound(path, callback)
    }
}
