/*
 * Backs one tab of the conversation list, filtered to the supplied conversationGroup, and keeps
 * its conversations in a sorted Compose state list. At creation it injects router services,
 * subscribes to FlowBus conversation and group events, starts scroll tracking and asks for the
 * first page. Pages are fetched with loadSeq and stop once isLoadOK is set, both updated by
 * processLoadConversationList. Most list changes rebuild the whole list from a union or difference
 * and re-sort it. Selection is kept in mSelectList together with each item's isCheck state, and
 * groupViewModel is told whether everything is selected.
 */
package com.prirolix.bis.message.ui.list2

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.AnnotatedString
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.service.AT_ME_CHAT
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.service.GROUP_CHAT
import com.prirolix.bis.message.service.SINGLE_CHAT
import com.prirolix.bis.message.service.UNREAD_CHAT
import com.prirolix.bis.message.service.filterMap
import com.prirolix.bis.message.utils.WTConversationLog
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConversationListViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Filled, together with chatService, by router().inject(this) in init, so neither is usable
     * before construction finishes.
     */
    @Autowired
    lateinit var accountService: AccountService

    // 方便调用
    @Autowired
    @JvmField
    var chatService: ChatService? = null

    // 当前加载页面的序号 根据最后一个序号来加载 下一页数据 请传0
    var loadSeq: Long = 0

    // 是否 已加载完 所有会话
    var isLoadOK = false

    /************************************************需要传入的参数开始*************************************************/
    //需要加入到这个列表的信息
    var conversationGroup: ConversationGroupBean? = null
    /**
     * All calls on it are null-safe, so selection and refresh still work locally when
     * setGroupViewModel was never called.
     */
    internal var groupViewModel: ConversationListGroupViewModel? = null

    /************************************************需要传入的参数结束*************************************************/

    internal val _showDelConversationDialog = mutableStateOf(false)

    /**
     * Read-only view of the dialog flag; only this class and same-module code can change it.
     */
    val showDelConversationDialog: State<Boolean>
        get() = _showDelConversationDialog

    internal val _showBottomConversationManagerDialog = mutableStateOf(false)

    val showBottomConversationManagerDialog: State<Boolean>
        get() = _showBottomConversationManagerDialog

    /**
     * Starts true and is cleared only after a page has been processed, so it stays true until the
     * first load completes.
     */
    private val _isLadingPage = mutableStateOf(true)

    val isLadingPage: State<Boolean>
        get() = _isLadingPage
    // 用于展示的列表
    internal val _listConversationList = mutableStateListOf<ConversationInfo>()

    //根据UI刷新时临时的会话
    val listConversationList: List<ConversationInfo>
        get() = _listConversationList

    // 列表相关状态
    val listState: LazyListState = LazyListState()

    // 列表 滚动的 下标和偏移量记录
    internal var previousOffset = 0
    /**
     * Scroll position memory; reset() sets both back to 0 together with scrolling the list to the
     * top.
     */
    internal var previousIndex = 0

    /**
     * Holds the same list object as ConversationGroupRepo, not a copy, so folded conversations
     * added by refreshHistory in the ALL tab show here.
     */
    val mFoldList: List<ConversationInfo> = ConversationGroupRepo._mFoldList
    /**
     * A set, so an item cannot be selected twice; contains and remove depend on ConversationInfo
     * equality.
     */
    internal val mSelectList = mutableSetOf<ConversationInfo>()


    /**
     * Injection runs first so the services exist before any collector or loader can use them.
     */
    init {
        router().inject(this)

        processConversation()
        addScrollListener()

        // 加载新会话列表
        refreshHistory()

        // Each observer runs in its own child coroutine so that one suspending collection does not
        // block the other.
        getVMScope().launch {
            launch {
                observeFirstLoad(this@ConversationListViewModel)
            }

            launch {
                observeSecondLoad(this@ConversationListViewModel)
            }
        }
    }

    fun setGroupViewModel(groupViewModel: ConversationListGroupViewModel) {
        this.groupViewModel = groupViewModel
    }

    fun setFold(item: ConversationInfo) {
        getVMScope().launch {
            doSetFold(item)
        }
    }

    fun setTopConversation(itemData: ConversationInfo?) {
        if (itemData != null) {
            getVMScope().launch {
                doSetTopConversation(itemData)
            }
        }
    }

    fun setDoNotDisturb(item: ConversationInfo) {
        getVMScope().launch {
            doSetDoNotDisturb(item)
        }
    }

    fun getDisplayMessage(lastMessage: V2TIMMessage?): AnnotatedString {
        // With no chatService or no last message, an empty string is shown as the last message.
        return lastMessage?.let { chatService?.getMessageDisplayString(it) } ?: AnnotatedString("")
    }

    /**
     * collect() suspends until its flow ends, so each event subscription gets its own coroutine;
     * all nine then run side by side within the view model scope.
     */
    private fun processConversation() {
        getVMScope().launch {
            FlowBus.autoRemoveCollect<List<ConversationInfo>>("Conversation-onNewConversation").newConversationFlow(this@ConversationListViewModel)
                .collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<List<ConversationInfo>?>("Conversation-onConversationChanged").conversationChangedFlow(
                this@ConversationListViewModel
            ).collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<List<String>>("Conversation-onConversationDeleted").conversationDeletedFlow(this@ConversationListViewModel)
                .collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<String>("Conversation-onUserStatusChanged").userStatusFlow(this@ConversationListViewModel)
                .collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<Any?>("Conversation-onConversationGroupCreated")
                .groupCreatedFlow(this@ConversationListViewModel).collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<String>("Conversation-onConversationGroupDeleted").groupDeletedFlow(this@ConversationListViewModel)
                .collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<Any?>("Conversation-onConversationGroupNameChanged").groupNameChangedFlow(
                this@ConversationListViewModel
            ).collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<Any?>("Conversation-onConversationsAddedToGroup")
                .addedToGroupFlow(this@ConversationListViewModel).collect()
        }

        getVMScope().launch {
            FlowBus.autoRemoveCollect<Any?>("Conversation-onConversationsDeletedFromGroup").deletedFromGroupFlow(
                this@ConversationListViewModel
            ).collect()
        }
    }

    // 跳转到聊天页面
    fun toChatPage(item: ConversationInfo) {
        startChatActivity(item.toJumpChatBean())
    }

    /**
     * Splits incoming conversations into buckets and merges only those that belong to this tab.
     * Example: a group conversation with unRead 3 and atType 2 lands in listGroup, listUnRead and
     * listAt, so it appears in the GROUP_CHAT, UNREAD_CHAT and AT_ME_CHAT tabs.
     */
    internal fun addListToConversion(newList: List<ConversationInfo>) {
        WTConversationLog.i("zshh", "newList:${newList.size}")
        if (newList.isEmpty()) return

        // 根据当前属于哪个分组 判断是否需要 新增会话
        val listSingle = mutableListOf<ConversationInfo>()
        val listGroup = mutableListOf<ConversationInfo>()
        val listUnRead = mutableListOf<ConversationInfo>()
        val listAt = mutableListOf<ConversationInfo>()
        val listOther = mutableListOf<ConversationInfo>()
        newList.forEach { conversation ->
            if (!conversation.isGroup) {
                listSingle.add(conversation)
            } else if (conversation.isGroup) {
                listGroup.add(conversation)
            }
            // A conversation counts as unread if either mark flag is set or its counter is above
            // zero.
            if (conversation.isMarkLocalUnread || conversation.isMarkUnread || conversation.unRead.value > 0) {
                listUnRead.add(conversation)
            }
            // Only atType values 1, 2 and 3 place a conversation in the mention bucket.
            when (conversation.atType) {
                in 1..3 -> {
                    listAt.add(conversation)
                }

                else -> {}
            }
            conversation.conversationGroupList?.run {
                // Catches conversations tagged with this tab's group name; with no group the
                // lookup uses an empty name.
                if (contains(conversationGroup?.groupName ?: "")) {
                    listOther.add(conversation)
                }
            }
        }
        // Names other than the five built-in tabs give an empty list here and rely on listOther
        // instead.
        val listCurrent = when {
            conversationGroup?.groupName == ALL -> newList
            conversationGroup?.groupName == SINGLE_CHAT -> listSingle
            conversationGroup?.groupName == GROUP_CHAT -> listGroup
            conversationGroup?.groupName == UNREAD_CHAT -> listUnRead
            conversationGroup?.groupName == AT_ME_CHAT -> listAt
            else -> emptyList()
        }
        if (listCurrent.isNotEmpty()) {
            addConversation2List(_listConversationList.toMutableList(), listCurrent)
        }
        // Reads _listConversationList again, so it merges onto the result of the previous merge
        // rather than the older snapshot.
        if (listOther.isNotEmpty()) {
            // 同步分组中个的会话
            addConversation2List(_listConversationList.toMutableList(), listOther)
        }
    }

    /**
     * Takes folded conversations out of the visible list. Example: 10 shown, 2 of them in
     * foldConversionList, gives 8, so the list is rebuilt; if none match, the sizes are equal and
     * nothing is rewritten.
     */
    internal fun deleteFoldListInAllListConversation(foldConversionList: List<ConversationInfo>) {
        if (foldConversionList.isEmpty()) return
        val allList = this.listConversationList.toMutableList()
        val newList = allList.subtract(foldConversionList.toSet())
        if (allList.size != newList.size) {
            addConversation2List(newList.toMutableList(), emptyList())
        }
    }


    fun toFoldPage() {
        router().build("/message/ConversationFoldActivity").navigation()
    }

    // 处理加载的会话数据
    private fun processLoadConversationList(listData: Triple<Long, Boolean, List<ConversationInfo>>) {
        this.loadSeq = listData.first
        this.isLoadOK = listData.second
        addConversation2List(_listConversationList.toMutableList(), listData.third)

        _isLadingPage.value = false
    }

    /**
     * union starts from newList, so when a new item equals an old one the new instance is kept.
     * The result is sorted by ConversationInfo's natural order and then replaces the state list in
     * a single clear and addAll.
     */
    private fun addConversation2List(
        oldList: MutableList<ConversationInfo>,
        newList: List<ConversationInfo>
    ) {
        val subtract = newList.union(oldList)

        subtract.sorted().run {
            _listConversationList.clear()
            _listConversationList.addAll(this)
        }
    }

    /**
     * Keeps every old item not in newList, then re-sorts and replaces the state list the same way
     * as addConversation2List.
     */
    private fun removeConversation2List(
        oldList: MutableList<ConversationInfo>,
        newList: List<ConversationInfo>
    ) {
        val subtract = oldList.subtract(newList.toSet())

        subtract.sorted().run {
            _listConversationList.clear()
            _listConversationList.addAll(this)
        }
    }

    // 在未读分组中移除已没有未读消息的会话
    internal fun deleteUnReadList(otherList: List<ConversationInfo>) {
        // Only the UNREAD_CHAT tab prunes; items are matched by conversationId, so a different
        // instance of the same conversation is still removed.
        val currentGroupName: String = conversationGroup?.groupName ?: ""
        if (UNREAD_CHAT != currentGroupName) return
        otherList.forEach { conversation ->
            if (conversation.unRead.value <= 0) {
                _listConversationList.removeIf { it.conversationId == conversation.conversationId }
            }
        }
    }

    /**
     * Skips the work when the new group has this tab's own name.
     */
    internal fun addNewGroup(groupName: String) {
        if (isEqGroup(groupName)) return
        getVMScope().launch {
            doAddNewGroup()
        }
    }

    /**
     * Acts only when the deleted group is the one this tab shows.
     */
    internal fun delGroup(groupName: String) {
        if (isEqGroup(groupName)) {
            getVMScope().launch {
                doDelGroup()
            }

        }
    }

    internal fun modifyGroup(
        oldGroupName: String,
        newName: String
    ) {
        // Both the plain name and its Compose state are updated, so the UI shows the new name and
        // later isEqGroup calls match it.
        if (isEqGroup(oldGroupName)) {
            conversationGroup?.run {
                    groupName = newName
                    this.groupNameState.value = newName
            }
            getVMScope().launch {
                doModifyGroup()
            }

        }
    }

    internal fun addConversationToGroup(oldGroupName: String, unread: Int, list: List<ConversationInfo>) {
        // Adds the incoming unread count to the group's counter before merging the conversations
        // in.
        if (isEqGroup(oldGroupName)) {
            conversationGroup?.run {
                this.unReadCount.value += unread
                addConversation2List(_listConversationList.toMutableList(), list)
            }
        }
    }

    internal fun delConversationForGroup(oldGroupName: String, list: List<ConversationInfo>) {
        if (isEqGroup(oldGroupName)) {
            getVMScope().launch {
                conversationGroup?.run {
                    removeConversation2List(_listConversationList.toMutableList(), list)
                }
            }
        }
    }

    /**
     * Returns false whenever conversationGroup is null, because the parameter is never null.
     */
    private fun isEqGroup(groupName: String): Boolean {
        return conversationGroup?.groupName == groupName
    }

    fun showDelDialog(item: ConversationInfo) {
        getVMScope().launch {
            doShowDelDialog(item)
        }
    }

    fun hideDelDialog() {
        this.getVMScope().launch {
            _showDelConversationDialog.value = false
        }
    }

    // 记录列表滚动的位置
    private fun addScrollListener() {
        // collectLatest keeps only the newest scroll position; ScrollPositionTracker records it and
        // loads the next page when the list moves down.
        this.getIOScope().launch {
            snapshotFlow { ListStateSnapshot(this@ConversationListViewModel).invoke() }
                .collectLatest { ScrollPositionTracker(this@ConversationListViewModel).invoke(it) }
        }
    }

    /**
     * scrollToItem suspends, so the whole reset runs in a coroutine; the current list contents are
     * left unchanged.
     */
    fun reset() {
        getVMScope().launch {
            this@ConversationListViewModel.isLoadOK = false
            this@ConversationListViewModel.listState.scrollToItem(0, 0)
            this@ConversationListViewModel.previousOffset = 0
            this@ConversationListViewModel.previousIndex = 0
            this@ConversationListViewModel.loadSeq = 0
        }
    }

    /**
     * Loads 50 conversations from loadSeq; nothing is loaded while conversationGroup is null.
     */
    fun refreshHistory() {
        getVMScope().launch {
            val value = conversationGroup?.groupName ?: return@launch
            if (value != ALL) {
                val filer = V2TIMConversationListFilter().apply {
                    setConversationGroup(value)
                }
                // A preset filter for this name in filterMap takes precedence over the one built
                // from the group name.
                val filerFer = filterMap.get(value) ?: filer
                val result = ConversationRepo.loadConversation(filerFer, loadSeq, 50)
                // Outside the ALL tab, folded conversations are dropped from the page.
                val (_, otherList) = result.third.partition { it.isMarkFold }
                processLoadConversationList(result.copy(third = otherList))
            } else {
                // The ALL tab loads without a filter and passes folded conversations on to the
                // shared fold list.
                val result = ConversationRepo.loadConversation(loadSeq, 50)
                val (foldList, otherList) = result.third.partition { it.isMarkFold }
                // 只在全部会话中同步收纳箱
                ConversationGroupRepo.addFoldConversion(foldList)
                processLoadConversationList(result.copy(third = otherList))
            }
        }
    }

    /**
     * Stops paging once the last load reported the end; otherwise continues from the stored
     * loadSeq.
     */
    internal fun loadMoreData() {
        if (isLoadOK) return
        refreshHistory()
    }

    fun toEditConversionGroupPage() {
        router().build("/message/ConversationGroupActivity").navigation()
    }

    fun enableSelectModel(item: ConversationInfo) {
        onSelectConversation(item)
        groupViewModel?.enableSelectModel()
    }

    /**
     * Turns the selection into a map from conversationId to isGroup, so entries sharing an id
     * collapse into one; nothing is launched for an empty selection.
     */
    fun deleteConversation(isDeleteMessage: Boolean) {
        mSelectList.toSet().associate { it.conversationId to it.isGroup }.run {
            if (isNotEmpty()) {
                getVMScope().launch {
                    doDeleteConversation(this@run, isDeleteMessage)
                }
            }
        }
    }

    // 响应选中逻辑
    fun onSelectConversation(item: ConversationInfo) {
        // Toggles the item in and out of the selection. Example: picking the third of three shown
        // items makes the sizes equal, so the select-all text is set to true.
        val isContains = mSelectList.contains(item)

        if (isContains) {
            item.isCheck.value = false
            mSelectList.remove(item)
        } else {
            item.isCheck.value = true
            mSelectList.add(item)
        }
        groupViewModel?.run {
            setSelectAllBtnText(mSelectList.size == listConversationList.size)
        }
    }

    /**
     * Shows a toast and returns false when nothing is selected; otherwise it clears the unread
     * count of each selected conversation one at a time between loading and dismiss, then asks the
     * group view model to refresh.
     */
    suspend fun setSelectConversationRead(): Boolean {
        if (mSelectList.isEmpty()) {
            Toaster.show("请选择需要操作的会话")
            return false
        }
        showLoading()
        mSelectList.toMutableList().forEach {
            ConversationRepo
                .cleanConversationUnreadMessageCount(it)
        }
        groupViewModel?.refreshConversations()

        dismissLoading()
        return true
    }

    // 显示删除对话框 删除本地会话
    fun showDeSelectedConversationDialog() {
        // The delete dialog opens only when at least one conversation is selected.
        if (mSelectList.isEmpty()) {
            Toaster.show("请选择需要操作的会话")
            return
        }
        _showDelConversationDialog.value = true
    }
    /**
     * Chooses its action by size alone: equal counts clear every check, while any other count
     * selects every shown item.
     */
    fun selectAll( ) {
        if (mSelectList.size == _listConversationList.size) {
            mSelectList.clear()
            _listConversationList.forEach {
                it.isCheck.value = false
            }
            groupViewModel?.setSelectAllBtnText(false)
        } else {
            _listConversationList.forEach {
                it.isCheck.value = true
            }
            mSelectList.apply {
                clear()
                addAll(_listConversationList)
            }
            groupViewModel?.setSelectAllBtnText(true)
        }
    }


    /**
     * Only hides the dialog; the selection is left unchanged.
     */
    fun hideConversationGroupDialog() {
        this._showBottomConversationManagerDialog.value = false

    }
}
