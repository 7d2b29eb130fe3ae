/*
 * Bitmap helpers that JPEG-compress an image until it fits a size in kilobytes, then return the
 * bytes, emit them from a flow or write them to a file. Other helpers save at a fixed quality into
 * the app image folder and tell the media scanner, or read a bitmap back from a path. The four
 * size-bounded helpers share one loop: encode at quality 100, then at lower qualities until the
 * output fits or quality 1 has been tried.
 */
package com.prirolix.lib.base.extension

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.prirolix.lib.base.config.AppFileConfig

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.flow.flow

/**
 * 压缩,输出ByteArray
 */
fun Bitmap.toByteArrayAndCompressShare(kb: Int = 100): ByteArray {
    // 100比喻 最大 ，0最小
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    var options = 90
    // Integer division rounds down, so 100.9 KB passes a limit of 100. Quality falls 90, 80, ...,
    // 10 and then by one from 9 to 1.
    while (byteArrayOutputStream.toByteArray().size / 1024 > kb) {
        byteArrayOutputStream.reset()
        this.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
        // After the pass at quality 1 the loop breaks, so the result may still be over the limit,
        // and nothing below 1 is tried.
        options -= if (options == 1) {
            break
        } else if (options <= 10) {
            1
        } else {
            10
        }
    }
    return byteArrayOutputStream.toByteArray()
}

/**
 * 压缩,输出ByteArray,使用flow
 */
fun Bitmap.toByteArrayAndCompress(kb: Int) = flow {
    // 100比喻 最大 ，0最小
    val byteArrayOutputStream = ByteArrayOutputStream()
    this@toByteArrayAndCompress.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    var options = 90
    while (byteArrayOutputStream.toByteArray().size / 1024 > kb) {
        byteArrayOutputStream.reset()
        this@toByteArrayAndCompress.compress(
            Bitmap.CompressFormat.JPEG,
            options,
            byteArrayOutputStream
        )
        if (options == 1) {
            break
        }
        options -= if (options <= 10) {
            1
        } else {
            10
        }
    }
    // The flow is cold: compression runs again on each collection, and each run emits one array.
    emit(byteArrayOutputStream.toByteArray())
}

fun Bitmap.toByteArrayAndCompressByteArray(kb: Int = 100): ByteArray {
    // 100比喻 最大 ，0最小
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    var options = 90
    while (byteArrayOutputStream.toByteArray().size / 1024 > kb) {
        byteArrayOutputStream.reset()
        this.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
        options -= if (options == 1) {
            break
        } else if (options <= 10) {
            1
        } else {
            10
        }
    }
    return byteArrayOutputStream.toByteArray()
}

@Throws(IOException::class)
fun Bitmap.write2File(kb: Int, file: File) {
    // 100比喻 最大 ，0最小
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    var options = 90
    while (byteArrayOutputStream.toByteArray().size / 1024 > kb) {
        byteArrayOutputStream.reset()
        this.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
        options -= if (options == 1) {
            break
        } else if (options <= 10) {
            1
        } else {
            10
        }
    }
    val fs = FileOutputStream(file)
    // use closes the stream even when the write throws.
    fs.use {
        it.write(byteArrayOutputStream.toByteArray())
    }
}

/**
 * 保存bitmap 到文件
 */
fun Bitmap.save2FileFlow(
    context: Context,
    quality: Int = 100
) = flow {
    // The file is named by the current time in milliseconds, so two saves in the same millisecond
    // use the same file.
    val file = File(
        AppFileConfig.imageBaseDir,
        "${System.currentTimeMillis()}.jpg"
    )
    // The stream is flushed and closed before the broadcast below, so the media scanner finds the
    // whole file.
    BufferedOutputStream(FileOutputStream(file)).use { out ->
        this@save2FileFlow.compress(Bitmap.CompressFormat.JPEG, quality, out)
        out.flush()
    }
    // 刷新图库

    context.sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.parse("file://$file")
        )
    )
    emit(file)
}

/**
 * 保存bitmap 到文件
 */
suspend fun Bitmap.save2File(
    context: Context,
    quality: Int = 100
): File {
    val file = File(
        AppFileConfig.imageBaseDir,
        "${System.currentTimeMillis()}.jpg"
    )
    BufferedOutputStream(FileOutputStream(file)).use { out ->
        this.compress(Bitmap.CompressFormat.JPEG, quality, out)
        out.flush()
    }
    // 刷新图库

    context.sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.parse("file://$file")
        )
    )
    return file
}

/**
 * 读取文件
 */
fun getBitmapFromFile(filePath: String): Bitmap? {
    val file = File(filePath)
    // Returns null for a missing path, and BitmapFactory also returns null when the file cannot be
    // decoded.
    return if (file.exists()) {
        BitmapFactory.decodeFile(filePath)
    } else null
}
