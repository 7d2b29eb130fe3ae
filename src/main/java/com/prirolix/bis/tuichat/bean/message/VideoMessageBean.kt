/*
 * Maps a video message onto a bean. onProcessMessage copies the local paths, uuids, type, duration
 * and size from the video element. It stores a localized video label as extra, which is the
 * display string. The two download methods save the video or its cover through the same element.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService

/**
 * 视频消息
 */
class VideoMessageBean : TUIMessageBean() {
    /** 本地视频路径，只有自己发送的视频才有 */
    var dataPath: String = ""
    /** 本地封面路径，只有自己发送的视频才有 */
    var snapshotPath: String = ""
    var videoUUID: String = ""
    var snapshotUUID: String = ""
    var videoType: String = ""
    /** 时长（秒） */
    var duration: Int = 0
    var videoSize: Int = 0
    var imgWidth: Int = 0
    var imgHeight: Int = 0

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
        // Without a video element, every field keeps its previous value.
        v2TIMMessage.videoElem?.let { elem ->
            dataPath = elem.videoPath ?: ""
            snapshotPath = elem.snapshotPath ?: ""
            videoUUID = elem.videoUUID ?: ""
            snapshotUUID = elem.snapshotUUID ?: ""
            videoType = elem.videoType ?: ""
            duration = elem.duration
            videoSize = elem.videoSize
        }
        extra = TUIChatService.getAppContext().getString(R.string.chat_extra_video)
    }

    /**
     * Both downloads do nothing when the bean has no message or the message carries no video
     * element.
     */
    fun downloadVideo(path: String, callback: V2TIMDownloadCallback) {
        v2TIMMessage?.videoElem?.downloadVideo(path, callback)
    }

    fun downloadSnapshot(path: String, callback: V2TIMDownloadCallback) {
        v2TIMMessage?.videoElem?.downloadSnapshot(path, callback)
    }
}
