package com.prirolix.bis.contacts.ui.friendreqlist

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.bis.contacts.repo.resp.UserApplyFriendsVo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import kotlinx.coroutines.launch

class FriendRequestListViewModel(application: Application) : BaseBisViewModel(application) {

    @JvmField
    @Autowired
    var accountService: AccountService? = null

    private val _requestResult = mutableStateListOf<UserApplyFriendsVo>()
    val requestFiendList: List<UserApplyFriendsVo>
        get() = _requestResult

    private val _isSelectModel = mutableStateOf(false)
    val isSelectModel: State<Boolean>
        get() = _isSelectModel

    private val _isSelectCount = mutableIntStateOf(0)
    val selectCount: State<Int>
        get() = _isSelectCount

    private val _showDeleteApplyDialog = mutableStateOf(false)
    val showDeleteApplyDialog: State<Boolean>
        get() = _showDeleteApplyDialog
    private var isAutoDismissDialogCleanCheckData: Boolean = false
    private val _checkIdList = mutableStateListOf<String>()
    val checkIdList: SnapshotStateList<String>
        get() = _checkIdList
    init {
        // Fills accountService through ARouter. If no AccountService provider is registered it
        // stays null, and every accountService?. call below is skipped without an error.
        router().inject(this)
    }
    fun getApplyFriendList() {
        // 获取申请或者被邀请好友列表
        getVMScope().launch {
            val list = ContactsRepo.getRequestFriendList()
            // Replaces the entries already held, so loading again does not duplicate them.
            _requestResult.clear()
            _requestResult.addAll(list)
            _statePage.value = UIState.Success()
        }
    }

    fun applyUser(item : UserApplyFriendsVo, refuseOrAgree : Int){
        getVMScope().launch {
            showLoading()
            accountService?.applyFried(item.applyWtId ?: "", refuseOrAgree)
            // The row redraws only when the list holds a changed entry.
            val index = _requestResult.indexOf(item)
            if (index >= 0) _requestResult[index] = item.copy(applyStatus = 1)
            dismissLoading()
        }
    }

    fun setRead(){
        getVMScope().launch {
            ContactsRepo.setRead()
            FlowBus.emit("FriendRelationShip-Friend-Request-Number-Refresh","")
        }
    }

    fun onCheckUser(item : UserApplyFriendsVo, isClick : Boolean){
        if (isClick){
            // No duplicate check is made, so the count below is the list size, not the number of
            // distinct ids.
            _checkIdList.add(item.id)
        }else{
            _checkIdList.remove(item.id)
        }
        _isSelectCount.intValue = checkIdList.size
    }

    fun setSelectModel(isSelectModel:Boolean){
        // With an empty list the mode can only be switched off, never on.
        if (requestFiendList.isNotEmpty()){
            // 只有好友列表不为空时，可以管理
            _isSelectModel.value = isSelectModel
        }else if(_isSelectModel.value){
            // 只有好友列表为空时，才能关闭可管理状态
            _isSelectModel.value = false
        }
        // Runs on every false request, even when the mode was already off.
        if (!isSelectModel){
            // 退出可管理状态
            clearSelectData()
        }
    }

    private fun clearSelectData() {
        _isSelectCount.intValue = 0
        _checkIdList.clear()
    }

    fun deleteFriendRequestHistory(){
        // 删除好友申请历史
        getVMScope().launch {
            // An empty selection returns before the loading indicator, so the dialog stays open.
            if (_checkIdList.isEmpty())return@launch
            showLoading()
            // Copy first, because clearSelectData empties _checkIdList, which both the delete call
            // and the removal below need.
            val list : ArrayList<String> = _checkIdList.toArrayList()
            clearSelectData()
            accountService?.deleteFriendApply(list)
            _requestResult.removeAll { item -> list.contains(item.id) }
            hideDeleteApplyDialog()
            dismissLoading()
        }
    }

    fun hideDeleteApplyDialog(){
        _showDeleteApplyDialog.value = false
    }

    fun showDeleteApplyDialog(isAutoClearSelect : Boolean = false){
        isAutoDismissDialogCleanCheckData = isAutoClearSelect
        _showDeleteApplyDialog.value = true
    }

    fun toUserCard(item : UserApplyFriendsVo){
        // A null applyWtId is passed as an empty string.
        accountService?.toUserCard(item.applyWtId ?: "", item.applySource, true)
    }

}
