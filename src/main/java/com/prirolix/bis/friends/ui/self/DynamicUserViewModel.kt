/*
 * Loads a user's dynamic groups from DynamicRepo, puts an extra "全部" entry at index 0, then
 * selects and scrolls to the group whose id matches originalSelectedGroupId, or to index 0 if none
 * matches. clickGroup and getGroupList share originalSelectedGroupId: clickGroup writes it and
 * each reload reads it back. Bus subscriptions made in init reload the list when a group is
 * created or deleted.
 */
package com.prirolix.bis.friends.ui.self

import android.app.Application

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf

import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 动态模块 - 用户详情页面 ViewModel
 */
class DynamicUserViewModel(val app: Application) : BaseBisViewModel(app) {
    /**
     * 原始记录的分组ID
     */
    var originalSelectedGroupId = ""

    // 内部分组列表
    private val _groupList = mutableStateListOf<DynamicGroupInfo>()

    // 公开分组列表
    val groupList: List<DynamicGroupInfo> get() = _groupList

    // 选中的分组
    private val _selectedGroupIndex = mutableIntStateOf(-1)
    val selectedGroupIndex: IntState = _selectedGroupIndex

    // 分组 lazyState
    val groupListState = LazyListState()

    /**
     * 获取用户动态分组
     */
    fun getGroupList() {
        vmScope.launch {
            val groups = DynamicRepo.getGroupList().map { it.toDynamicGroupInfo() }
            // Index 0 is the prepended entry, so each repo group's index in the list is one more
            // than in the repo result.
            val newGroups = groups.toMutableList().apply { add(0, DynamicGroupInfo("", "全部")) }
            _groupList.run {
                clear()
                addAll(newGroups)
            }
            // If the stored id no longer exists, for example after a deletion, selection falls
            // back to index 0.
            val index = newGroups.indexOfFirst { it.id == originalSelectedGroupId }
            if (index != -1) {
                clickGroup(index)
                groupListState.scrollToItem(index)
            } else {
                clickGroup(0)
                groupListState.scrollToItem(0)
            }
        }
    }

    /**
     * 点击分组(单选)
     * @param index 点击分组下标
     */
    fun clickGroup(index: Int) {
        if (_selectedGroupIndex.intValue != index) {
            _selectedGroupIndex.intValue = index
            // The index must lie within _groupList, or this line throws.
            originalSelectedGroupId = _groupList[index].id
        }
    }

    // region FlowBus Event
    private fun registerEvent() {
        vmScope.launch {
            // Each event starts a new getGroupList coroutine, so two events in a row can run two
            // reloads at the same time.
            launch { FlowBus.autoRemoveCollect<Unit>("Dynamic-GroupCreate").collectLatest { getGroupList() } }
            launch { FlowBus.autoRemoveCollect<String>("Dynamic-GroupDelete").collectLatest { getGroupList() } }
        }
    }

    init {
        registerEvent()
    }
    // endregion
}
