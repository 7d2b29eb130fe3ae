/*
 * Turns a saved collection entry back into a chat message and emits it on sendCollectionMsg for
 * the page to send. The contentType picks the builder. Media types first look for a cached file
 * under the TUIConfig download directory, named from the entry's uuid, and download it only when
 * it is missing. Types with no branch leave the message null, so nothing is emitted.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import android.media.MediaMetadataRetriever

import com.tencent.qcloud.tuicore.TUIConfig
import com.prirolix.bis.common.datamodel.CollectionData
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.lib.base.extension.toJson

suspend fun TuiChatViewModel.sendSendCollectionBody(collection: CollectionInfo) {
    var message: TUIMessageBean? = null
    // Types 1 and 7 both become plain text, matching the split that collectText makes when saving.
    when (collection.contentType) {
        1 -> {
            //文本
            message = ChatMessageBuilder.buildTextMessage(collection.collectTitle)
        }
        2 -> {
            //图片
            val imagePath = TUIConfig.getImageDownloadDir() + "origin_" + collection.imageUuid
            if (!FileUtil.isFileExists(imagePath)) {
                FileRepo.downloadFile(collection.videoImage, imagePath)
            }
            message = ChatMessageBuilder.buildImageMessage(imagePath)
        }
        3 -> {
            //视频
            val snapshotPath = TUIConfig.getVideoDownloadDir() + collection.snapshotUuid
            val videoPath =
                TUIConfig.getVideoDownloadDir() + collection.videoUuid
            // The snapshot comes from videoImage and the video from videoImageAddress, and each is
            // fetched only when its file is absent.
            if (!FileUtil.isFileExists(snapshotPath)) {
                FileRepo.downloadFile(collection.videoImage, snapshotPath)
            }
            if (!FileUtil.isFileExists(videoPath)) {
                FileRepo.downloadFile(collection.videoImageAddress, videoPath)
            }
            // Duration, width and height are read from the local video file; a key with no value
            // falls back to 0.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                val duration: Long =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong() ?: 0L
                val videoWidth: Int =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toInt() ?: 0
                val videoHeight: Int =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toInt() ?: 0
                message = ChatMessageBuilder.buildVideoMessage(
                    snapshotPath, videoPath, videoWidth, videoHeight, duration
                )
            } catch (e: Exception) {
                // unreadable video: no message is sent
                message = null
            } finally {
                // Errors from release are swallowed, so the message or null chosen in the try or
                // catch stays.
                runCatching { retriever.release() }
            }
        }
        4 -> {
            //文件
            val filePath = TUIConfig.getFileDownloadDir() + collection.fileUuid
            if (!FileUtil.isFileExists(filePath)) {
                // The entry's fileName is used as the download source.
                FileRepo.downloadFile(collection.fileName, filePath)
            }
            message = ChatMessageBuilder.buildFileMessage(filePath)
        }
        5 -> {
            //地址
            val mapLocationInfo = MapLocationInfo(
                collection.collectTitle,
                collection.addressTitle,
                collection.lat.toDoubleOrNull() ?: 0.0,
                collection.lng.toDoubleOrNull() ?: 0.0
            )
            message = ChatMessageBuilder.buildLocationMessage(mapLocationInfo)
        }
        7 -> {
            message = ChatMessageBuilder.buildTextMessage(collection.collectTitle)
        }
        99 -> {
            //笔记
            val collectionDataJson = collection.toJson().toString()
            val data =
                CollectionData(collectionDataJson, "collect").toJson()
            val str = StringBuilder()
                .append("[笔记]")
            // The summary is "[笔记]" followed by the title, or by collectedUserName plus "的笔记" when
            // the title is blank.
            if (collection.collectTitle.isBlank()) {
                str.append("${collection.collectedUserName}的笔记")
            } else {
                str.append(collection.collectTitle)
            }
            message = ChatMessageBuilder.buildCustomMessage(
                data ?: "",
                str.toString(),
                collection.collectTitle.toByteArray()
            )
        }
    }
    // Each emit waits for the page's collectors, and a message emitted while nobody collects is
    // lost.
    message?.let {
        _sendCollectionMsg.emit(it)
    }
}
