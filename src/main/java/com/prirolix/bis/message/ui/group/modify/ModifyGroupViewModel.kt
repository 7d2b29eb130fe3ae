/*
 * Backs a screen that edits a conversation group, covering its name and the conversations in it.
 * loadInitData seeds the name and id, then loadConversation fetches the server membership into
 * both the visible selection list and oldSet. Results from the selection pages arrive over FlowBus
 * and are appended to that same list, and deleteConversation removes rows from it. saveGroupName
 * pushes the group, renames it when the name changed, then diffs oldSet against the final
 * selection to add and remove links before refreshing the group list and closing the page.
 * processError resends the group with the old name when a ModifyConversationException occurs.
 */
package com.prirolix.bis.message.ui.group.modify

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
import com.prirolix.bis.message.ui.group.add.UIConversationData
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.im.exception.ModifyConversationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ModifyGroupViewModel(application: Application) : BaseBisViewModel(application) {

    /**
     * This is the single holder of the current selection; Compose observes it, so every add,
     * remove or replace redraws the list.
     */
    private val _selectConversationItemList = mutableStateListOf<UIConversationData>()
    val selectConversationItemList: List<UIConversationData> = _selectConversationItemList

    private val _groupName = mutableStateOf("")
    val groupName: State<String> = _groupName

    var groupId: String? = ""

    /**
     * This is the name as loaded; saveGroupName compares against it to decide whether to rename,
     * and processError falls back to it.
     */
    private var oldGroupName = ""

    val oldSet = mutableSetOf<String>()
    val newSet = mutableSetOf<String>()

    init {
        // Three child coroutines, one per FlowBus key, let each selection source be collected
        // independently for the lifetime of vmScope.
        vmScope.launch {
            launch {
                FlowBus.autoRemoveCollect<Set<ConversationInfo>>("Conversation-selectConversation")
                    .collectLatest {
                        // Converted rows are gathered first and added with a single addAll, so the
                        // list changes once per emission.
                        val list = mutableListOf<UIConversationData>()
                        it.toList().forEach { conversationInfo ->
                            newSet.add(conversationInfo.conversationId)
                            list.add(conversationInfo.toUIConversationMangerBean())
                        }
                        _selectConversationItemList.addAll(list)
                    }
            }
            launch {
                FlowBus.autoRemoveCollect<List<SearchFriend>>("Conversation-selectFriend").collectLatest {
                    _selectConversationItemList.addAll(it.map {
                        with(UIConversationData) { it.toUiConversation() }
                    })
                }
            }
            launch {
                FlowBus.autoRemoveCollect<List<GroupInfo>>("Conversation-selectGroup").collectLatest {
                    _selectConversationItemList.addAll(it.map {
                        with(UIConversationData) { it.toUiConversation() }
                    })
                }
            }
        }
    }

    fun deleteConversation(item: UIConversationData) {
        // Matching is by conversationId, so every row with that id is removed, not only the given
        // instance.
        _selectConversationItemList.removeIf { it.conversationId == item.conversationId }
    }

    fun setGroupName(name: String) {
        // Input longer than 10 characters is dropped and the previous value kept; for example, an
        // 11-character paste leaves the field unchanged.
        if (name.length <= 10) {
            _groupName.value = name
        }
    }

    fun saveGroupName() {
        vmScope.launch {
            showLoading()
            // Saving with nothing selected shows a toast and stops before any repository call,
            // clearing the loading state on that path too.
            if (_selectConversationItemList.isEmpty()) {
                Toaster.show("请选择会话")
                dismissLoading()
                return@launch
            }
            //修改群分组
            ConversationGroupRepo.updateGroup(groupId ?: "", groupName.value, _selectConversationItemList.map {
                it.toNetBean()
            })
            // 如果名称发生修改
            if (oldGroupName != groupName.value) {
                // This runs before the membership calls below, which already pass the current
                // name.
                ConversationRepo.renameConversationGroup(
                    oldGroupName,
                    groupName.value
                )
            }
            // oldSet is the membership loaded from the server. It is diffed against the current
            // selection: loaded rows minus removed ones, plus every pick (conversation, friend, group).
            val pair = compareSets(oldSet, _selectConversationItemList.map { it.conversationId }.toSet())
            // 添加分组关联
            if (pair.second.isNotEmpty()) {
                ConversationRepo.addConversationsToGroup(_groupName.value, pair.second.toList())
            }
            //删除多余的关联
            if (pair.first.isNotEmpty()) {
                ConversationRepo.deleteConversationsFromGroup(_groupName.value, pair.first.toList())
            }

            ConversationGroupRepo.refreshGroupList()
            dismissLoading()
            destroyActivity()

        }
    }

    fun toAddConversationPage() {
        // The current ids are handed to the selection page under "selectedIdList".
        val arrayList = selectConversationItemList.map { it.conversationId }.toArrayList()
        router().build("/message/ConversationSelectActivity")
            .withStringArrayList("selectedIdList", arrayList)
            .navigation()
    }

    fun loadInitData(name: String,id:String) {
        _groupName.value = name
        groupId = id
        // This is set before the load starts, so saveGroupName's rename check compares against the
        // name the screen opened with.
        oldGroupName = name
        loadConversation(id)
    }

    /**
     * 比较两个集合的不同元素
     * @param oldSet 旧集合
     * @param newSet 新集合
     * @return 包含老集合和新集合中不同元素的对
     */
    private fun compareSets(oldSet: Set<String>, newSet: Set<String>): Pair<Set<String>, Set<String>> {
        // For example, old {a, b} and new {b, c} give ({a}, {c}): a is unlinked and c is linked.
        val onlyInOldSet = oldSet.subtract(newSet)
        val onlyInNewSet = newSet.subtract(oldSet)
        return Pair(onlyInOldSet, onlyInNewSet)
    }

    /**
     * 加载原会话
     */
    private fun loadConversation(id: String) {
        vmScope.launch {
            val sessionGroup = ConversationGroupRepo.sessionGroupByIdUser(IdReq(id))
            val map = mutableListOf<UIConversationData>()
            sessionGroup.relationList.forEach {
                oldSet.add(it.sessionId)
                map.add(it.toUIConversationMangerBean())
            }
            // Clearing first makes the server membership replace whatever the list held when the
            // load finished.
            _selectConversationItemList.clear()
            _selectConversationItemList.addAll(map)
        }
    }

    override fun isOverErrorProcess(): Boolean = true

    override fun processError(throwable: Throwable) {
        vmScope.launch {
            // Other throwables are not handled here; only this type resends updateGroup with
            // oldGroupName and the current selection.
            if (throwable is ModifyConversationException) {
                //修改群分组
                ConversationGroupRepo.updateGroup(groupId ?: "", oldGroupName, _selectConversationItemList.map {
                    it.toNetBean()
                })
            }
        }
    }

}
