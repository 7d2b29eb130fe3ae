/*
 * Uploads images as file posts and downloads remote files to a local path. Uploads go through
 * KtHttpClient's file client to the Url upload address, sending the file under the field name
 * file, and return the parsed response. Downloads skip the builder: they run a raw OkHttp call on
 * the IO dispatcher, stream the body into the target file and report integer percent progress to
 * an optional callback.
 */
package com.prirolix.bis.common.repo

import com.prirolix.bis.common.repo.response.FileUploadResp
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * 文件上传
 */
object FileRepo {
    /**
     * 文件上传
     */
    suspend fun uploadImage(path: String): FileUploadResp {
        // Sends the same request as uploadImageFile, except that the File is created from the
        // given path string.
        return KtHttpClient.filePost().url(Url.FILE_UPLOAD_URL)
                .file("file", File(path))
                .suspendT<FileUploadResp>()
    }

    /**
     * 文件上传
     */
    suspend fun uploadImageFile(file: File): FileUploadResp {
        return KtHttpClient.filePost().url(Url.FILE_UPLOAD_URL)
                .file("file", file)
                .suspendT<FileUploadResp>()
    }

    /**
     * 文件下载
     * @return 返回下载文件的本地路径
     */
    suspend fun downloadFile(url: String, downloadPath: String, onProgress: ((Int) -> Unit)? = null): String {
        val client = KtHttpClient.getFileHttpClient()
        // The request is built on the caller's thread, and only the network call and the file
        // writes move to IO.
        val request = Request.Builder().url(ImageUtil.getOssUrl(url)).build()
        return withContext(Dispatchers.IO) {
            try {
                // execute() blocks the thread, which is why it runs inside
                // withContext(Dispatchers.IO).
                val response = client.innerHttpClient.newCall(request).execute()
                // A response that is not successful becomes a KtException carrying the HTTP code.
                if (!response.isSuccessful) {
                    throw KtException(response.code, HttpCodeEnum.REQUEST_EXCEPTION.mDesc, IOException(response.toString()))
                }
                val body = response.body
                    ?: throw KtException(response.code, HttpCodeEnum.REQUEST_EXCEPTION.mDesc, IOException(response.toString()))
                // Any existing file at downloadPath is overwritten, because FileOutputStream opens
                // it without append.
                val file = File(downloadPath)
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        val contentLength = body.contentLength()
                        var downloaded = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                            // downloaded is a Long, so 100 * downloaded is computed without Int
                            // overflow. For example, 8192 bytes of a 20000-byte body gives 819200
                            // / 20000 = 40.
                            downloaded += read
                            // 下载进度百分比
                            val progress = (100 * downloaded / contentLength).toInt()
                            onProgress?.invoke(progress)
                        }
                    }
                }
                // The absolute path is the last expression of the withContext block, so it becomes
                // the method's return value.
                file.absolutePath
            } catch (e: IOException) {
                // IOExceptions are printed and then rethrown, so callers still see the failure.
                e.printStackTrace()
                throw e
            }
        }
    }

}
