/*
 * Holds the state of the user report screen: the report types loaded from a dictionary, the chosen
 * type, and the block flag. getReportTypeList fills the list and preselects an entry,
 * onClickReportType and setBlackState change the choices, and report reads them to upload images,
 * send a UserReport and then call destroyActivity. userId has to be set before report runs,
 * because it becomes targetId.
 */
package com.prirolix.bis.account.ui.report

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.account.R
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.resp.UserReport
import com.prirolix.bis.common.repo.CommonRepo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.bis.common.vm.BaseBisViewModel
import kotlinx.coroutines.launch

/**
 * 投诉用户：投诉类型列表、选中的类型、是否同时拉黑，以及提交投诉。
 */
class UserReportViewModel(app: Application) : BaseBisViewModel(app) {

    companion object {
        /** 用户投诉类型字典 */
        private const val DICT_TYPE = "user_complaint_type"

        /** 投诉对象类型：0 用户（群聊为 1） */
        private const val TYPE_USER = 0
    }

    /** 被投诉用户的 wtId */
    var userId: String = ""

    /**
     * The public list is this same snapshot list typed as read-only, so composables reading it
     * recompose when getReportTypeList refills it, and only this class can write it.
     */
    private val _reportTypeList = mutableStateListOf<DictTypeResp>()
    val reportTypeList: List<DictTypeResp> = _reportTypeList

    private val _selectedReportType = mutableStateOf<DictTypeResp?>(null)
    val selectedReportType: State<DictTypeResp?> = _selectedReportType

    private val _isBlack = mutableStateOf(false)
    val isBlack: State<Boolean> = _isBlack

    /**
     * Each call replaces the list contents instead of appending, so calling it again does not
     * duplicate entries.
     */
    fun getReportTypeList() {
        getVMScope().launch {
            showLoading()
            val list = CommonRepo.getDictTypeList(DICT_TYPE)
            _reportTypeList.clear()
            _reportTypeList.addAll(list)
            // The first type is preselected; an empty list leaves nothing selected.
            if (list.isNotEmpty()) {
                // This also overwrites a type the user already chose, so a reload resets the
                // selection to the first entry.
                _selectedReportType.value = list[0]
            }
            dismissLoading()
        }
    }

    fun onClickReportType(reportType: DictTypeResp) {
        // Compares with DictTypeResp's equals, so picking the selected type again writes nothing.
        if (selectedReportType.value != reportType) {
            _selectedReportType.value = reportType
        }
    }

    /**
     * 投诉时是否同时拉黑对方；只改本页状态，随投诉一起提交。
     */
    fun setBlackState(black: Boolean) {
        _isBlack.value = black
    }

    /**
     * Uploads the images first, then sends the report with their URLs joined by commas; without a
     * selected type nothing is sent.
     */
    fun report(content: String, imageList: List<LocalMedia>) {
        // Only the label is sent. It is read before launch, so changing the type while images
        // upload does not affect this report.
        val complaintType = selectedReportType.value?.dictLabel ?: return
        getVMScope().launch {
            showLoading()
            // Uploads run one after another in list order; mapNotNull drops any upload whose url
            // is null, so three images with one null url give "a,b".
            val listUrl = imageList.mapNotNull {
                FileRepo.uploadImage(it.availablePath).url
            }
            // isBlack is read here, after all uploads finish, so toggling the switch during the
            // upload still counts.
            AccountRepo.reportUser(
                UserReport(
                    blackStatus = if (isBlack.value) 1 else 0,
                    complaintDetail = content,
                    complaintImage = listUrl.joinToString(","),
                    complaintType = complaintType,
                    targetId = userId,
                    type = TYPE_USER
                )
            )
            dismissLoading()
            Toaster.show(R.string.account_user_report_success)
            destroyActivity()
        }
    }
}
