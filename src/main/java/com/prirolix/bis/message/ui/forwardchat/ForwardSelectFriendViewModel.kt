/*
 * Holds the state of a friend picker for forwarding: a search query flow, a Compose-observable
 * list of chosen contacts, and the confirmation dialog content, where null hides the dialog. A tap
 * either opens the confirmation for one friend or, with multiSelect on, toggles that friend both
 * in the list and in its own selected flag.
 */
package com.prirolix.bis.message.ui.forwardchat

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 转发选择好友
 */
class ForwardSelectFriendViewModel(application: Application) : BaseBisViewModel(application) {

    init {
        router().inject(this)
    }

    @Autowired
    lateinit var accountService: AccountService

    /**
     * Picks clickItem's behaviour: confirm one friend, or toggle the selection.
     */
    var multiSelect = false

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    // 已选中的列表
    private val _selectedList = mutableStateListOf<SelectData>()
    val selectedList: List<SelectData>
        get() = _selectedList

    private val _forwardDialogInfo = mutableStateOf<ForwardDialogInfo?>(null)
    val forwardDialogInfo: State<ForwardDialogInfo?>
        get() = _forwardDialogInfo

    fun onSearchKey(search: String) {
        _searchQuery.value = search
    }

    fun setOriginalSelectedList(selectedList: List<SelectData>) {
        // Clearing first means a second call replaces the selection rather than appending to it.
        _selectedList.clear()
        // 拷贝一份
        val list = selectedList.map { it.copy() }
        _selectedList.addAll(list)
    }

    fun clickItem(item: SearchFriend) {
        if (!multiSelect) {
            // Single-select shows the dialog for just this friend and leaves the selection list
            // unchanged.
            showConfirm(ForwardDialogInfo(listOf(item.toSelectData())))
        } else {
            // If the friend is already chosen, unmark the row, drop every entry with that id, then
            // stop. Otherwise mark it and append it.
            _selectedList.find { it.id == item.userID }?.let {
                item.selected.value = false
                _selectedList.removeIf { selectData -> selectData.id == item.userID }
                return
            }
            item.selected.value = true
            _selectedList += item.toSelectData()
        }
    }

    fun showConfirm(forwardDialogInfo: ForwardDialogInfo) {
        _forwardDialogInfo.value = forwardDialogInfo
    }

    fun hideConfirm() {
        _forwardDialogInfo.value = null
    }
}
