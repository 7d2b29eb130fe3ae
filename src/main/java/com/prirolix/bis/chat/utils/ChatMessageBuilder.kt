/*
 * Builds outgoing chat messages. Each builder asks the IM SDK's message manager for a raw message
 * made from text, a file path or a JSON payload, then wraps it in the app's message model. Media
 * builders prepare their input first: images use a rotation-corrected path and record their size,
 * and videos get a saved snapshot frame and a duration in seconds. Location and name-card data are
 * serialized to JSON with Moshi. Custom payloads go back through ChatMessageParser, so the
 * payload's type picks the model class. The image, video and file builders return null when their
 * input can't be used.
 */
package com.prirolix.bis.chat.utils

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.tencent.imsdk.v2.V2TIMManager
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.LocationMessage
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.api.utils.MoshiUtil
import java.io.File
import java.lang.reflect.ParameterizedType

object ChatMessageBuilder {
    private const val TAG = "ChatMessageBuilder"
    /**
     * Common attributes are copied from the raw message before the type-specific onProcessMessage
     * step, the same order every builder here and ChatMessageParser use.
     */
    fun buildTextMessage(message: String): TextMessage {
        val v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message)

        val chatTextMessage = TextMessage()
        chatTextMessage.setCommonAttribute(v2TIMMessage)
        chatTextMessage.onProcessMessage(v2TIMMessage)
        return chatTextMessage
    }

    fun buildImageMessage(imagePath: String): ImageMessage? {
        // The rotation-corrected path is used for both the message and the size lookup, so the
        // stored dimensions match the file actually sent; a null or blank result means no message.
        val path = ImageUtil.getImagePathAfterRotate(imagePath)
        if (path.isNullOrBlank()) {
            return null
        }
        val v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path)

        val imageMessage = ImageMessage()
        imageMessage.setCommonAttribute(v2TIMMessage)
        imageMessage.onProcessMessage(v2TIMMessage)
        val size = ImageUtil.getImageSize(path)
        // Width and height are set after onProcessMessage, taking index 0 of the size array as
        // width and index 1 as height.
        imageMessage.imgWidth = size[0]
        imageMessage.imgHeight = size[1]
        return imageMessage
    }

    fun buildVideoMessage(videoPath: String): VideoMessage? {
        // The retriever is released in the finally block on every exit, including the early null
        // returns inside the try.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The frame at time 0 with OPTION_NEXT_SYNC becomes the thumbnail; if no frame can be
            // decoded, no message is built.
            val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC)
            if (bitmap == null) {
                Log.e(TAG, "buildVideoMessage() bitmap is null")
                return null
            }
            val snapShotPath = FileUtil.generateImageFilePath()
            if (!FileUtil.saveBitmap(snapShotPath, bitmap)) {
                Log.e(TAG, "build video message, save bitmap failed.")
                return null
            }
            val width = bitmap.width
            val height = bitmap.height
            // Duration metadata is a millisecond string; when it is missing the duration stays 0,
            // and a non-numeric value throws and is caught below as a null result.
            var durationLong = 0L
            if (duration != null) {
                durationLong = duration.toLong()
            }
            if (TextUtils.isEmpty(snapShotPath) || TextUtils.isEmpty(videoPath)) {
                return null
            }
            // Milliseconds are rounded to whole seconds, e.g. 1500 ms gives 1.5 and rounds to 2,
            // 1400 ms gives 1; the format argument is fixed to "mp4".
            val v2TIMMessage = V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", Math.round(
                durationLong * 1.0f / 1000
            ), snapShotPath)

            val videoMessage = VideoMessage()
            videoMessage.setCommonAttribute(v2TIMMessage)
            videoMessage.onProcessMessage(v2TIMMessage)
            // The stored dimensions come from the snapshot bitmap, not from the video metadata.
            videoMessage.imgWidth = width
            videoMessage.imgHeight = height
            videoMessage
        } catch (e: Exception) {
            Log.e(TAG, "MediaMetadataRetriever exception $e")
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * The duration parameter is in milliseconds and is rounded to seconds, e.g. 2499 gives 2 and
     * 2500 gives 3.
     */
    fun buildAudioMessage(recordPath: String, duration: Int): SoundMessage {
        val v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(recordPath, Math.round(
            duration * 1.0f / 1000
        ))

        val soundMessage = SoundMessage()
        soundMessage.setCommonAttribute(v2TIMMessage)
        soundMessage.onProcessMessage(v2TIMMessage)
        return soundMessage
    }

    fun buildLocationMessage(locationInfo: MapLocationInfo): LocationMessage {
        // If serialization fails, content stays empty and the message is still created from the
        // coordinates alone.
        var content = ""
        try {
            val moshi = MoshiUtil.moshi
            // The anonymous subclass keeps its type argument in genericSuperclass, so the first
            // actual type argument yields the MapLocationInfo type for the adapter; indent("")
            // writes compact JSON.
            val listType =
                object : MoshiUtil.MoshiTypeReference<MapLocationInfo>() {}.javaClass.genericSuperclass
            val singleType = (listType as ParameterizedType).actualTypeArguments.first()
            content = moshi.adapter<Any>(singleType).indent("").toJson(locationInfo)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        // Longitude is passed before latitude.
        val v2TIMMessage = V2TIMManager.getMessageManager().createLocationMessage(content, locationInfo.lon, locationInfo.lat)

        val locationMessage = LocationMessage()
        locationMessage.setCommonAttribute(v2TIMMessage)
        locationMessage.onProcessMessage(v2TIMMessage)
        return locationMessage
    }

    fun buildFileMessage(fileUri: Uri): FileMessage? {
        // The URI is turned into a path; a null or blank path, or a file that doesn't exist, gives
        // null, and the file's own name becomes the message's file name.
        val filePath = FileUtil.getPathFromUri(fileUri)
        if (filePath.isNullOrBlank()) {
            return null
        }
        val file = File(filePath)
        if (file.exists()) {
            val v2TIMMessage = V2TIMManager.getMessageManager().createFileMessage(filePath, file.name)

            val fileMessage = FileMessage()
            fileMessage.setCommonAttribute(v2TIMMessage)
            fileMessage.onProcessMessage(v2TIMMessage)
            return fileMessage
        }
        return null
    }

    fun buildCustomMessage(data: String, description: String? = null, extension: ByteArray? = null): ImMessage? {
        // The data string is sent as bytes, and the message is marked as supporting extensions
        // before parsing.
        val v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data.toByteArray(), description, extension)
        v2TIMMessage.isSupportMessageExtension = true
        // The parser chooses the model class from the payload's type, so the result may be a
        // registered custom class, the unsupported-text placeholder, or null.
        return ChatMessageParser.parseMessage(v2TIMMessage)

    }

    fun buildNameCardMessage(nickname: String, userId: String, avatar: String): NameCardMessage {
        // NameCard takes nickname, avatar and userId in that order, which differs from this
        // method's parameter order.
        val nameCard = NameCardMessage.NameCard(nickname, avatar, userId)
        var content = ""
        try {
            val moshi = MoshiUtil.moshi
            val listType =
                object : MoshiUtil.MoshiTypeReference<NameCardMessage.NameCard>() {}.javaClass.genericSuperclass
            val singleType = (listType as ParameterizedType).actualTypeArguments.first()
            content = moshi.adapter<Any>(singleType).indent("").toJson(nameCard)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        // The cast requires that the parser resolves the serialized card to a NameCardMessage.
        return buildCustomMessage(content) as NameCardMessage
    }
}
