/*
 * Maps a file message onto a bean. onProcessMessage copies the path, name, uuid and size from the
 * file element. It then builds extra, the display string, as a localized file label followed by
 * the name. downloadFile hands the save path and callback to that same element.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService

/**
 * 文件消息
 */
class FileMessageBean : TUIMessageBean() {
    /** 本地文件路径，只有自己发送的文件才有 */
    var dataPath: String = ""
    var fileName: String? = null
    var fileUUID: String = ""
    /** 文件大小（字节） */
    var fileSize: Long = 0

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCollect: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        v2TIMMessage.fileElem?.let { elem ->
            dataPath = elem.path ?: ""
            fileName = elem.fileName
            fileUUID = elem.uuid ?: ""
            fileSize = elem.fileSize.toLong()
        }
        // With no name the label stands alone; with "a.pdf" the label is followed directly by
        // "a.pdf".
        extra = TUIChatService.getAppContext().getString(R.string.chat_extra_file) + (fileName ?: "")
    }

    fun downloadFile(path: String, callback: V2TIMDownloadCallback) {
        // Does nothing when the bean has no message or the message has no file element.
        v2TIMMessage?.fileElem?.downloadFile(path, callback)
    }
}
