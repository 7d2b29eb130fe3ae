package com.prirolix.bis.tuichat.util

import android.net.Uri
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.message.FaceMessageBean
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.api.utils.MoshiUtil
import java.io.File
import java.lang.reflect.ParameterizedType

/**
 * 构造待发送的消息：先用 IM SDK 创建消息，再依次调用 setCommonAttribute、onProcessMessage
 * 转成界面使用的消息 bean，顺序与 ChatMessageParser 解析时一致。
 */
object ChatMessageBuilder {
    private const val TAG = "ChatMessageBuilder"

    @JvmStatic
    fun buildTextMessage(message: String): TUIMessageBean {
        val v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message)
        return fill(TextMessageBean(), v2TIMMessage)
    }

    /** A group text that @-mentions the users in atUserList. */
    @JvmStatic
    fun buildTextAtMessage(atUserList: List<String>, message: String): TUIMessageBean {
        val v2TIMMessage = V2TIMManager.getMessageManager().createTextAtMessage(message, atUserList)
        return fill(TextMessageBean(), v2TIMMessage)
    }

    /**
     * The image is sent from its rotated copy; null when the path gives no readable image.
     */
    @JvmStatic
    fun buildImageMessage(imagePath: String): TUIMessageBean? {
        val path = ImageUtil.getImagePathAfterRotate(imagePath)
        if (path.isNullOrBlank() || !FileUtil.isFileExists(path)) {
            TUIChatLog.e(TAG, "buildImageMessage: no image at $imagePath")
            return null
        }
        val v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path)
        val bean = fill(ImageMessageBean(), v2TIMMessage)
        val size = ImageUtil.getImageSize(path)
        bean.imgWidth = size[0]
        bean.imgHeight = size[1]
        return bean
    }

    /**
     * duration is in milliseconds and is sent rounded to seconds (2500 ms becomes 3 s). Null when
     * either file is missing.
     */
    @JvmStatic
    fun buildVideoMessage(
        snapshotPath: String,
        videoPath: String,
        width: Int,
        height: Int,
        duration: Long
    ): TUIMessageBean? {
        if (!FileUtil.isFileExists(videoPath) || !FileUtil.isFileExists(snapshotPath)) {
            TUIChatLog.e(TAG, "buildVideoMessage: missing $videoPath or $snapshotPath")
            return null
        }
        val v2TIMMessage = V2TIMManager.getMessageManager().createVideoMessage(
            videoPath, "mp4", Math.round(duration * 1.0f / 1000), snapshotPath
        )
        val bean = fill(VideoMessageBean(), v2TIMMessage)
        bean.imgWidth = width
        bean.imgHeight = height
        return bean
    }

    @JvmStatic
    fun buildFileMessage(fileUri: Uri): TUIMessageBean? {
        val filePath = FileUtil.getPathFromUri(fileUri)
        return buildFileMessage(filePath)
    }

    /**
     * Null when the path is blank or names no existing file.
     */
    @JvmStatic
    fun buildFileMessage(filePath: String?): TUIMessageBean? {
        if (filePath.isNullOrBlank()) {
            return null
        }
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        val v2TIMMessage = V2TIMManager.getMessageManager().createFileMessage(filePath, file.name)
        return fill(FileMessageBean(), v2TIMMessage)
    }

    /**
     * The location info goes into the element's desc as JSON; LocationMessageBean reads it back.
     */
    @JvmStatic
    fun buildLocationMessage(locationInfo: MapLocationInfo): TUIMessageBean {
        var desc = ""
        try {
            val genericSuperclass =
                object : MoshiUtil.MoshiTypeReference<MapLocationInfo>() {}.javaClass.genericSuperclass
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            desc = MoshiUtil.moshi.adapter<MapLocationInfo>(type).indent("").toJson(locationInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val v2TIMMessage = V2TIMManager.getMessageManager()
            .createLocationMessage(desc, locationInfo.lon, locationInfo.lat)
        return fill(LocationMessageBean(), v2TIMMessage)
    }

    /**
     * The bean class follows the "type" of data (see ChatMessageParser); data of an unknown type
     * gives the unsupported-message text bean.
     */
    @JvmStatic
    fun buildCustomMessage(data: String, description: String?, extension: ByteArray?): TUIMessageBean? {
        val v2TIMMessage = V2TIMManager.getMessageManager()
            .createCustomMessage(data.toByteArray(), description, extension)
        v2TIMMessage.isSupportMessageExtension = true
        return ChatMessageParser.parseMessage(v2TIMMessage)
    }

    /**
     * 表情商店/自定义表情：data 为 FaceBean 的 JSON，groupIndex 记在 extension 里
     */
    @JvmStatic
    fun buildFaceMessage(groupIndex: Int, data: String): TUIMessageBean {
        val v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(
            data.toByteArray(), FaceMessageBean.DESCRIPTION, groupIndex.toString().toByteArray()
        )
        return fill(FaceMessageBean(), v2TIMMessage)
    }

    private fun <T : TUIMessageBean> fill(bean: T, v2TIMMessage: V2TIMMessage): T {
        bean.setCommonAttribute(v2TIMMessage)
        bean.onProcessMessage(v2TIMMessage)
        return bean
    }
}
