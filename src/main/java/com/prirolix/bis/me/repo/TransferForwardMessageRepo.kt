/*
 * Turns collected items into chat messages and sends them through the Tencent IM SDK to one or
 * more conversations. transferListMessage builds every message once with getCollectionInfo, then
 * hands the same list to transferMsg for each target. transferMsg sends the messages one by one,
 * suspending on each until TransferMsgSendCallback resumes it. Media types first make sure a local
 * copy exists, downloading it through FileRepo when absent. Both send methods report true as soon
 * as any single send has succeeded.
 */
package com.prirolix.bis.me.repo

import android.media.MediaMetadataRetriever

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUIConfig
import com.prirolix.bis.common.datamodel.CollectionData
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.lib.base.extension.toJson
import com.prirolix.lib.im.model.ImUser

import kotlinx.coroutines.suspendCancellableCoroutine

object TransferForwardMessageRepo {

     suspend fun transferListMessage(
        map: Map<String, Boolean>,
        message: List<CollectionInfo>
    ): Boolean {

        // Built once and shared by all targets; null entries stay in the list and count as failed
        // sends.
        val messages = message.map { getCollectionInfo(it) }
        // true 表示群聊，false 表示单聊
        val res = map.map {
            if (it.value) {
                transferMsg(it.key, null, messages)
            } else {
                transferMsg(null, it.key, messages)
            }
        }

        // True if any target had at least one message delivered; an empty map gives false.
        if (res.contains(true))
            return true
        return false
    }

    suspend fun transferMsg(
        groupAccount: String? = null,
        chatAccount: String? = null,
        v2TIMMessage: List<TUIMessageBean?>
    ): Boolean {

        // Each message waits for its callback before the next is sent, so list order is kept.
        val res = v2TIMMessage.map {
            // A message that could not be built is never sent and counts as a failure.
            if (it == null) {
                false
            } else {
                // Suspends until TransferMsgSendCallback resumes with true on success or false on
                // error.
                suspendCancellableCoroutine<Boolean> { coroutine ->
                    V2TIMManager.getMessageManager()
                        .sendMessage(
                            it.v2TIMMessage,
                            chatAccount,
                            groupAccount,
                            0,
                            false,
                            null,
                            TransferMsgSendCallback(coroutine)
                        )
                }
            }
        }
        // Same any-success rule: an empty list or all failures gives false.
        if (res.contains(true))
            return true
        return false
    }


    fun sendNameCard(it: ImUser, userId: String, userName: String, userAvatar: String) {

    }


    /**
     * <p>
     * 类型：
     * 1 文本
     * 2 图片
     * 3 视频
     * 4 文件
     * 5 定位
     * 7 按文本发送
     * 99 笔记
     *
     * @param collection msg
     */
    suspend fun getCollectionInfo(collection: CollectionInfo): TUIMessageBean? {

        when (collection.contentType) {
            1 -> {
                return ChatMessageBuilder.buildTextMessage(collection.collectTitle)
            }

            2 -> {
                // Cached as "origin_" plus imageUuid, so imageUuid "a1" maps to the image dir plus
                // "origin_a1"; downloads only if missing.
                val filaFile = TUIConfig.getImageDownloadDir().plus("origin_${collection.imageUuid}")
                if (!FileUtil.isFileExists(filaFile)) {
                    FileRepo.downloadFile(collection.videoImage, filaFile)
                }
                return ChatMessageBuilder.buildImageMessage(filaFile)
            }

            3 -> {
                // Snapshot and video share the video dir, and each is downloaded only when absent.
                val filaFile = TUIConfig.getVideoDownloadDir().plus(collection.snapshotUuid)
                val file = TUIConfig.getVideoDownloadDir().plus(collection.videoUuid)

                if (!FileUtil.isFileExists(filaFile)) {
                    FileRepo.downloadFile(collection.videoImage, filaFile)
                }
                if (!FileUtil.isFileExists(file)) {
                    FileRepo.downloadFile(collection.videoImageAddress, file)
                }

                // Reads duration, width and height from the local video, with 0 when a key is
                // missing; any exception yields null, and release always runs.
                val metaData = MediaMetadataRetriever()
                return try {
                    metaData.setDataSource(file)
                    val d =
                        metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                            ?: 0L
                    val w =
                        metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                            ?: 0
                    val h =
                        metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                            ?: 0

                    ChatMessageBuilder.buildVideoMessage(filaFile, file, w, h, d)
                } catch (e: Exception) {
                    null
                } finally {
                    metaData.release()
                }
            }

            4 -> {
                // Downloaded only when absent, using collection.fileName as the download source.
                val filaFile = TUIConfig.getFileDownloadDir().plus(collection.fileUuid)

                if (!FileUtil.isFileExists(filaFile)) {
                    FileRepo.downloadFile(collection.fileName, filaFile)
                }
                return ChatMessageBuilder.buildFileMessage(filaFile)
            }

            5 -> {
                // Coordinates that fail to parse, such as "abc", fall back to 0.0.
                return ChatMessageBuilder.buildLocationMessage(
                    MapLocationInfo(
                        collection.collectTitle,
                        collection.addressTitle,
                        collection.lat.toDoubleOrNull() ?: 0.0,
                        collection.lng.toDoubleOrNull() ?: 0.0
                    )
                )
            }

            7 -> {
                return ChatMessageBuilder.buildTextMessage(collection.collectTitle)
            }

            99 -> {
                // The collection's JSON is wrapped with the "collect" tag and serialized again; a
                // null result becomes an empty string.
                val params = CollectionData(
                    collection.toJson().toString(),
                    "collect"
                ).toJson() ?: ""

                // A blank title falls back to collectedUserName plus "的笔记", so the name "X" gives
                // "[笔记]X的笔记".
                val contentTitle = StringBuilder("[笔记]")
                if (collection.collectTitle.isBlank()) {
                    contentTitle.append("${collection.collectedUserName}的笔记")
                } else contentTitle.append(collection.collectTitle)

                return ChatMessageBuilder.buildCustomMessage(
                    params,
                    contentTitle.toString(),
                    collection.collectTitle.toByteArray()
                )
            }

            else -> {
                // Unlisted content types give null, which transferMsg counts as a failed send.
                return null
            }
        }
    }
}
