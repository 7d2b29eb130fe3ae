package com.prirolix.lib.base.utils

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.R
import com.prirolix.lib.base.config.AppFileConfig
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * 文件工具
 */
object FileUtil {

    /**
     * FileProvider authority used by openFile. The manifest entry for
     * com.prirolix.lib.base.utils.FileProvider must use the same value, with
     * R.xml.file_paths_public as its paths.
     */
    private val authority: String
        get() = BaseApp.application.packageName + ".fileprovider"

    /**
     * 文件是否存在
     */
    fun isFileExists(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return File(path).exists()
    }

    /**
     * 路径转 Uri
     *
     * A content:// or file:// string is parsed as it is; a plain path becomes a file:// Uri. Null for
     * a blank path.
     */
    fun getUriFromPath(path: String?): Uri? {
        if (path.isNullOrBlank()) return null
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://") || path.startsWith(ContentResolver.SCHEME_FILE + "://")) {
            return Uri.parse(path)
        }
        return Uri.fromFile(File(path))
    }

    /**
     * Uri 转文件路径
     *
     * A file Uri gives its path. A content Uri is copied into the cache folder, because its real path
     * is not readable on newer Android; the copy's path is returned. Empty string when the Uri is
     * null or cannot be read.
     */
    fun getPathFromUri(uri: Uri?): String {
        uri ?: return ""
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path ?: ""
        }
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return ""
        val context = BaseApp.application
        return try {
            val name = queryDisplayName(uri)?.substringAfterLast('/')
                ?.takeIf { it.isNotBlank() && it != "." && it != ".." } ?: "${System.currentTimeMillis()}"
            val dir = File(context.cacheDir, "uri_files")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, name)
            val input = context.contentResolver.openInputStream(uri) ?: return ""
            input.use { ins ->
                FileOutputStream(file).use { ins.copyTo(it) }
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun queryDisplayName(uri: Uri): String? {
        BaseApp.application.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getString(0)?.takeIf { it.isNotBlank() }
                }
            }
        return null
    }

    /**
     * 文件名（路径最后一段）
     */
    fun getName(path: String?): String {
        if (path.isNullOrBlank()) return ""
        return path.substringAfterLast('/')
    }

    /**
     * 扩展名，小写，不含点；没有时为空字符串
     *
     * Unlike MimeTypeMap.getFileExtensionFromUrl this also accepts names with spaces or Chinese
     * characters.
     */
    fun getFileExtensionFromUrl(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val name = url.substringBefore('#').substringBefore('?').substringAfterLast('/')
        return name.substringAfterLast('.', "").lowercase()
    }

    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    /**
     * 格式化文件大小，如 512B、1.50KB、3.20MB
     *
     * @param pattern DecimalFormat 格式
     */
    fun formatFileSize(size: Number, pattern: String = "#.00"): String {
        val bytes = size.toLong()
        val format = DecimalFormat(pattern)
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> format.format(bytes / 1024.0) + "KB"
            bytes < 1024 * 1024 * 1024 -> format.format(bytes / (1024.0 * 1024)) + "MB"
            else -> format.format(bytes / (1024.0 * 1024 * 1024)) + "GB"
        }
    }

    /**
     * 文件是否超过大小限制（字节）
     *
     * A size that cannot be read counts as within the limit.
     */
    fun isFileSizeExceedsLimit(uri: Uri?, maxSize: Int): Boolean {
        uri ?: return false
        val size = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            BaseApp.application.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L } ?: 0L
        } else {
            uri.path?.let { File(it).length() } ?: 0L
        }
        return size > maxSize
    }

    /**
     * 生成一个新的图片文件路径（文件尚未创建）
     */
    fun generateImageFilePath(): String {
        return AppFileConfig.imageBaseDir + "JPEG_${System.currentTimeMillis()}.jpg"
    }

    /**
     * 保存 bitmap 为 JPEG
     *
     * @return 是否保存成功
     */
    fun saveBitmap(path: String, bitmap: Bitmap): Boolean {
        return try {
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 压缩图片
     *
     * Re-encodes the image as JPEG at the given quality into a new file, keeping its size in
     * pixels.
     *
     * @return 压缩后文件的路径；无法解码或保存时返回原路径
     */
    fun compressPathImage(path: String, quality: Int = 80): String {
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        val target = generateImageFilePath()
        val saved = try {
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            bitmap.recycle()
        }
        return if (saved) target else path
    }

    /**
     * 用其他应用打开文件
     *
     * Shows a toast when no installed app can open the type.
     *
     * @param fileName 用于判断类型；为空时用路径的文件名
     */
    fun openFile(path: String, fileName: String?) {
        val context = BaseApp.application
        val file = File(path)
        if (!file.exists()) return
        val extension = getFileExtensionFromUrl(fileName?.takeIf { it.isNotBlank() } ?: file.name)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        try {
            val uri = androidx.core.content.FileProvider.getUriForFile(context, authority, file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.open_file_tips, Toast.LENGTH_SHORT).show()
        } catch (e: IllegalArgumentException) {
            // No FileProvider with this authority, or the file is outside its paths.
            e.printStackTrace()
        }
    }
}
