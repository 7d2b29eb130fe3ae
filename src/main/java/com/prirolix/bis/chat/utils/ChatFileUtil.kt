/*
 * Resolves the local path of a chat message's media: voice, image, video, video snapshot or
 * attached file. Each public path method first tries the path stored on the message's own element
 * when the message is the user's own. It uses that path only if the file still exists. Otherwise
 * it builds a download location from the matching download directory and the element's uuid,
 * falling back to the message id when the uuid is null or blank. The object holds no state and
 * only reads message fields and checks the file system.
 */
package com.prirolix.bis.chat.utils

import com.tencent.imsdk.v2.V2TIMSoundElem
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.lib.base.config.AppFileConfig
import com.prirolix.lib.base.utils.FileUtil
import java.io.File

object ChatFileUtil {
    /**
     * 获取语音文件的本地路径
     */
    fun getSoundPath(soundMessageBean: SoundMessage): String {
        //如果是自定义录制发送的语音消息，查找自己消息列表的录音缓存path
        val path = getSoundSelfPath(soundMessageBean)
        // A stored path whose file has since been deleted fails this check, so the call falls
        // through to the download location.
        if (!path.isNullOrBlank() && FileUtil.isFileExists(path)) {
            return path
        }
        //拿sound的uuid使用
        val uuid = getSoundUUID(soundMessageBean)
        // Plain string concatenation: the directory string is used as returned, and sound names
        // get no prefix or suffix.
        return AppFileConfig.getRecordDownloadDir() + if (uuid.isNullOrBlank()) soundMessageBean.id else uuid
    }

    /**
     * 获取图片下载文件绝对路径
     *
     * @param imageMessageBean
     * @param type             0：原图，1：缩略图，2：大图
     */
     fun getImagePath(imageMessageBean: ImageMessage, type: Int = 1): String {
        //查找自己图片路径
        val path = getImageSelfPath(imageMessageBean)
        if (!path.isNullOrBlank() && FileUtil.isFileExists(path)) {
            return path
        }
        //获取本地缓存路径，如果没有，生成一个
        val uuid = getImageUUID(imageMessageBean.getImageBean(type))
        // For example, type 1 with uuid "abc" gives the image download directory plus "thumb_abc".
        // With no uuid, the message id takes its place.
        return if (!uuid.isNullOrBlank()) {
            //通过imageBean.getUuid拿到路径
            generateImagePath(uuid, type)
        } else generateImagePath(imageMessageBean.id, type)
    }

    /**
     * 获取视频下载文件绝对路径
     *
     * @param videoMessageBean
     */
     fun getVideoPath(videoMessageBean: VideoMessage): String {
        val path = getVideoSelfPath(videoMessageBean)
        if (!path.isNullOrBlank() && FileUtil.isFileExists(path)) {
            return path
        }
        val uuid = getVideoUUID(videoMessageBean)
        // Videos and snapshots share one download directory, so the fallback suffixes keep them
        // apart: id "m1" gives "m1_Video" here and "m1_Snapshot" for the snapshot.
        return AppFileConfig.getVideoDownloadDir() + if (uuid.isNullOrBlank()) videoMessageBean.id + "_Video" else uuid
    }

    /**
     * 获取视频快照下载文件绝对路径
     *
     * @param videoMessageBean
     */
     fun getVideoSnapshotPath(videoMessageBean: VideoMessage): String {
        val path = getVideoSnapshotSelfPath(videoMessageBean)
        if (!path.isNullOrBlank() && FileUtil.isFileExists(path)) {
            return path
        }
        val uuid = getVideoSnapshotUUID(videoMessageBean)
        return AppFileConfig.getVideoDownloadDir() + if (uuid.isNullOrBlank()) videoMessageBean.id + "_Snapshot" else uuid
    }

    /**
     * 获取文件下载文件绝对路径
     *
     * @param fileMessageBean
     */
     fun getFilePath(fileMessageBean: FileMessage): String {
        val path = getFileSelfPath(fileMessageBean)
        if (!path.isNullOrBlank() && FileUtil.isFileExists(path)) {
            return path
        }

        val uuid = getFileUUID(fileMessageBean)
        // The fallback joins id, underscore and file name. If getFileName returns null, Kotlin
        // string concatenation inserts the text "null".
        return AppFileConfig.getFileDownloadDir() + if (uuid.isNullOrBlank()) fileMessageBean.id + "_" + getFileName(fileMessageBean) else uuid
    }

    /**
     * 如果是自定义录制发送的语音消息，查找自己消息列表的录音缓存path
     *
     * @param soundMessageBean
     */
    private fun getSoundSelfPath(soundMessageBean: SoundMessage): String? {
        var path: String? = null
        val v2TIMMessage = soundMessageBean.v2TIMMessage
        // The sound check reads isSelf from the SDK message, while the image, video and file
        // checks read isSelf from the wrapper bean.
        if (v2TIMMessage != null && v2TIMMessage.isSelf) {
            val soundElem = v2TIMMessage.soundElem
            if (soundElem != null)
                path = soundElem.path
        }
        return path
    }

