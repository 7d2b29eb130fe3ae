/*
 * Tracks whether a collected file exists in the local download folder, and lets the UI download or
 * open it. Download, the existence check and opening all build the same path: the TUIConfig
 * download directory followed by the item's fileUuid. download runs on ioScope inside showLoading
 * and dismissLoading. It finishes by refreshing existFile, which the UI reads as Compose State.
 */
package com.prirolix.bis.me.ui.collect.file

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.tencent.qcloud.tuicore.TUIConfig
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.me.ui.collect.BaseCollectionViewModel
import com.prirolix.lib.base.utils.FileUtil
import kotlinx.coroutines.launch

class FileViewModel(app: Application) : BaseCollectionViewModel(app) {

    private val _existFile = mutableStateOf(false)

    val existFile: State<Boolean> = _existFile

    fun download(collection: CollectionInfo) {
        ioScope.launch {
            showLoading()
            // This is plain string concatenation with no separator added between the directory and
            // the fileUuid.
            val filePath = TUIConfig.getFileDownloadDir() + collection.fileUuid
            // An existing local copy is reused rather than downloaded again.
            if (FileUtil.isFileExists(filePath).not()) {
                FileRepo.downloadFile(collection.fileName, filePath)
            }
            // Re-checks the disk instead of assuming the download worked, so existFile stays false
            // if nothing was written.
            isFileExists(collection)
            dismissLoading()
        }
    }

    fun isFileExists(collection: CollectionInfo) {
        val filePath = TUIConfig.getFileDownloadDir() + collection.fileUuid
        _existFile.value = FileUtil.isFileExists(filePath)
    }

    /**
     * Does no existence check or download of its own.
     */
    fun openFile(collection: CollectionInfo) {
        val filePath = TUIConfig.getFileDownloadDir() + collection.fileUuid
        com.prirolix.lib.base.utils.FileUtil.openFile(filePath, collection.fileName)
    }
}
