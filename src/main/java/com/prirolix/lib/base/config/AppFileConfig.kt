package com.prirolix.lib.base.config

import android.content.Context
import android.os.Environment
import com.prirolix.lib.base.BaseApp
import java.io.File

/**
 * 应用文件目录
 *
 * Every directory lies in the app's own external files folder (internal files when there is no
 * external storage), needs no storage permission and is created on first use. Paths end with a
 * separator, so callers append a file name directly.
 */
object AppFileConfig {

    private var rootDir: File? = null

    /**
     * 初始化，在 Application 中调用
     */
    fun init(context: Context) {
        rootDir = context.getExternalFilesDir(null) ?: context.filesDir
    }

    /** 保存图片的目录 */
    val imageBaseDir: String
        get() = dir(Environment.DIRECTORY_PICTURES)

    /** 录音目录 */
    fun getRecordDir(): String = dir("record")

    /** 语音消息下载目录 */
    fun getRecordDownloadDir(): String = dir("record_download")

    /** 视频消息下载目录 */
    fun getVideoDownloadDir(): String = dir("video_download")

    /** 文件消息下载目录 */
    fun getFileDownloadDir(): String = dir("file_download")

    /** 图片消息下载目录 */
    fun getImageDownloadDir(): String = dir("image_download")

    private fun dir(name: String): String {
        // Before init, the application context set by BaseApp.init is used.
        val root = rootDir ?: BaseApp.application.let {
            init(it)
            rootDir!!
        }
        val dir = File(root, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator
    }
}
