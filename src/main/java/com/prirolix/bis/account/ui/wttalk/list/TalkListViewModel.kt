/*
 * Holds the Compose state for a list of talk seats: the current user's own seat entry, the member
 * seats, and flags for the rename, delete and QR dialogs. On creation it injects routed services,
 * loads the list once, and reloads it whenever a string arrives on the "Account-talkRefresh" bus
 * channel. Rename and delete share the talkUser field: the show method stores the chosen item, and
 * the save or delete method reads its id, clears it, calls TalkRepo and then reloads the list.
 * Add, rename and delete each run in vmScope between showLoading and dismissLoading.
 */
package com.prirolix.bis.account.ui.wttalk.list

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.account.repo.TalkRepo
import com.prirolix.bis.account.repo.resp.TalkMeUser
import com.prirolix.bis.account.repo.resp.TalkUser
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TalkListViewModel(app: Application) : BaseBisViewModel(app) {

    //编辑名称对话框显示状态
    private val _isShowRenameDialog = mutableStateOf(false)
    val isShowReNameDialog: State<Boolean> = _isShowRenameDialog

    //删除对话框
    private val _isTalkDelDialog = mutableStateOf(false)
    val isTalkDelDialog: State<Boolean> = _isTalkDelDialog

    private val _qrItem = mutableStateOf<TalkUser?>(null)
    val qrItem: State<TalkUser?> = _qrItem

    //名称
    private val _name = mutableStateOf<String>("")
    val name: State<String> = _name

    private val _talkList = mutableStateListOf<TalkUser>()
    val talkList: List<TalkUser> = _talkList
    private val _talkMeUser = mutableStateOf<TalkMeUser?>(null)
    val talkMeUser: State<TalkMeUser?> = _talkMeUser
    //用户信息
    @Autowired
    @JvmField
    var userService: AccountService? = null
    /**
     * Falls back to an empty string when the service was not injected or has no user.
     */
    fun getUserAvatar(): String {
        return userService?.user?.avatar ?: ""
    }

    /**
     * Set by showRenameDialog or showTalkDelDialog; saveNameChange and deleteTalk read its id and
     * then reset it to null.
     */
    var talkUser: TalkUser? = null

    init {
        // Fills @Autowired fields such as userService before any method reads them.
        router().inject(this)
        vmScope.launch {
            launch {
                refreshConversationListUser()
            }
            launch {
                // collectLatest cancels a reload that is still running when a new event arrives,
                // so only the latest refresh finishes.
                FlowBus.autoRemoveCollect<String>("Account-talkRefresh").collectLatest { _: String ->
                    refreshConversationListUser()
                }
            }
        }
    }


    /**
     * 刷新会话用户列表
     */
    private suspend fun refreshConversationListUser() {
        val list = TalkRepo.talkList()
        _talkMeUser.value = list.seatData
        // Clears and refills the same snapshot list instead of replacing it, so talkList keeps
        // pointing at the state Compose observes.
        _talkList.clear()
        _talkList.addAll(list.seatMember)
    }

    /**
     * 添加会话
     */
    fun addConversation() {
        vmScope.launch {
            showLoading()
            TalkRepo.addConversation()
            refreshConversationListUser()
            dismissLoading()
        }
    }

    /**
     * 隐藏修改名称对话框
     */
    fun hideRenameDialog() {
        _name.value = ""
        _isShowRenameDialog.value = false
    }

    /**
     * 名称编辑
     */
    fun nameChange(it: String) {
        _name.value = it
    }

    /**
     * 修改名称
     */
    fun saveNameChange() {
        vmScope.launch {
            showLoading()
            // The id is captured and talkUser cleared before the suspend call, so a selection made
            // while the request runs is not reset afterwards.
            val id = talkUser?.id ?: ""
            talkUser = null
            TalkRepo.saveName(id, _name.value)
            refreshConversationListUser()
            // Closing the dialog also resets the edited name to an empty string.
            hideRenameDialog()
            dismissLoading()
        }
    }

    /**
     * 重命名对话框
     */
    fun showRenameDialog(item: TalkUser) {
        // Prefills the edit field with the current seatDesc, so saving without edits keeps the
        // same name.
        _name.value = item.seatDesc
        talkUser = item
        _isShowRenameDialog.value = true
    }

    /**
     * 删除对话
     */
    fun showTalkDelDialog(item: TalkUser) {
        talkUser = item
        _isTalkDelDialog.value = true
    }

    fun dismissDelTalkDialog() {
        _isTalkDelDialog.value = false
    }

    fun deleteTalk() {
        // This dialog closes at once, before the request, whereas the rename dialog closes only
        // after the reload.
        dismissDelTalkDialog()
        vmScope.launch {
            showLoading()
            val id = talkUser?.id ?: ""
            talkUser = null
            TalkRepo.releaseSeats(id)
            refreshConversationListUser()
            dismissLoading()
        }
    }

    fun showQRDialog(item: TalkUser) {
        // A non-null qrItem means the QR dialog is shown; dismissQrDialog hides it by setting the
        // value back to null.
        _qrItem.value = item
    }

    fun dismissQrDialog() {
        _qrItem.value = null
    }

    /**
     * 跳转编辑个人资料页面
     */
    fun toEditUserPage(user: TalkMeUser?) {
        router().build("/account/TalkActivity")
            .withString("id", user?.id ?: "")
            .withString("name", user?.seatTitle ?: userService?.user?.nickname)
            .withString("avatar", user?.seatLogo ?: userService?.user?.avatar)
            .navigation()
    }

    fun startChatPage(item: TalkUser) {
        startChatActivity(item.toJumpChatBean())
    }
}
