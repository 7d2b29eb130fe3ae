/*
 * Keeps a group list and at most one selected group as Compose state for a picker screen. Callers
 * first set the preselected groups, then load; loading fetches from DynamicRepo and selects only
 * the fetched groups whose id appears in that preselection. Clicks toggle the selection, and
 * create or delete go through the repository and post an event on FlowBus.
 */
package com.prirolix.bis.friends.ui.group

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.launch

class DynamicGroupViewModel(val app: Application) : BaseBisViewModel(app) {

    private val _initialized = mutableStateOf(false)
    val initialized: State<Boolean> = _initialized

    private val _groupList = mutableStateListOf<DynamicGroupInfo>()
    val groupList: List<DynamicGroupInfo>
        get() = _groupList

    private val originalSelectedGroupList = mutableListOf<DynamicGroupInfo>()

    private val _selectedGroupList = mutableStateListOf<DynamicGroupInfo>()
    val selectedGroupList: List<DynamicGroupInfo>
        get() = _selectedGroupList

    /**
     * Clears the current selection; it is rebuilt from this list only by the next loadGroupList
     * call.
     */
    fun updateOriginalSelectedGroupList(groupList: List<DynamicGroupInfo>) {
        originalSelectedGroupList.clear()
        originalSelectedGroupList.addAll(groupList)

        _selectedGroupList.clear()
    }

    fun loadGroupList() {
        vmScope.launch {
            val newGroupList = DynamicRepo.getGroupList().map { it.toDynamicGroupInfo() }

            // Selection is matched by id against the preselection, not the current clicks, so
            // every reload discards clicks; e.g. preselected ids {a, b} and fetched a, c give [a].
            _selectedGroupList.apply {
                // 选中的默认处理
                val newSelectedGroupList = newGroupList.filter { newGroupInfo ->
                    originalSelectedGroupList.any { oldGroupInfo ->
                        oldGroupInfo.id == newGroupInfo.id
                    }
                }
                clear()
                addAll(newSelectedGroupList)
            }

            _groupList.apply {
                clear()
                addAll(newGroupList)
            }

            _initialized.value = true
        }
    }

    fun createGroup(name: String) {
        vmScope.launch {
            DynamicRepo.createGroup(name)
            // This starts its own coroutine, so the event below is posted without waiting for the
            // reload.
            loadGroupList()

            FlowBus.emit("Dynamic-GroupCreate", Unit)
        }
    }

    fun clickGroup(groupInfo: DynamicGroupInfo) {
        // With single selection, clicking the selected group empties the selection, and clicking
        // any other group replaces it.
        val selected = _selectedGroupList.any { it.id == groupInfo.id }
        _selectedGroupList.clear()
        if (!selected) {
            _selectedGroupList.add(groupInfo)
        }
    }

    fun deleteGroup(groupId: String) {
        vmScope.launch {
            showLoading()
            DynamicRepo.deleteGroup(listOf(groupId))
            // Both lists are pruned locally by id instead of reloading.
            _groupList.removeIf { it.id == groupId }
            _selectedGroupList.removeIf { it.id == groupId }
            FlowBus.emit("Dynamic-GroupDelete", groupId)
            dismissLoading()
        }
    }

}
