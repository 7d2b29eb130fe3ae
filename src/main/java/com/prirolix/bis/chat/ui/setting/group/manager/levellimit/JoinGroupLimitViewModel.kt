/*
 * Manages the minimum level a user needs to join a group, holding Compose state for the switch,
 * the "Lv.N" label, the dialog text and whether the dialog is shown. Call setGroupId and
 * setLimitLevel first to seed the group id and the saved level, which reset() restores the UI to.
 * Turning the switch on opens a dialog: setNewLevel filters its input and confirmSetLevel saves
 * it. Turning the switch off saves level 0 directly. Each successful save updates local state and
 * broadcasts the new level on FlowBus, and processError reverts to the saved state and hides the
 * dialog.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.levellimit

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.EditGroupInfoReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

class JoinGroupLimitViewModel(app: Application) : BaseBisViewModel(app) {

    //<editor-fold desc="JoinGroupLimitViewModel Block">

    override fun isOverErrorProcess(): Boolean = true

    private val _isOpenLimitLevel = mutableStateOf(false)
    val isOpenLimitLevel: State<Boolean> = _isOpenLimitLevel

    /**
     * Last level saved or seeded by setLimitLevel. A value of 0 means no limit, and reset()
     * rebuilds the label and switch from it.
     */
    private var originLimitLevel = 0
    private val _level = mutableStateOf("")
    val level: State<String> = _level

    private val _levelDialogText = mutableStateOf("")
    val levelDialogText: State<String> = _levelDialogText
    /**
     * Candidate level typed into the dialog, or 0 when the field is empty. confirmSetLevel saves
     * it only if it lies in 1..200.
     */
    private var newLimitLevel = 0

    private val _showLimitDialog = mutableStateOf(false)
    val showLimitDialog: State<Boolean> = _showLimitDialog

    private var mGroupId: String = ""

    override fun processError(throwable: Throwable) {
        reset()
        dismissLimitDialog()
    }

    fun setGroupId(groupId: String) {
        this.mGroupId = groupId
    }

    /**
     * 群等级开关
     * @param isOpenLevel 开关
     */
    fun levelLimitSwitch(isOpenLevel: Boolean) {
        // The switch is shown as on in both branches. On the off path it stays on until
        // closeLimitLevel's save sets it false, or until an error resets it.
        _isOpenLimitLevel.value = true
        if (isOpenLevel) {
            showLimitDialog()
        } else {
            closeLimitLevel()
        }
    }

    fun setLimitLevel(level: Int) {
        originLimitLevel = level
        // For example, setLimitLevel(0) shows Lv.0 with the switch off, and setLimitLevel(30)
        // shows Lv.30 with it on.
        _isOpenLimitLevel.value = level > 0
        _level.value = "Lv.$level"
    }

    fun showLimitDialog() {
        _showLimitDialog.value = true
    }

    fun dismissLimitDialog() {
        _showLimitDialog.value = false
        // Cancelling also reverts the label and switch, so if the saved level is 0, the switch
        // that opened the dialog flips back off.
        reset()
    }

    fun reset() {
        _level.value = "Lv.$originLimitLevel"
        _isOpenLimitLevel.value = originLimitLevel > 0
    }

    fun setNewLevel(level: String) {
        // Clearing the field also clears the candidate, so the user can delete every digit while
        // typing.
        if (level.isEmpty()) {
            _levelDialogText.value = level
            newLimitLevel = 0
            return
        }
        // Non-numeric or out-of-range input is ignored and keeps the previous text and candidate;
        // for example, typing 201 after 20 keeps 20.
        level.toIntOrNull()?.let {
            if (it in 1..200) {
                _levelDialogText.value = it.toString()
                newLimitLevel = it
            }
        }
    }


    fun confirmSetLevel() {
        vmScope.launch {
            _showLimitDialog.value = false
            // An empty field leaves newLimitLevel at 0, so confirming only restores the saved
            // state.
            if (newLimitLevel !in 1..200) {
                reset()
                return@launch
            }
            showLoading()
            val req = EditGroupInfoReq(
                groupNumber = mGroupId,
                limitLevel = newLimitLevel
            )
            GroupManagerRepo.editGroupLimitInfo(req)
            // Local state changes only after editGroupLimitInfo returns. If that call throws,
            // these lines are skipped.
            _level.value = "Lv.$newLimitLevel"
            originLimitLevel = newLimitLevel
            _isOpenLimitLevel.value = true
            // Listeners on this key receive the group id and the newly saved level.
            FlowBus.emit(
                "Group-joinGroupLevelChange",
                GroupChangeInfo(groupId = mGroupId, state = newLimitLevel)
            )
            dismissLoading()
        }
    }

    /**
     * 关闭群等级限制
     */
    private fun closeLimitLevel() {
        vmScope.launch {
            val req = EditGroupInfoReq(
                groupNumber = mGroupId,
                limitLevel = 0
            )
            GroupManagerRepo.editGroupLimitInfo(req)
            _level.value = "Lv.0"
            originLimitLevel = 0
            _isOpenLimitLevel.value = false
            // A state of 0 tells listeners that the limit was removed.
            FlowBus.emit(
                "Group-joinGroupLevelChange",
                GroupChangeInfo(
                    groupId = mGroupId,
                    state = 0
                )
            )
            dismissLoading()
        }
    }


    //</editor-fold>
}
