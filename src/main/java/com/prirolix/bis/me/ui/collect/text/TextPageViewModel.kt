/*
 * Shows as Compose state whether a collected file is in the local download folder, fetches it on
 * the IO scope if absent and opens it from there; every method builds the path as download
 * directory plus fileUuid.
 */
package com.prirolix.bis.me.ui.collect.text

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.tencent.qcloud.tuicore.TUIConfig
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.me.ui.collect.BaseCollectionViewModel
import com.prirolix.lib.base.utils.FileUtil

import kotlinx.coroutines.launch

class TextPageViewModel(app: Application) : BaseCollectionViewModel(app) {

    private val _existFile: MutableState<Boolean> = mutableStateOf(false)
    val existFile: State<Boolean> = _existFile

    fun download(collection: CollectionInfo) {
        ioScope.launch {
            showLoading()
            val file = TUIConfig.getFileDownloadDir() + collection.fileUuid
            // Skips the download when a copy already exists at that path.
            if (FileUtil.isFileExists(file).not()) {
                FileRepo.downloadFile(
                    collection.fileName,
                    file
                )
            }
            // Rechecks the path after the download, so existFile turns true only when the file
            // really arrived.
            isFileExists(collection)
            dismissLoading()
        }
    }

    fun isFileExists(collection: CollectionInfo) {
        val file = TUIConfig.getFileDownloadDir() + collection.fileUuid
        _existFile.value = FileUtil.isFileExists(file)
    }

    fun openFile(collection: CollectionInfo) {
        val file = TUIConfig.getFileDownloadDir() + collection.fileUuid
        FileUtil.openFile(file, collection.fileName)
    }
}
