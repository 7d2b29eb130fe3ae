package com.prirolix.lib.base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.exifinterface.media.ExifInterface
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.R
import java.io.File
import java.io.FileOutputStream

/**
 * 图片工具
 */
object ImageUtil {

    /**
     * 服务器文件地址转完整 url
     *
     * A full url or a local path is returned unchanged; any other value is a file key and gets the
     * app's file url (BaseApp.getFileUrl) in front. Empty string for a blank value.
     */
    fun getOssUrl(path: String?): String {
        if (path.isNullOrBlank()) return ""
        if (path.startsWith("http://") || path.startsWith("https://") || isLocalImage(path)) return path
        val fileUrl = try {
            BaseApp.baseApp.getFileUrl()
        } catch (e: Exception) {
            ""
        }
        if (fileUrl.isEmpty()) return path
        return fileUrl.trimEnd('/') + "/" + path.trimStart('/')
    }

    /**
     * 是否本地图片（文件路径、file:// 或 content://），本地图片需要先上传
     */
    fun isLocalImage(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return path.startsWith("/") || path.startsWith("file://") || path.startsWith("content://")
    }

    /**
     * 截取视频第一帧保存为图片
     *
     * @param videoPath 文件路径或 content:// 地址
     * @return 图片路径，失败时为空字符串
     */
    fun getVideoSnapshot(videoPath: String): String {
        val retriever = MediaMetadataRetriever()
        return try {
            if (videoPath.startsWith("content://")) {
                retriever.setDataSource(BaseApp.application, Uri.parse(videoPath))
            } else {
                retriever.setDataSource(videoPath)
            }
            val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return ""
            val path = FileUtil.generateImageFilePath()
            if (FileUtil.saveBitmap(path, bitmap)) path else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            retriever.release()
        }
    }

    /**
     * 图片宽高
     *
     * @return [宽, 高]，读取失败时为 [0, 0]
     */
    fun getImageSize(path: String?): IntArray {
        if (path.isNullOrBlank()) return intArrayOf(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    /**
     * 按 EXIF 方向旋转图片
     *
     * A photo stored sideways with an EXIF orientation is written upright to a new file, so sizes
     * and previews no longer depend on EXIF.
     *
     * @return 摆正后的路径；不需要旋转或旋转失败时为原路径；文件不存在时为 null
     */
    fun getImagePathAfterRotate(imagePath: String?): String? {
        if (!FileUtil.isFileExists(imagePath)) return null
        val path = imagePath!!
        val degrees = try {
            ExifInterface(path).rotationDegrees
        } catch (e: Exception) {
            0
        }
        if (degrees == 0) return path
        val source = BitmapFactory.decodeFile(path) ?: return path
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val target = FileUtil.generateImageFilePath()
        val saved = FileUtil.saveBitmap(target, rotated)
        if (rotated !== source) rotated.recycle()
        source.recycle()
        return if (saved) target else path
    }

    /**
     * 保存图片到相册，并提示保存结果
     *
     * Android 10 and later write through MediaStore into Pictures and need no permission; older
     * versions write to the public Pictures folder, which needs the storage permission.
     *
     * @return 是否保存成功
     */
    fun saveImage(context: Context, bitmap: Bitmap): Boolean {
        val name = "IMG_${System.currentTimeMillis()}.jpg"
        val saved = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri != null && (resolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                } ?: false)
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, name)
                val ok = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                if (ok) {
                    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
                }
                ok
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val appContext = context.applicationContext
        // Posted to the main thread, so a caller on a background thread can save too.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, if (saved) R.string.save_success else R.string.save_failed, Toast.LENGTH_SHORT).show()
        }
        return saved
    }
}
