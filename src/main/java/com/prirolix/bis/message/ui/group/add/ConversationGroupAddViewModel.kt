/*
 * Builds a new conversation group from the user's choices. Three FlowBus channels each add picked
 * conversations, friends or groups to one observable selection list, which the user can trim and
 * pair with a name. Saving sends that list to ConversationGroupRepo, records the same ids through
 * ConversationRepo, refreshes the group list and closes the screen. If an AddConversationException
 * reaches processError, the group is deleted by its current name.
 */
package com.prirolix.bis.message.ui.group.add

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.req.AddConversationGroupReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.im.exception.AddConversationException

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConversationGroupAddViewModel(application: Application) : BaseBisViewModel(application) {

    /**
     * Backing list that the UI observes. Each channel converts its items to UIConversationData
     * before they are added here.
     */
    private val _selectConversationItemList = mutableStateListOf<UIConversationData>()
    val selectConversationItemList: List<UIConversationData>
        get() = _selectConversationItemList


    // 分组名
    private val _groupName = mutableStateOf("")
    val groupName: State<String>
        get() = _groupName

    init {
        getVMScope().launch {
            launch {
                FlowBus.autoRemoveCollect<Set<ConversationInfo>>("Conversation-selectConversation")
                    .collectLatest {
                        // addAll appends without checking ids, so an item that arrives twice is
                        // listed twice.
                        _selectConversationItemList.addAll(it.toList().map { it.toUIConversationMangerBean() })
                    }
            }

            launch {
                FlowBus.autoRemoveCollect<List<SearchFriend>>("Conversation-selectFriend")
                    .collectLatest {
                        _selectConversationItemList.addAll(it.map { item ->
                            with(UIConversationData) { item.toUiConversation() }
                        })
                    }
            }

            launch {
                FlowBus.autoRemoveCollect<List<GroupInfo>>("Conversation-selectGroup")
                    .collectLatest {
                        _selectConversationItemList.addAll(it.map { item ->
                            with(UIConversationData) { item.toUiConversation() }
                        })
                    }
            }
        }
    }

    override fun isOverErrorProcess(): Boolean {
        return true
    }

    override fun processError(throwable: Throwable) {
        getVMScope().launch {
            if (throwable is AddConversationException) {
                ConversationRepo.deleteConversationGroup(groupName.value)
            }
        }
    }

    fun deleteConversation(item: UIConversationData) {
        // Removes every entry with a matching conversationId, including duplicates.
        _selectConversationItemList.removeIf { i -> i.conversationId == item.conversationId }
    }

    fun setGroupName(name: String) {
        // Input longer than 10 characters is dropped and the previous name stays. For example, an
        // 11-character edit leaves the old name unchanged.
        if (name.length <= 10) {
            _groupName.value = name
        }
    }


    fun saveGroupName() {
        getVMScope().launch {

            // An empty selection shows a toast and returns before the loading indicator appears.
            if (selectConversationItemList.isEmpty()) {
                Toaster.show("请选择会话")
                return@launch
            }

            showLoading()
            val list = _selectConversationItemList.map {
                it.toNetBean()
            }
            val req = AddConversationGroupReq(
                _groupName.value,
                list.toArrayList()
            )
            // These calls run one after another in a single coroutine. The remote create finishes
            // before the local record, the refresh and closing the activity.
            ConversationGroupRepo.createConversationGroup(req)


            val ids = selectConversationItemList.map {
                it.conversationId
            }
            // The local record is keyed by the same group name that processError uses for
            // deletion.
            ConversationRepo.createConversationGroup(groupName.value, ids)

            ConversationGroupRepo.refreshGroupList()
            dismissLoading()
            destroyActivity()
        }
    }


    fun toAddConversationPage() {
        // Sends the current ids so the selection page knows what is already chosen.
        val list = selectConversationItemList.map { it.conversationId }
        router().build("/message/ConversationSelectActivity")
            .withStringArrayList("selectedIdList", list.toArrayList())
            .navigation()
    }
}
