/*
 * Maps image, video, sound and file messages to local paths and starts downloads to those paths
 * without duplicating them. Each path getter prefers the sender's own file (for sound, any
 * existing file) and otherwise builds a path in the TUI download folder from the uuid. Each
 * download method computes the same path and goes through start, which keys running downloads by
 * path. The first request calls ChatFileDownloadProvider, later ones only queue their callback,
 * and every queued callback receives the progress and the final result.
 */
package com.prirolix.bis.tuichat.presenter

import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.model.ChatFileDownloadProvider
import com.prirolix.lib.base.utils.FileUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 消息图片、视频、语音、文件的本地路径与下载
 *
 * A file already on disk (own message, or downloaded before) is used as is. Downloads go to the
 * TUI download folders, named by uuid ("origin_<uuid>" for images); while one path downloads, a
 * second request for it only adds its callback.
 */
object ChatFileDownloadPresenter {

    /**
     * Maps each path to the callbacks waiting on its download. An entry exists only while that
     * download runs, and it is removed before the final result is delivered.
     */
    private val downloading = ConcurrentHashMap<String, MutableList<TUIValueCallback<*>>>()

    /**
     * The local file of image [index] (0 = origin): the sender's own file when it still exists,
     * else the download path "<image dir>origin_<uuid>".
     */
    @JvmStatic
    @JvmOverloads
    fun getImagePath(message: ImageMessageBean, index: Int = 0): String {
        if (message.isSelf && FileUtil.isFileExists(message.dataPath)) {
            return message.dataPath
        }
        // A missing image at that index gives an empty path.
        val uuid = message.getImageBean(index)?.uuid ?: return ""
        return TUIConfig.getImageDownloadDir() + "origin_" + uuid
    }

    /** 缩略图路径，没有缩略图时用原图 */
    @JvmStatic
    fun getImageThumbPath(message: ImageMessageBean): String {
        if (message.isSelf && FileUtil.isFileExists(message.dataPath)) {
            return message.dataPath
        }
        // Without a thumbnail, the origin path is used, so thumbnail and origin then share one
        // file and one download.
        val thumb = message.getImageBeanByType(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB)
            ?: return getImagePath(message)
        return TUIConfig.getImageDownloadDir() + "thumb_" + thumb.uuid
    }

    @JvmStatic
    fun getVideoSnapshotPath(message: VideoMessageBean): String? {
        if (message.isSelf && FileUtil.isFileExists(message.snapshotPath)) {
            return message.snapshotPath
        }
        // With no snapshot uuid there is nothing to download, and downloadVideoSnapshot returns
        // without calling back.
        if (message.snapshotUUID.isEmpty()) return null
        return TUIConfig.getVideoDownloadDir() + message.snapshotUUID
    }

    @JvmStatic
    fun getVideoPath(message: VideoMessageBean): String {
        if (message.isSelf && FileUtil.isFileExists(message.dataPath)) {
            return message.dataPath
        }
        return TUIConfig.getVideoDownloadDir() + message.videoUUID
    }

    @JvmStatic
    fun getFilePath(message: FileMessageBean): String {
        if (message.isSelf && FileUtil.isFileExists(message.dataPath)) {
            return message.dataPath
        }
        return TUIConfig.getFileDownloadDir() + message.fileUUID
    }

    @JvmStatic
    fun getSoundPath(message: SoundMessageBean): String {
        // Unlike the other getters, any existing sound file is used, not only the sender's own.
        if (FileUtil.isFileExists(message.dataPath)) {
            return message.dataPath
        }
        return TUIConfig.getFileDownloadDir() + "sound_" + message.uuid
    }

    @JvmStatic
    fun downloadImage(message: ImageMessageBean, callback: TUIValueCallback<*>?) {
        // Without an origin image the request is dropped and the callback is never called.
        val imageBean = message.getImageBean(0) ?: return
        val path = getImagePath(message)
        start(path, callback) { ChatFileDownloadProvider.downloadImage(imageBean, path, it) }
    }

    @JvmStatic
    fun downloadImageThumb(message: ImageMessageBean, callback: TUIValueCallback<*>?) {
        // With no thumbnail, the origin image is downloaded instead, to the same path that
        // getImageThumbPath returns in that case.
        val imageBean = message.getImageBeanByType(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB)
        if (imageBean == null) {
            downloadImage(message, callback)
            return
        }
        val path = getImageThumbPath(message)
        start(path, callback) { ChatFileDownloadProvider.downloadImage(imageBean, path, it) }
    }

    @JvmStatic
    fun downloadVideoSnapshot(message: VideoMessageBean, callback: TUIValueCallback<*>?) {
        val path = getVideoSnapshotPath(message) ?: return
        start(path, callback) { ChatFileDownloadProvider.downloadVideoSnapshot(message, path, it) }
    }

    @JvmStatic
    fun downloadVideo(message: VideoMessageBean, callback: TUIValueCallback<*>?) {
        val path = getVideoPath(message)
        start(path, callback) { ChatFileDownloadProvider.downloadVideo(message, path, it) }
    }

    @JvmStatic
    fun downloadFile(message: FileMessageBean, callback: TUIValueCallback<*>?) {
        val path = getFilePath(message)
        start(path, callback) { ChatFileDownloadProvider.downloadFile(message, path, it) }
    }

    @JvmStatic
    fun downloadSound(message: SoundMessageBean, callback: TUIValueCallback<*>?) {
        val path = getSoundPath(message)
        start(path, callback) { ChatFileDownloadProvider.downloadSound(message, path, it) }
    }

    /** 该路径是否正在下载 */
    @JvmStatic
    fun isDownloading(path: String): Boolean = downloading.containsKey(path)

    @Suppress("UNCHECKED_CAST")
    private fun start(path: String, callback: TUIValueCallback<*>?, download: (TUIValueCallback<Any?>) -> Unit) {
        var first = false
        // ConcurrentHashMap runs this lambda atomically and only for an absent key, so exactly one
        // of two concurrent callers sees first and starts the download.
        val list = downloading.computeIfAbsent(path) {
            first = true
            java.util.Collections.synchronizedList(mutableListOf())
        }
        // The first caller's callback also goes into the list, so all results are delivered
        // through it; a null callback still starts the download.
        callback?.let { list.add(it) }
        if (!first) return
        download(object : TUIValueCallback<Any?>() {
            override fun onSuccess(obj: Any?) {
                // Removing before notifying lets a callback start a fresh download of the same
                // path, and toList gives a snapshot to iterate while other threads may still add
                // to the list.
                downloading.remove(path)?.toList()?.forEach { (it as TUIValueCallback<Any?>).onSuccess(obj) }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                downloading.remove(path)?.toList()?.forEach { it.onError(errorCode, errorMessage) }
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {
                // Progress leaves the entry in place; a request that joins mid-download receives
                // only the later progress reports.
                downloading[path]?.toList()?.forEach { it.onProgress(currentSize, totalSize) }
            }
        })
    }
}
