/*
 * Shows a Compose voice bar and, when it hands back a recorded file path, measures the recording
 * and sends it as a sound message. Recordings shorter than 1000 ms are dropped. Nothing is sent
 * while iSendMessage is null, so the host must set it before the user records.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.tencent.imsdk.v2.V2TIMManager
import com.prirolix.bis.chat.compose.ChatVoiceBar
import com.prirolix.bis.chat.utils.AudioRecorder
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.classicui.widget.input.BaseInputFragment
import com.prirolix.bis.tuichat.classicui.widget.input.ISendMsg

/**
 * 语音发送
 */
class AudioFragment : BaseInputFragment() {

    var iSendMessage: ISendMsg? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ChatVoiceBar {
                    sendSound(it)
                }
            }
        }
    }

    /**
     * 发送声音消息（时长不足1000毫秒不发送）
     */
    private fun sendSound(path: String) {
        val second = AudioRecorder.getAudioDuration(path)
        // The duration is in milliseconds, so 999 is dropped and 1000 is sent.
        if (second >= 1000) {
            iSendMessage?.sendMessage(buildAudioMessage(path, second) as TUIMessageBean)
        }
    }

    /**
     * 创建语音信息
     */
    private fun buildAudioMessage(recordPath: String, duration: Int) : SoundMessageBean {
        // Rounds milliseconds to whole seconds for the SDK: 1499 gives 1 and 1500 gives 2.
        val message = V2TIMManager.getMessageManager().createSoundMessage(recordPath, (Math.round(duration * 1.0f / 1000)))
        val bean = SoundMessageBean().apply {
            // Common fields are copied from the SDK message before the bean processes it.
            setCommonAttribute(message)
            onProcessMessage(message)
        }
        return bean
    }

}
