/*
 * Drives a search screen. Key changes pass through a shared flow where they are filtered,
 * debounced and switched to the latest repository lookup, and the results replace a Compose
 * snapshot list and mark the page successful. Friend requests, group joins and a bus event for
 * group-add applications each re-run the lookup with the current key, so the list refreshes.
 * Dialog state for a selected user is held in observable state fields. The init block injects the
 * account service through the router before any later method can use it.
 */
package com.prirolix.bis.contacts.ui.search

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.bis.contacts.repo.req.JoinGroupReq
import com.prirolix.bis.contacts.repo.req.SearchByIDReq
import com.prirolix.bis.contacts.repo.resp.SearchUser
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class SearchViewModel(application: Application) : BaseBisViewModel(application) {
    val TAG = "SearchViewModel"
    /**
     * Holds the text shown in the field and is set synchronously in onKeyChange, while searches
     * run later from the shared flow.
     */
    private val _searchKey = mutableStateOf("")
    val searchKey: State<String> = _searchKey

    /**
     * Uses no replay and no buffer, so emit suspends until the collector started in init takes the
     * value, and keys emitted with no collector are dropped.
     */
    private val _searchQuery = MutableSharedFlow<String>()

    private val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()

    private val _searchResult = mutableStateListOf<SearchUser>()

    val searchResult: SnapshotStateList<SearchUser> = _searchResult

    private val _showRequestFriendDialog = mutableStateOf(false)
    val showRequestFriendDialog: State<Boolean> = _showRequestFriendDialog

    // 控制发送申请好友的弹窗用户具体情况。
    private val _showDialogData = mutableStateOf<SearchUser?>(null)

    val showDialogData: State<SearchUser?> = _showDialogData

    // 服务
    @JvmField
    @Autowired
    var accountService: AccountService? = null

    init {
        router().inject(this)
        registerEvent()
        getVMScope().launch {
            // A blank key clears the list and puts the page into Loading without querying; for
            // example, deleting the last character sends "" and it stops here.
            searchQuery
                .filter {
                    // 只有当搜索词不为空时才继续
                    val isNotBlank = it.isNotBlank()
                    if (!isNotBlank) {
                        searchResult.clear()
                        searchResult.addAll(emptyList())
                        _statePage.value = UIState.Loading()
                    }
                    Log.e(TAG, "searchQuery->$it")

                    isNotBlank
                }
                .debounce(500)
                .flatMapLatest {
                    Log.e(TAG, "flatMapLatest->$it")
                    // An error in one lookup is logged and ends only that inner flow, so the outer
                    // collection keeps listening for later keys.
                    ContactsRepo.searchById(SearchByIDReq(it))
                        .catch { e -> Log.e(TAG, "catch->$e") }
                }
                .catch {
                    Log.e(TAG, "catch->$it")
                    flow<List<SearchUser>> { emptyList<SearchUser>() }
                }
                .collect {
                    Log.e(TAG, "collect->$it")
                    onSearchSuccess(it)
                }
        }
    }

    fun onKeyChange(key: String) {
        Log.e(TAG, key)
        _searchKey.value = key
        // Emitting from a coroutine keeps this call non-suspending for UI callers, since the emit
        // may suspend until the collector takes the value.
        getVMScope().launch {
            _searchQuery.emit(key)
        }
    }

    /**
     * Clearing before refilling leaves only the latest results in the list, and the page state is
     * then switched to Success.
     */
    private fun onSearchSuccess(result: List<SearchUser>) {
        searchResult.clear()
        searchResult.addAll(result)
        statePage.value = UIState.Success {}
    }

    /**
     * 显示好友请求信息界面
     * @param user 用户
     */
    fun showRequestFriendDialog(user: SearchUser) {
        // The user is set before the flag turns on, so the dialog has its data when it opens;
        // hideRequestDialog leaves this data in place.
        _showDialogData.value = user
        _showRequestFriendDialog.value = true
    }

    /**
     * 关闭好友请求入信息页码
     */
    fun hideRequestDialog() {
        _showRequestFriendDialog.value = false
    }

    /**
     * 发送好友申请
     * @param user 用户
     * @param info 输入入内容
     */
    fun requestFriend(user: SearchUser?, info: String) {
        // 网络请求逻辑
        getVMScope().launch {
            showLoading()
            // Only users with type 1 trigger the request, and a null wtId is sent as an empty
            // string; a null user or any other type skips the request but still refreshes the list
            // and shows the success toast.
            if (user?.type == 1) {
                // 发送申请逻辑处理即可
                accountService?.addRequestFriend(
                    user.wtId ?: "",
                    info,
                    user.userType
                )
            }
            // Repeats the lookup with the current key, and the toast and dismissLoading run only
            // after this collection finishes.
            ContactsRepo.searchById(SearchByIDReq(searchKey.value)).collect {
                onSearchSuccess(it)
            }
            Toaster.show("发送好友申请成功")
            dismissLoading()
        }
    }

    fun toUserCard(item: SearchUser) {
        // 进入个人信息界面
        accountService?.toUserCard(item.wtId ?: "", item.userType)
    }

    fun requestJoinGroup(groupId: String, type: Int) {
        getVMScope().launch {
            showLoading()
            // After joining, the results are refreshed and then the hosting screen is closed.
            ContactsRepo.joinToGroup(JoinGroupReq(groupId, type))
            ContactsRepo.searchById(SearchByIDReq(searchKey.value)).collect {
                onSearchSuccess(it)
            }
            dismissLoading()
            destroyActivity()
        }
    }

    fun toGroupPage(item: SearchUser) {
        // 跳转申请群聊
        router().build("/chat/GroupRequestActivity")
            .withString("id", item.groupNumber)
            .withString("name", item.name)
            .withString("number", this.number.toString())
            .withString("face", item.avatar)
            .withInt("type", 3)
            .navigation()
    }

    private fun registerEvent() {
        getVMScope().launch {
            launch {
                // Each "Group-GroupAddApply" bus event re-runs the lookup with the current key,
                // and collectLatest cancels a refresh still running when another event arrives.
                FlowBus.autoRemoveCollect<Unit>("Group-GroupAddApply")
                    .collectLatest {
                        // 重新请求数据
                        ContactsRepo.searchById(SearchByIDReq(_searchKey.value))
                            .catch {
                                flow<List<SearchUser>> { emptyList<SearchUser>() }
                            }
                            .collect {
                                onSearchSuccess(it)
                            }
                    }
            }
        }
    }
}