    private fun getImageSelfPath(imageMessageBean: ImageMessage): String? {
        val v2TIMMessage = imageMessageBean.v2TIMMessage
        if (v2TIMMessage != null && imageMessageBean.isSelf) {
            val path = v2TIMMessage.imageElem?.path
            return path
        }
        return null
    }

    private fun getVideoSelfPath(videoMessageBean: VideoMessage): String? {
        val v2TIMMessage = videoMessageBean.v2TIMMessage
        if (v2TIMMessage != null && videoMessageBean.isSelf) {
            val path = v2TIMMessage.videoElem?.videoPath
            return path
        }
        return null
    }

    private fun getVideoSnapshotSelfPath(videoMessageBean: VideoMessage): String? {
        val v2TIMMessage = videoMessageBean.v2TIMMessage
        if (v2TIMMessage != null && videoMessageBean.isSelf) {
            val path = v2TIMMessage.videoElem?.snapshotPath
            return path
        }
        return null
    }

    /**
     * Public and null-tolerant: a null bean, a missing SDK message, or a message not sent by the
     * user all give null.
     */
    fun getFileSelfPath(fileMessageBean: FileMessage?): String? {
        val v2TIMMessage = fileMessageBean?.v2TIMMessage
        if (v2TIMMessage != null && fileMessageBean?.isSelf == true) {
            val path = v2TIMMessage.fileElem?.path
            return path
        }
        return null
    }

    /**
     * 生成图片保存路径
     *
     * @param uuid      图片uuid
     * @param imageType 图片类型
     * @return 生成图片保存路径
     */
     fun generateImagePath(uuid: String, imageType: Int): String {
        var type = uuid
        // Prefix by variant: 0 origin, 1 thumb, 2 large, any other value "other_". For example,
        // imageType 2 with uuid "u" gives "large_u".
        type = when (imageType) {
            0 -> "origin_"
            1 -> "thumb_"
            2 -> "large_"
            else -> "other_"
        } + type
        // The returned path is not checked for existence, so callers may use it as a download
        // target.
        return AppFileConfig.getImageDownloadDir() + type
    }

     fun getSoundMessageFile(soundMessageBean: SoundMessage): File? {
        val soundPath = getSoundPath(soundMessageBean)
        // getSoundPath can return a download location whose file is not there yet, and in that
        // case this returns null.
        if (FileUtil.isFileExists(soundPath)) {
            return File(soundPath)
        }
        return null
    }

    /**
     * 获取语音消息的uuid，下载路径：目录 + uuid
     */
    private fun getSoundUUID(soundMessageBean: SoundMessage): String? {
        var soundElem: V2TIMSoundElem? = null
        val v2TIMMessage = soundMessageBean.v2TIMMessage
        if (v2TIMMessage != null) {
            soundElem = v2TIMMessage.soundElem
            if (soundElem != null) {
                return soundElem.uuid
            }
        }
        return null
    }

    /**
     * Accepts null so a missing variant from getImageBean leads to the id fallback.
     */
    private fun getImageUUID(imageBean: ImageMessage.ImageBean?): String? {
        if (imageBean != null) {
            val v2TIMImage = imageBean.v2TIMImage
            if (v2TIMImage != null) return v2TIMImage.uuid
        }
        return null
    }

    private fun getVideoUUID(videoMessageBean: VideoMessage): String? {
        val v2TIMMessage = videoMessageBean.v2TIMMessage
        if (v2TIMMessage != null) {
            val videoElem = v2TIMMessage.videoElem
            if (videoElem != null) {
                return videoElem.videoUUID
            }
        }
        return null
    }

    /**
     * This is the snapshot's own uuid, separate from the video uuid, so the two resolve to
     * different files.
     */
    private fun getVideoSnapshotUUID(videoMessageBean: VideoMessage): String? {
        val v2TIMMessage = videoMessageBean.v2TIMMessage
        if (v2TIMMessage != null) {
            val videoElem = v2TIMMessage.videoElem
            if (videoElem != null) {
                return videoElem.snapshotUUID
            }
        }
        return null
    }

    private fun getFileUUID(fileMessageBean: FileMessage): String? {
        val v2TIMMessage = fileMessageBean.v2TIMMessage
        if (v2TIMMessage != null) {
            val fileElem = v2TIMMessage.fileElem
            if (fileElem != null) {
                return fileElem.uuid
            }
        }
        return null
    }

    /**
     * Used only to build the fallback file name when the file element has no uuid.
     */
    private fun getFileName(fileMessageBean: FileMessage): String? {
        val v2TIMMessage = fileMessageBean.v2TIMMessage
        if (v2TIMMessage != null) {
            val fileElem = v2TIMMessage.fileElem
            if (fileElem != null) {
                return fileElem.fileName
            }
        }
        return null
    }
}
