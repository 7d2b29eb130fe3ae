/*
 * Downloads a chat message's sound, image, video snapshot, video or attached file through the
 * Tencent IM SDK elements, exposing each download as a cold Flow of progress, success and failure
 * results. Each method resolves a local path with ChatFileUtil and ends at once with Success if a
 * file already exists there. If the message lacks the matching SDK element, it fails with code -1.
 * Otherwise it starts the SDK download and relays the callbacks into the flow. The shared
 * downLoadingList tracks started, unfinished paths for isDownLoading, and every collection repeats
 * the whole check.
 */
package com.prirolix.bis.chat.utils

import android.util.Log
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.lib.base.utils.FileUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.math.round

/**
 * 消息文件下载管理类
 */
object MessageFileDownloadManager {
    private const val TAG = "MessageFileDownloadMana"

    /**
     * Paths handed to the SDK whose download has not yet reported back; entries are added just
     * before the SDK call and removed in onSuccess or onError. Being a list rather than a set,
     * starting the same path twice stores it twice, and each callback removes one copy.
     */
    private val downLoadingList = mutableListOf<String>()
    /**
     * True while at least one copy of path is listed, so a path started twice reads as downloading
     * until both report back; paths served from an existing file or failing with -1 are never
     * added.
     */
    fun isDownLoading(path: String): Boolean {
        return downLoadingList.contains(path)
    }

