/*
 * Backs a group report screen by loading complaint categories into Compose state, tracking the
 * chosen one and submitting a report with uploaded images. getReportTypeList fills reportTypeList
 * and preselects its first entry, and onClickReportType changes that choice. report reads the
 * choice, so nothing is sent until a type is selected. The caller must set groupId before report
 * runs, and init fills accountService by router injection.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.repo.CommonRepo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class GroupReportViewmodel(val app: Application) : BaseBisViewModel(app) {
    var groupId: String = ""

    // Filled in by the ARouter syringe during router().inject(this)
    @JvmField
    var accountService: AccountService? = null

    /**
     * The mutable Compose list stays private, and only a read-only List view is exposed.
     */
    private val _reportTypeList = mutableStateListOf<DictTypeResp>()
    val reportTypeList: List<DictTypeResp> = _reportTypeList

    private val _selectedReportType = mutableStateOf<DictTypeResp?>(null)
    val selectedReportType: State<DictTypeResp?> = _selectedReportType

    init {
        router().inject(this)
    }

    fun getReportTypeList() {
        getVMScope().launch {
            showLoading()
            val list = CommonRepo.getDictTypeList("group_complaint_type")
            _reportTypeList.clear()
            _reportTypeList.addAll(list)
            // An empty result keeps the earlier selection; otherwise the first fetched type
            // becomes the default.
            if (list.isNotEmpty()) {
                _selectedReportType.value = list[0]
            }
            dismissLoading()
        }
    }

    fun onClickReportType(reportType: DictTypeResp) {
        if (selectedReportType.value != reportType) {
            _selectedReportType.value = reportType
        }
    }

    fun report(content: String, imageList: List<LocalMedia>) {
        // If no type is selected or its label is null, nothing is sent and no toast appears.
        selectedReportType.value?.dictLabel?.let {
            getVMScope().launch {
                showLoading()
                // Images are uploaded in list order, and any upload that returns a null url is
                // dropped, so two images with one null url give a one-item list.
                val listUrl = imageList.mapNotNull {
                    FileRepo.uploadImage(it.availablePath).url
                }

                // Here it is the selected type's dictLabel, not an image, and the call is skipped
                // when accountService is null.
                accountService?.reportUser(groupId, 1, it, content, listUrl)

                dismissLoading()
                Toaster.show(R.string.chat_group_report_success)
                destroyActivity()
            }
        }

    }

    companion object {
        private const val TAG = "GroupMemberInviteViewmodel"
    }
}
