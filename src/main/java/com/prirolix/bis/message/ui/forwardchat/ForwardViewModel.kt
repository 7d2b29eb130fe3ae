/*
 * Keeps a conversation picker's select mode, search text, Compose selection list and the data for
 * a confirm dialog. In single-select mode a click puts just that conversation into the dialog
 * data. In multi-select mode it toggles the conversation in the selection and sets its isCheck
 * flag to match. The router fills accountService in init.
 */
package com.prirolix.bis.message.ui.forwardchat

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ForwardViewModel(application: Application)
    : BaseBisViewModel(application) {

    @Autowired
    lateinit var accountService: AccountService

    // 是否为多选模式
    private val _multiSelect = mutableStateOf(false)
    /**
     * Compose state, so readers recompose when updateSelectMode changes it; clickItem reads it on
     * each click.
     */
    val multiSelect: State<Boolean> = _multiSelect

    private val _searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    val searchQuery = _searchQuery.asStateFlow()

    private val _selectedList: SnapshotStateList<SelectData> = mutableStateListOf()

    private val _forwardDialogInfo = mutableStateOf<ForwardDialogInfo?>(null)
    val forwardDialogInfo: State<ForwardDialogInfo?> = _forwardDialogInfo

    init {
        router().inject(this)
    }

    fun getSelectedList(): List<SelectData> {
        return _selectedList
    }

    fun onSearchKey(search: String) {
        _searchQuery.value = search
    }

    fun updateSelectMode(multiSelect: Boolean) {
        this._multiSelect.value = multiSelect
    }

    /**
     * Toggle example in multi-select mode: with [A, B] selected, clicking B leaves [A] and clears
     * B's isCheck; clicking C gives [A, B, C].
     */
    fun clickItem(item: ConversationInfo) {
        if (!multiSelect.value) {
            showConfirm(ForwardDialogInfo(listOf(item.toSelectData())))
        } else {
            if (_selectedList.isNotEmpty()) {
                for (select in _selectedList) {
                    if (select.id == item.id) {
                        item.isCheck.value = false
                        // 找到并移除项
                        _selectedList.removeIf {
                            it.id == item.id
                        }
                        // Returning at once keeps the loop off the list it just changed and skips
                        // the add below.
                        return
                    }
                }
            }

            // 如果列表为空或没找到这个联系人，就添加它
            item.isCheck.value = true
            _selectedList.add(item.toSelectData())
        }
    }

    /**
     * Stores the given items themselves, without copying, and leaves every item's isCheck flag as
     * it is.
     */
    fun updateSelectedList(selectedList: List<SelectData>) {
        _selectedList.clear()
        _selectedList.addAll(selectedList)
    }

    fun showConfirm(forwardDialogInfo: ForwardDialogInfo) {
        _forwardDialogInfo.value = forwardDialogInfo
    }

    fun hideConfirm() {
        _forwardDialogInfo.value = null
    }
}