    /**
     * Emits any number of OnProgress values followed by exactly one Success carrying the local
     * path or one Failure, then closes; the four methods below repeat this scheme for other
     * element types.
     */
    fun downloadSound(message: SoundMessage): Flow<MessageDownloadResult<String>> = callbackFlow {
        val soundPath = ChatFileUtil.getSoundPath(message)
        // An existing file ends the flow at once with Success and no progress, without contacting
        // the SDK; only existence is checked, not whether the file is complete.
        if (FileUtil.isFileExists(soundPath)) {
            Log.d(TAG, "downloadSound: fileExists -> $soundPath")
            trySend(MessageDownloadResult.Success(soundPath))
            close()
        } else {
            val v2TIMSoundElem = message.v2TIMMessage?.soundElem
            if (v2TIMSoundElem == null) {
                Log.d(TAG, "downloadSound: onError -> soundElem为空")
                // Code -1 marks a failure detected before any SDK call, and the description names
                // the missing element.
                trySend(MessageDownloadResult.Failure(-1, "soundElem为空"))
                close()
            } else {
                // Added before downloadSound so isDownLoading already answers true while the SDK
                // works.
                downLoadingList.add(soundPath)
                v2TIMSoundElem.downloadSound(soundPath, object : V2TIMDownloadCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "downloadSound: onSuccess -> $soundPath")
                        // Removed before emitting so a collector reacting to Success already sees
                        // isDownLoading as false.
                        downLoadingList.remove(soundPath)
                        trySend(MessageDownloadResult.Success(soundPath))
                        close()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d(TAG, "downloadSound: onError -> $soundPath : code-$code desc-$desc")
                        downLoadingList.remove(soundPath)
                        trySend(MessageDownloadResult.Failure(code, desc))
                        close()
                    }

                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        // Percent from the SDK byte counts: currentSize 512 of totalSize 2048
                        // gives 25.0 and then 25, while 2 of 3 gives 66.67, which round turns into
                        // 67. With totalSize 0, the float division yields NaN, which toInt makes
                        // 0, or Infinity, which toInt makes Int.MAX_VALUE.
                        val p =
                            round(progressInfo.currentSize * 1.0f * 100 / progressInfo.totalSize).toInt()
                        Log.d(TAG, "downloadSound: onProgress -> $soundPath - $p")
                        // trySend neither suspends nor throws; if the channel is closed or its
                        // buffer is full, the value is simply dropped.
                        trySend(MessageDownloadResult.OnProgress(p))
                    }
                })
            }
        }

        // Keeps the producer alive until one of the close() calls above, since callbackFlow throws
        // IllegalStateException if its block ends without closing; when close() already ran, it
        // returns immediately. The block is empty, so cancelling the collector does not stop the
        // SDK download: its callbacks still update downLoadingList and their sends are dropped.
        awaitClose {
        }
    }

    /**
     * 下载图片
     */
    fun downloadImage(message: ImageMessage): Flow<MessageDownloadResult<String>> =
        callbackFlow {
            val imagePath = ChatFileUtil.getImagePath(message)
            if (FileUtil.isFileExists(imagePath)) {
                Log.d(TAG, "downloadImage: fileExists -> $imagePath")
                trySend(MessageDownloadResult.Success(imagePath))
                close()
            } else {
                // Only the image returned by getImageBean(0) is downloaded; a null bean and a bean
                // without v2TIMImage both lead to the -1 failure.
                val v2TIMImage = message.getImageBean(0)?.v2TIMImage
                if (v2TIMImage == null) {
                    Log.d(TAG, "downloadImage: onError -> imageElem为空")
                    trySend(MessageDownloadResult.Failure(-1, "imageElem为空"))
                    close()
                } else {
                    // Tracked under imagePath, the same path a caller must pass to isDownLoading.
                    downLoadingList.add(imagePath)
                    v2TIMImage.downloadImage(imagePath, object : V2TIMDownloadCallback {
                        override fun onSuccess() {
                            Log.d(TAG, "downloadImage: onSuccess -> $imagePath")
                            downLoadingList.remove(imagePath)
                            trySend(MessageDownloadResult.Success(imagePath))
                            close()
                        }

                        override fun onError(code: Int, desc: String?) {
                            Log.d(TAG, "downloadImage: onError -> $imagePath : code-$code desc-$desc")
                            downLoadingList.remove(imagePath)
                            trySend(MessageDownloadResult.Failure(code, desc))
                            close()
                        }

                        override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                            // Same percent formula as downloadSound; values are not clamped, so
                            // whatever the SDK reports passes through.
                            val p =
                                round(progressInfo.currentSize * 1.0f * 100 / progressInfo.totalSize).toInt()
                            Log.d(TAG, "downloadImage: onProgress -> $imagePath - $p")
                            trySend(MessageDownloadResult.OnProgress(p))
                        }
                    })
                }
            }

            awaitClose {
            }
        }

    /**
     * 下载视频快照（缩略图）
     */
    fun downloadVideoSnapshot(
        message: VideoMessage
    ): Flow<MessageDownloadResult<String>> = callbackFlow {
        // Snapshot and full video come from the same videoElem, but each method checks, tracks and
        // returns only the path its own ChatFileUtil call gives.
        val videoSnapshotPath = ChatFileUtil.getVideoSnapshotPath(message)
        if (FileUtil.isFileExists(videoSnapshotPath)) {
            Log.d(TAG, "downloadVideoSnapshot: fileExists -> $videoSnapshotPath")
            trySend(MessageDownloadResult.Success(videoSnapshotPath))
            close()
        } else {
            val v2TIMVideoElem = message.v2TIMMessage?.videoElem
            if (v2TIMVideoElem == null) {
                Log.d(TAG, "downloadVideoSnapshot: onError -> videoElem为空")
                trySend(MessageDownloadResult.Failure(-1, "videoElem为空"))
                close()
            } else {
                downLoadingList.add(videoSnapshotPath)
                v2TIMVideoElem.downloadSnapshot(videoSnapshotPath, object : V2TIMDownloadCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "downloadVideoSnapshot: onSuccess -> $videoSnapshotPath")
                        downLoadingList.remove(videoSnapshotPath)
                        trySend(MessageDownloadResult.Success(videoSnapshotPath))
                        close()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d(
                            TAG,
                            "downloadVideoSnapshot: onError -> $videoSnapshotPath : code-$code desc-$desc"
                        )
                        // Removal happens on failure too, so a failed snapshot can be requested
                        // again and is not reported as downloading.
                        downLoadingList.remove(videoSnapshotPath)
                        trySend(MessageDownloadResult.Failure(code, desc))
                        close()
                    }

                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        val p =
                            round(progressInfo.currentSize * 1.0f * 100 / progressInfo.totalSize).toInt()
                        Log.d(TAG, "downloadVideoSnapshot: onProgress -> $videoSnapshotPath - $p")
                        trySend(MessageDownloadResult.OnProgress(p))
                    }
                })
            }

        }

        awaitClose {
        }
    }

    /**
     * 下载视频
     */
    fun downloadVideo(
        message: VideoMessage
    ): Flow<MessageDownloadResult<String>> = callbackFlow {
        // Holds the path from getVideoPath, not getVideoSnapshotPath, and isDownLoading callers
        // must pass this path to follow this download.
        val videoSnapshotPath = ChatFileUtil.getVideoPath(message)
        if (FileUtil.isFileExists(videoSnapshotPath)) {
            Log.d(TAG, "downloadVideo: fileExists -> $videoSnapshotPath")
            trySend(MessageDownloadResult.Success(videoSnapshotPath))
            close()
        } else {
            val v2TIMVideoElem = message.v2TIMMessage?.videoElem
            if (v2TIMVideoElem == null) {
                Log.d(TAG, "downloadVideo: onError -> videoElem为空")
                trySend(MessageDownloadResult.Failure(-1, "videoElem为空"))
                close()
            } else {
                downLoadingList.add(videoSnapshotPath)
                // The SDK writes the video to the given path; success is reported only through
                // onSuccess, and the flow does not re-check the file afterwards.
                v2TIMVideoElem.downloadVideo(videoSnapshotPath, object : V2TIMDownloadCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "downloadVideo: onSuccess -> $videoSnapshotPath")
                        downLoadingList.remove(videoSnapshotPath)
                        trySend(MessageDownloadResult.Success(videoSnapshotPath))
                        close()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d(
                            TAG,
                            "downloadVideo: onError -> $videoSnapshotPath : code-$code desc-$desc"
                        )
                        downLoadingList.remove(videoSnapshotPath)
                        trySend(MessageDownloadResult.Failure(code, desc))
                        close()
                    }

                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        val p =
                            round(progressInfo.currentSize * 1.0f * 100 / progressInfo.totalSize).toInt()
                        Log.d(TAG, "downloadVideo: onProgress -> $videoSnapshotPath - $p")
                        // Each progress callback is logged and sent, so a long video can produce
                        // many OnProgress values, including repeated percentages.
                        trySend(MessageDownloadResult.OnProgress(p))
                    }
                })
            }
        }

        awaitClose {
        }
    }

    /**
     * 下载文件
     */
    fun downFile(
        message: FileMessage
    ): Flow<MessageDownloadResult<String>> = callbackFlow {
        val filePath = ChatFileUtil.getFilePath(message)
        if (FileUtil.isFileExists(filePath)) {
            // Logs here use the downloadFile label although the method is named downFile, so
            // search the logs for downloadFile.
            Log.d(TAG, "downloadFile: fileExists -> $filePath")
            trySend(MessageDownloadResult.Success(filePath))
            close()
        } else {
            val v2TIMFileElem = message.v2TIMMessage?.fileElem
            if (v2TIMFileElem == null) {
                Log.d(TAG, "downloadFile: onError -> fileElem为空")
                trySend(MessageDownloadResult.Failure(-1, "fileElem为空"))
                close()
            } else {
                // Added only after both the existence check and the null check pass, matching the
                // other methods.
                downLoadingList.add(filePath)
                v2TIMFileElem.downloadFile(filePath, object : V2TIMDownloadCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "downloadFile: onSuccess -> $filePath")
                        downLoadingList.remove(filePath)
                        trySend(MessageDownloadResult.Success(filePath))
                        close()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d(TAG, "downloadFile: onError -> $filePath : code-$code desc-$desc")
                        downLoadingList.remove(filePath)
                        trySend(MessageDownloadResult.Failure(code, desc))
                        close()
                    }

                    // Same percent formula as the other methods; with totalSize 0 it yields 0 or
                    // Int.MAX_VALUE as traced in downloadSound.
                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        val p =
                            round(progressInfo.currentSize * 1.0f * 100 / progressInfo.totalSize).toInt()
                        Log.d(TAG, "downloadFile: onProgress -> $filePath - $p")
                        trySend(MessageDownloadResult.OnProgress(p))
                    }
                })
            }
        }

        // On the cached-file and -1 paths close() has already run, so this returns at once;
        // otherwise it waits for onSuccess or onError.
        awaitClose {
        }
    }

}
