/*
 * Resolves the local snapshot image for a video message and publishes its path through Compose
 * state. A snapshot already on disk is published at once; otherwise a callback is stored in shared
 * state, a download starts, and the path is published only when the download succeeds.
 */
package com.prirolix.bis.chat.ui.history

import android.util.Log
import androidx.compose.runtime.MutableState
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter

internal class VideoSnapshotLoader(
    private val message: VideoMessageBean,
    private val snapshotPath: MutableState<String>,
    private val downloadSnapshotCallback: MutableState<TUIValueCallback<Any?>?>,
) {
    fun load() {
        val videoSnapshotPath = ChatFileDownloadPresenter.getVideoSnapshotPath(message)
        if (FileUtil.isFileExists(videoSnapshotPath)) {
            snapshotPath.value = videoSnapshotPath!!
        } else {
            // The callback is stored in state before the download call because that call reads it
            // back from downloadSnapshotCallback.value; if the path is null, success publishes an
            // empty string.
            downloadSnapshotCallback.value = object : TUIValueCallback<Any?>() {
                override fun onError(code: Int, desc: String) {
                    Log.e("ChatHistoryActivity", "MessageAdapter video getImage $code:$desc")
                }

                override fun onSuccess(obj: Any?) {
                    snapshotPath.value = videoSnapshotPath ?: ""
                }

                override fun onProgress(currentSize: Long, totalSize: Long) = Unit
            }
            ChatFileDownloadPresenter.downloadVideoSnapshot(
                message,
                downloadSnapshotCallback.value,
            )
        }
    }
}
