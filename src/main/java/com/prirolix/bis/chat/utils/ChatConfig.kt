/*
 * Stores chat settings in MMKV: per-chat background values go to the default instance keyed by
 * chat ID, and the voice-message speaker flag goes to a separate instance with an in-memory cache.
 */
package com.prirolix.bis.chat.utils

import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.extension.mmkv

/**
 * 聊天基础配置
 */
object ChatConfig {
    /**
     * 最大消息撤回时间间隔(秒)
     */
    const val CHAT_MESSAGE_REVOKE_TIME_INTERVAL = 5 * 60

    private const val KEY_MMKV = "chatConfig"
    private const val KEY_SPEAKER_MODE_ON = "speakerModeOn"

    private val configMMKV by lazy { mmkv(KEY_MMKV) }

    fun setChatBackground(chatId: String, avatar: String?) {
        mmkv().encode(chatId, avatar)
    }

    fun getChatBackground(chatId: String): String {
        val str = mmkv().decodeString(chatId) ?: ""
        if (str.isEmpty()) return ""
        // A stored value is passed through AppConfig.getUserAvatar before it is returned.
        return AppConfig.getUserAvatar(str) as String
    }

    private var _enableSoundMessageSpeakerMode: Boolean? = null
    /**
     * The first read loads the flag from MMKV (false when unset) and caches it; the setter updates
     * the cache and the storage together.
     */
    var enableSoundMessageSpeakerMode: Boolean
        get() = _enableSoundMessageSpeakerMode
            ?: configMMKV.decodeBool(KEY_SPEAKER_MODE_ON).also { _enableSoundMessageSpeakerMode = it }
        set(value) {
            _enableSoundMessageSpeakerMode = value
            configMMKV.encode(KEY_SPEAKER_MODE_ON, value)
        }
}
