/*
 * Backs a one-to-one chat settings screen with Compose state for pinning, do-not-disturb, folding,
 * clearing history and opening related pages. setChatInfo must be called first, because the
 * actions that use the chat read its id from chatInfo and fall back to an empty string when it is
 * unset. setChatInfo loads the friend profile and the conversation flags in parallel. Each setter
 * calls the repository or the event bus, then copies the new value into its state once that call
 * returns.
 */
package com.prirolix.bis.chat.ui.setting.single

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.ui.setting.group.info.isFold
import com.prirolix.bis.common.datamodel.FoldConversation
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatSettingViewModel(app: Application) : BaseBisViewModel(app) {
    @JvmField
    var userService: AccountService? = null

    /**
     * Each private mutable state below is exposed only as a read-only State, so the screen can
     * observe the values while only this view model writes them.
     */
    private val _chatInfo = mutableStateOf<ChatInfo?>(null)
    val chatInfo: State<ChatInfo?> = _chatInfo

    private val _userInfo = mutableStateOf<UserInfo?>(null)
    val userInfo: State<UserInfo?> = _userInfo

    private val _isTop = mutableStateOf(false)
    val top: State<Boolean> = _isTop
    private val _fold = mutableStateOf(false)
    val fold: State<Boolean> = _fold
    private val _doNotDisturb = mutableStateOf(false)
    val doNotDisturb: State<Boolean> = _doNotDisturb
    private val _isShowDel = mutableStateOf(false)
    val showDel: State<Boolean> = _isShowDel

    init {
        // injects userService through the generated syringe
        router().inject(this)
    }

    fun setChatInfo(chatInfo: ChatInfo?) {
        _chatInfo.value = chatInfo
        vMScope.launch {
            // The two child launches run concurrently, so the profile and the conversation flags
            // can arrive in either order.
            launch {//init user
                _userInfo.value = userService?.getFriedUser(chatInfo?.id ?: "")
            }

            launch {// init top/disturb
                val c = getConversation()
                _isTop.value = c?.isPinned == true
                // 2: receive without notification
                _doNotDisturb.value = c?.recvOpt == 2
                _fold.value = c.isFold()
            }
        }
    }

    fun setConversationTop(isTop: Boolean) {
        vMScope.launch {
            ChatRepo.setConversationTop(false, chatInfo.value?.id ?: "", isTop)
            // The state changes only after the repository call returns, so a call that throws
            // leaves the switch unchanged.
            _isTop.value = isTop
        }
    }

    fun setDoNotDisturb(value: Boolean) {
        val id = chatInfo.value?.id ?: ""
        // Type 2 is handled as a group chat. Any other type takes the one-to-one route, keyed by
        // the current user's wtId and the peer id.
        val isGroup = chatInfo.value?.type == 2
        vMScope.launch {
            if (isGroup) {
                ChatRepo.setDoNotDisturb(groupId = id, isGroup = true, isDoNotDisturb = value)
            } else {
                ChatRepo.setDoNotDisturb(user1 = userService?.user?.wtId ?: "", user2 = id, isGroup = false, isDoNotDisturb = value)
            }
            _doNotDisturb.value = value
            // Changing do-not-disturb in either direction unfolds a folded conversation.
            if (_fold.value) setFold(false)
        }
    }

    /**
     * 获取会话信息
     */
    private suspend fun getConversation(): V2TIMConversation? = ChatRepo.getConversation("c2c_" + chatInfo.value?.id)

    fun dismissConfirmDialog() {
        _isShowDel.value = false
    }

    fun clearMessage() {
        // The dialog closes before the clear starts.
        _isShowDel.value = false
        vMScope.launch {
            ChatRepo.clearC2CHistoryMessage(chatInfo.value?.id ?: "")
            val data = HashMap<String, Any>()
            data["friendId"] = chatInfo.value?.id ?: ""
            // Other TUICore listeners learn from the friendId entry whose history was cleared.
            TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", data)
        }
    }


    fun showDelMessageDialog() {
        _isShowDel.value = true
    }

    fun toUserInfoPage() {
        userService?.toUserCard(chatInfo.value?.id ?: "")
    }

    /**
     * 查找聊天记录；没有聊天信息时不跳转
     */
    fun toSearchMessagePage() {
        chatInfo.value?.let {
            router().build("/chat/ChatHistory")
                .withSerializable("chatInfo", it)
                .navigation()
        }
    }

    fun toSettingBg() {
        val build = router().build("/chat/settingBG")
        build.withString("id", chatInfo.value?.id ?: "").withInt("type", 1).navigation()
    }

    private fun registerEvent() {
        iOScope.launch {
            FlowBus.autoRemoveCollect<String>(
                "Chat-chatSetChatBGSuccess"
            ).collectLatest {
                destroyActivity()
            }
        }
    }

    fun setFold(it: Boolean) {
        iOScope.launch {
            // The fold change is broadcast on FlowBus, keyed by the c2c_ conversation id. The
            // local state updates only after emit returns.
            FlowBus.emit("Conversation-FOLD_CONVERSATION", FoldConversation("c2c_" + chatInfo.value?.id, it))
            _fold.value = it
        }
    }
}
