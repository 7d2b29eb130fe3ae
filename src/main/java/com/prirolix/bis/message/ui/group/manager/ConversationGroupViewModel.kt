/*
 * Backs a screen for managing conversation groups: it observes the group list in
 * ConversationGroupRepo for the whole lifetime of the view model and splits each emission into the
 * ALL group, the shown groups and the hidden groups. The UI reads these as Compose state, reorders
 * shown groups with switchIndex, toggles visibility with showHide and deletes groups through a
 * confirm dialog. Renaming and adding open other screens by route, and saveGroup persists the
 * order and then closes the activity.
 */
package com.prirolix.bis.message.ui.group.manager

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.service.defaultList
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class ConversationGroupViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Shown groups (hideStatus 1) in display order; ALL is never placed here.
     */
    private val _show  = mutableStateListOf<ConversationGroupBean>()
    val show: List<ConversationGroupBean> = _show
    private val _all = mutableStateOf<ConversationGroupBean?>(null)
    val all: State<ConversationGroupBean?> = _all
    private val _hide  = mutableStateListOf<ConversationGroupBean>()
    val hide: List<ConversationGroupBean> = _hide

    private val _isSave  = mutableStateOf(false)
    val isSave: State<Boolean> = _isSave

    /**
     * Snapshot of the shown order from the latest emission, which switchIndex compares against.
     */
    private val originalShow = mutableListOf<ConversationGroupBean>()

    // 准备弹窗
    private val _isShowDel  = mutableStateOf(false)
    val showDel: State<Boolean> = _isShowDel

    // 准备删除的分组
    var mSelect: ConversationGroupBean? = null

    // 原始会话组数据
    private val originalConversation = mutableListOf<ConversationGroupBean>()

    /**
     * Each emission rebuilds all three lists, so local moves are replaced when the repo publishes
     * again.
     */
    private val observer = Observer<List<ConversationGroupBean>>{ groupListData->
        processConversationGroupData(groupListData.toMutableList())
    }

    init {
        // observeForever has no lifecycle owner, so the observer must be removed in onCleared.
        ConversationGroupRepo.groupLiveData.observeForever(observer)
    }

    // 比较两个列表顺序是否变化
    fun <T> hasOrderChanged(oldList: List<T>, newList: List<T>): Boolean {
        // For example, [A,B] against [B,A] gets past the size check and returns true at index 0.
        if (oldList.size != newList.size) return true
        for (i in oldList.indices) {
            if (oldList[i] != newList[i]) return true
        }
        return false
    }


    /**
     * 处理会话组 列表
     */
    private fun processConversationGroupData(groupListData : List<ConversationGroupBean>) {
        val processedGroups = groupListData.map { group ->
            when {
                // ALL gets type 100, any other name in defaultList gets 101, and every other group
                // gets 102.
                defaultList.contains(group.groupName) -> {
                    if (group.groupName == ALL) {
                        group.groupType = 100
                    } else {
                        group.groupType = 101
                    }
                }
                else -> group.groupType = 102
            }
            // The type is set on the incoming object before copying, so both the repo's object and
            // the copy carry it.
            group.copy()
        }.toMutableList()

        // 保存原始数据
        originalConversation.clear()
        // Kept complete, including ALL, because it is passed to updateGroup.
        originalConversation.addAll(processedGroups)

        // 获取并移除 ALL
        val allGroup = processedGroups.findLast { it.groupName == ALL }
        allGroup?.let { processedGroups.remove(it) }

        _show.clear()
        _hide.clear()
        // A group whose hideStatus is neither 1 nor 0 ends up in neither list.
        _show.addAll(processedGroups.filter { it.hideStatus == 1 })
        _hide.addAll(processedGroups.filter { it.hideStatus == 0 })
        originalShow.clear()
        originalShow.addAll(_show)

        _all.value = allGroup
    }

    /**
     * 重命名分组
     */
    fun modifyGroupName(it:ConversationGroupBean){
        router().build("/message/ModifyGroupAddActivity")
            .withString("id", it.id)
            .withString("groupName", it.groupName)
            .navigation()
    }

    fun selectDeleteGroupName(it:ConversationGroupBean){
        mSelect = it
        _isShowDel.value = true
    }

    fun deleteGroup() {
        dismissConfirmDialog()
        // If nothing was selected, the coroutine does nothing. The list is refreshed after the
        // delete so the observer rebuilds the screen.
        getVMScope().launch {
            mSelect?.let {group ->
                showLoading()
                ConversationGroupRepo.delGroup(group.id)
                ConversationGroupRepo.refreshGroupList()
                ConversationRepo.deleteConversationGroup(group.groupName)
                dismissLoading()
            }
        }
    }

    /**
     * 新增分组
     */
    fun addGroup(){
        router().build("/message/ConversationGroupAddActivity")
            .navigation()
    }

    /**
     * 显示、隐藏分组
     */
    fun showHide(data:ConversationGroupBean){
        getVMScope().launch {
            showLoading()
            // The current hideStatus is sent, and the group is moved according to that same value.
            val isSuccess = ConversationGroupRepo.hideGroup(data.id,data.hideStatus)
            if (isSuccess) {
                if (data.hideStatus == 0) {
                    _show.removeIf { it.id == data.id }
                    if (!_hide.contains(data)) _hide.add(data)
                } else {
                    _hide.removeIf { it.id == data.id }
                    if (!_show.contains(data)) _show.add(data)
                }
            }
            // These steps run whether or not hideGroup succeeded.
            _isSave.value = true
            ConversationGroupRepo.updateGroup(showGroupList,originalConversation)
            dismissLoading()
        }
    }

    /**
     * The shown groups with ALL, when present, put first.
     */
    private val showGroupList : List<ConversationGroupBean> get() {
        val result = _show.toMutableList()
        all.value?.let { allVal ->
            result.add(0, allVal)
        }
        return result
    }

    /**
     * 交换 两个分组的 index
     */
    fun switchIndex(from :Any,to:Any){
        try {
            // Ids are matched with equals against the untyped arguments.
            val _fIndex = _show.indexOfFirst { it.id == from }
            val _tIndex = _show.indexOfFirst { it.id == to }
            // An unknown id (a row that is not a shown group) leaves the list unchanged.
            if (_fIndex < 0 || _tIndex < 0) return
            val item = _show.removeAt(_fIndex)
            // For example, with [A,B,C] and a move from A to C, A is removed at 0 to give [B,C],
            // then inserted at 2 to give [B,C,A].
            _show.add(_tIndex, item)
            _isSave.value = hasOrderChanged(originalShow,_show)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 保存 会话组顺序
     */
    fun saveGroup(){
        getVMScope().launch {
            showLoading()
            // Without an ALL group nothing is sent, but the list is still refreshed and the
            // activity still closes.
            all.value?.let { allVal->
                val ids = (listOf(allVal) + _show + _hide).map { it.id }
                ConversationGroupRepo.saveSortGroup(ids)
                ConversationGroupRepo.updateGroup(showGroupList, originalConversation)
            }
            ConversationGroupRepo.refreshGroupList()
            dismissLoading()
            destroyActivity()
        }
    }

    fun dismissConfirmDialog(){
        _isShowDel.value = false
    }


    override fun onCleared() {
        super.onCleared()
        ConversationGroupRepo.groupLiveData.removeObserver(observer)
    }


}
