/*
 * Resolves the local path for an image message. If a file already exists there, the path goes
 * straight into imagePathDelegate. Otherwise a callback that writes that same path on success is
 * stored and used to start the download.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.runtime.MutableState
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter

internal fun downloadImageItem(
  message: ImageMessageBean,
  imagePathDelegate: MutableState<String>,
  downloadImageCallbackDelegate: MutableState<TUIValueCallback<Any>?>
) {
    val path = ChatFileDownloadPresenter.getImagePath(message)
    if (FileUtil.isFileExists(path)) {
        imagePathDelegate.value = path
    } else {
        // The callback is kept in state before downloading, so the item's dispose effect can clear
        // it.
        downloadImageCallbackDelegate.value = ImageItemDownloadCallback(path, imagePathDelegate)
        ChatFileDownloadPresenter.downloadImage(message, downloadImageCallbackDelegate.value)
    }
}
