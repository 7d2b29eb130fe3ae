/*
 * Video message model. onProcessMessage only sets the display label, so the cover width and height
 * stay 0 unless other code sets them. The duration is read from the SDK video element on each
 * access, and is 0 when there is none.
 */
package com.prirolix.bis.chat.model.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R

/**
 * 视频消息类
 */
class VideoMessage : ImMessage() {

    /**
     * 封面宽高，单位像素；未知时为 0，界面按默认大小显示
     */
    var imgWidth: Int = 0
    /**
     * VideoMessageItem sizes its bubble from these two fields; a 0 in either one gives a 160 dp
     * square.
     */
    var imgHeight: Int = 0

    /**
     * 视频时长，单位：秒
     */
    val duration: Int
        get() = v2TIMMessage?.videoElem?.duration ?: 0

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCopy: Boolean = false
    override val enableDelete: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableCollect: Boolean = true
    override val enableTop: Boolean = true
    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false

    override fun onGetDisplayString(): String? = extra

    /**
     * The cover and video are fetched later by the message item; processing stores nothing beyond
     * the label.
     */
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        extra = AppConfig.getContext().getString(R.string.chat_extra_video)
    }

    override fun getNotificationText(): String {
        return AppConfig.getContext().getString(R.string.chat_message_notification_video)
    }
}
