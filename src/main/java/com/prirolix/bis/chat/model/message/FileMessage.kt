/*
 * Wraps an IM file message: onProcessMessage stores the SDK file element and sets extra to a
 * localized file label, which onGetDisplayString then returns. The file name and size are read
 * from the stored element, so they give an empty string and 0 until a message has been processed.
 * The enable flags allow forwarding, multi-select, quoting, collecting, revoking, pinning and
 * deleting, but not copying, speak mode or text conversion.
 */
package com.prirolix.bis.chat.model.message

import com.tencent.imsdk.v2.V2TIMFileElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R

/**
 * 文件消息类
 */
class FileMessage : ImMessage() {
    private var fileElement: V2TIMFileElem? = null

    var downloading: Boolean = false
    override val enableCopy: Boolean
        get() = false

    override val enableForward: Boolean
        get() = true

    override val enableMultiSelect: Boolean
        get() = true

    override val enableQuote: Boolean
        get() = true

    override val enableCollect: Boolean
        get() = true

    override val enableRevoke: Boolean
        get() = true

    override val enableTop: Boolean
        get() = true

    override val enableDelete: Boolean
        get() = true

    override val enableSpeakMode: Boolean
        get() = false

    override val enableConvertText: Boolean
        get() = false
    val fileName: String
        get() = fileElement?.fileName ?: ""

    val fileSize: Int
        get() = fileElement?.fileSize ?: 0

    override fun onGetDisplayString(): String? {
        return extra

    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A status value of 6 returns early, leaving the stored element and extra as they were.
        if (status.value == 6) return
        fileElement = v2TIMMessage.fileElem
        extra = AppConfig.getContext().getString(R.string.chat_extra_file)
    }

    override fun getNotificationText(): String {
        return AppConfig.getContext()
            .getString(R.string.chat_extra_file)
    }
}
