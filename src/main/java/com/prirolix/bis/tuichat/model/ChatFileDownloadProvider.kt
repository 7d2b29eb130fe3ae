/*
 * Connects message downloads to the IM SDK. Each download method calls the bean's own download
 * with a V2TIMDownloadCallback built by wrap, which forwards progress, success and error to an
 * optional TUIValueCallback. The uuid getters only read identifiers from the beans. It holds no
 * state; ChatFileDownloadPresenter is what merges repeated requests for the same path.
 */
package com.prirolix.bis.tuichat.model

import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.util.TUIChatLog

/**
 * 消息文件的下载：按 uuid 找到 IM 元素里的文件并下载到指定路径
 *
 * Every download reports to a TUIValueCallback (onProgress, then onSuccess with no value or
 * onError); the callback may be null.
 */
object ChatFileDownloadProvider {
    private const val TAG = "ChatFileDownloadProvider"

    /** The image's uuid, or "" when the message has no such image. */
    @JvmStatic
    fun getImageUUID(imageBean: ImageMessageBean.ImageBean?): String = imageBean?.uuid ?: ""

    @JvmStatic
    fun getVideoSnapshotUUID(message: VideoMessageBean): String = message.snapshotUUID

    @JvmStatic
    fun getVideoUUID(message: VideoMessageBean): String = message.videoUUID

    @JvmStatic
    fun getFileUUID(message: FileMessageBean): String = message.fileUUID

    @JvmStatic
    fun getSoundUUID(message: SoundMessageBean): String = message.uuid

    @JvmStatic
    fun downloadImage(imageBean: ImageMessageBean.ImageBean, path: String, callback: TUIValueCallback<*>?) {
        // The path is passed to wrap only for the error log.
        imageBean.downloadImage(path, wrap(path, callback))
    }

    @JvmStatic
    fun downloadVideoSnapshot(message: VideoMessageBean, path: String, callback: TUIValueCallback<*>?) {
        message.downloadSnapshot(path, wrap(path, callback))
    }

    @JvmStatic
    fun downloadVideo(message: VideoMessageBean, path: String, callback: TUIValueCallback<*>?) {
        message.downloadVideo(path, wrap(path, callback))
    }

    @JvmStatic
    fun downloadFile(message: FileMessageBean, path: String, callback: TUIValueCallback<*>?) {
        message.downloadFile(path, wrap(path, callback))
    }

    @JvmStatic
    fun downloadSound(message: SoundMessageBean, path: String, callback: TUIValueCallback<*>?) {
        message.downloadSound(path, wrap(path, callback))
    }

    @Suppress("UNCHECKED_CAST")
    private fun wrap(path: String, callback: TUIValueCallback<*>?): V2TIMDownloadCallback {
        // The wildcard callback is cast so that null can be delivered as its success value; the
        // cast is unchecked, so a callback typed for a non-null value still receives null.
        val cb = callback as TUIValueCallback<Any?>?
        return object : V2TIMDownloadCallback {
            override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                // Sizes pass through unchanged; callers compute percentages and must handle a zero
                // total.
                cb?.onProgress(progressInfo.currentSize, progressInfo.totalSize)
            }

            override fun onSuccess() {
                cb?.onSuccess(null)
            }

            override fun onError(code: Int, desc: String?) {
                TUIChatLog.e(TAG, "download $path failed: $code $desc")
                // A null description becomes an empty string, so callers always receive text.
                cb?.onError(code, desc ?: "")
            }
        }
    }
}
