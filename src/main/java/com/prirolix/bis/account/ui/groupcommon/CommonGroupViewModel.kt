/*
 * Holds the common group list for one wtId as Compose state; loadData fetches it from AccountRepo
 * in vmScope, and toGroupChatActivity opens chat for a chosen entry.
 */
package com.prirolix.bis.account.ui.groupcommon

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.req.WtIdReq
import com.prirolix.bis.account.repo.resp.GroupMemberItemResp
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class CommonGroupViewModel(app: Application) : BaseBisViewModel(app) {

    init {
        // Runs at construction so accountService is set before any caller uses it.
        router().inject(this)
    }

    @Autowired
    lateinit var accountService: AccountService

    private val _list = mutableStateListOf<GroupMemberItemResp>()
    val list: List<GroupMemberItemResp> = _list

    /**
     * Starts true and is never reset, so only the first load shows as loading.
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading
    fun loadData(wtId: String) {
        vmScope.launch {
            showLoading()
            val list = AccountRepo.commonGroupListInfo(WtIdReq(wtId))
            // Clearing first replaces the list, so repeated loads don't duplicate entries.
            _list.clear()
            _list.addAll(list)
            _isLoading.value = false
            dismissLoading()
        }
    }

    fun toGroupChatActivity(it: GroupMemberItemResp) {
        startChatActivity(it.toJumpChatBean())
    }
}
