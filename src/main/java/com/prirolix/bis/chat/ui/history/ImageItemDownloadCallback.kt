/*
 * A download callback that writes a precomputed image path into Compose state on success and logs
 * the code and description on failure; progress is ignored.
 */
package com.prirolix.bis.chat.ui.history

import android.util.Log
import androidx.compose.runtime.MutableState
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback

/**
 * 图片下载回调：成功后更新图片路径，失败时记录日志。
 */
class ImageItemDownloadCallback(private val path: String?, private val imagePathDelegate: MutableState<String>) : TUIValueCallback<Any>() {
    override fun onError(code: Int, desc: String) {
        Log.e("ChatHistoryActivity", "MessageAdapter video getImage $code:$desc")
    }

    override fun onSuccess(data: Any?) {
        // path must be non-null by now; a null path throws here.
        imagePathDelegate.value = path!!
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {

    }
}
