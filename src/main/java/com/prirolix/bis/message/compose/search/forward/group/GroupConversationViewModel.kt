/*
 * Runs a group picker: getGroupList_2 loads groups from SearchRepo into four labelled sections for
 * display and into a deduplicated pool, and queries sent through onSearchKey are matched against
 * that pool, with the hits published to groupList. Preselected ids from updateOriginalSelectedList
 * are applied on each load and each search result, so they should be set before loading.
 * clickGroup toggles the selection and saveSelect sends copies on FlowBus, then closes the screen.
 * A "Group-GroupTopChanged" event reloads the groups.
 */
package com.prirolix.bis.message.compose.search.forward.group

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.message.compose.search.forward.vm.BaseSearchViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.model.GroupListInfo
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class GroupConversationViewModel(app: Application) : BaseSearchViewModel(app) {
    // 群聊列表类型
    private val _userGroupList = mutableStateListOf<GroupListInfo>()
    val userGroupList: List<GroupListInfo> = _userGroupList

    // 群聊列表
    private val _groupList = mutableStateListOf<GroupInfo>()
    val groupList: List<GroupInfo> = _groupList

    // 搜索数据原始集合
    private val originalSet = mutableListOf<GroupInfo>()

    /** 是否启用选择 */
    var enableSelect = false

    /** 选中的数据列表 */
    private val _selectedGroupList = mutableStateListOf<GroupInfo>()
    val selectedGroupList: List<GroupInfo> = _selectedGroupList

    /** 选中的数据ID */
    private val originalSelectedIdList = mutableListOf<String>()

    /** 是否选择模式 */
    var selectMode = false

    init {
        // 注册订阅事件
        registerEvent()
        ioScope.launch {
            // A query must stay unchanged for 400 ms before a search runs. Empty queries are
            // dropped, so clearing the text leaves the last results in groupList. transformLatest
            // cancels a running search when a newer query arrives.
            searchQuery.debounce(400).filter { it.isNotEmpty() }.transformLatest {
                val result = try {
                    // The pool is copied under its lock, so a reload in getGroupList_2 can rebuild
                    // originalSet while this search works on the snapshot.
                    SearchRepo.searchSetByKey(synchronized(originalSet) { originalSet.toMutableList() }, it)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so transformLatest can abort stale searches. Any
                    // other failure becomes an empty result, which clears groupList.
                    throw e
                } catch (e: Exception) {
                    emptyList<GroupInfo>()
                }
                emitAll(flowOf(result))
            }.catch {
                flowOf { emptyList<GroupInfo>() }
            }.collect {
                // Both state lists are observed by the UI, so they are changed on the main thread.
                withContext(Dispatchers.Main) {
                    // 原已选中的群聊按是否启用选择设置可选状态
                    it.filter { a -> originalSelectedIdList.any { s -> s == a.groupNumber } }
                        .forEach { q ->
                            q.enableSelected.value = enableSelect
                        }
                    _groupList.clear()
                    _groupList.addAll(it)
                }
            }
        }
    }

    /**
     * 获取群聊数据
     */
    fun getGroupList_2() {
        ioScope.launch {
            val data = SearchRepo.groupList()
            // 在选择这个时候要初始化选择
            if (selectMode) {
                // Each section is scanned for preselected groups, which get enableSelected set to
                // enableSelect and, through initialSelect, may be marked selected. They are not
                // added to _selectedGroupList here.
                listOf(data.topGroups, data.createGroups, data.manageGroups, data.joinGroups).map {
                    it.filter { a ->
                        originalSelectedIdList.any { s -> s == a.groupNumber }
                    }.forEach { q ->
                        q.enableSelected.value = enableSelect
                        initialSelect(q)
                    }

                }
            }
            // originalSet is the pool every later search runs over. It is rebuilt on each load and
            // holds the same GroupInfo objects as the sections, a group listed in several of them
            // once.
            synchronized(originalSet) {
                originalSet.clear()
                // distinctBy keeps the first occurrence in the order top, created, managed,
                // joined. For example, a group in both the top and the joined sections is pooled
                // once, as its top entry.
                originalSet.addAll((data.topGroups + data.createGroups + data.manageGroups + data.joinGroups)
                    .distinctBy { it.groupNumber })
            }
            // Every section is kept even when empty, so its label then reads "(0)", and each
            // label's count equals its list size.
            val list = arrayListOf(
                GroupListInfo(
                    data.topGroups.size,
                    "置顶群聊 (${data.topGroups.size})",
                    data.topGroups
                ),
                GroupListInfo(
                    data.createGroups.size,
                    "我创建的群聊 (${data.createGroups.size})",
                    data.createGroups
                ),
                GroupListInfo(
                    data.manageGroups.size,
                    "我管理的群聊 (${data.manageGroups.size})",
                    data.manageGroups
                ),
                GroupListInfo(
                    data.joinGroups.size,
                    "我加入的群聊 (${data.joinGroups.size})",
                    data.joinGroups
                ),
            )
            withContext(Dispatchers.Main) {
                _userGroupList.clear()
                _userGroupList.addAll(list)
            }

        }
    }

    fun onSearchKey(search: String) {
        vmScope.launch {
            // emit suspends, so it runs in vmScope rather than on the caller.
            _searchQuery.emit(search)
        }
    }

    fun onStarGroupChat(item: GroupInfo) {
        //跳转群聊
        startChatActivity(item.toJumpChatBean())
    }

    /** 更新初始选择列表 */
    fun updateOriginalSelectedList(selectedIdList: List<String>?) {
        // Replaces the whole id list, and null clears it. Only later loads and searches read it;
        // flags on groups already shown are left unchanged.
        originalSelectedIdList.clear()
        originalSelectedIdList.addAll(selectedIdList ?: emptyList())
    }

    fun clickGroup(group: GroupInfo) {
        if (!group.enableSelected.value) return
        // Membership is matched by groupNumber rather than by object, so a reloaded object for an
        // already selected group still deselects it. removeIf drops every entry with that number.
        if (_selectedGroupList.any { it.groupNumber == group.groupNumber }) {
            //如果选中了，则取消选中
            group.selected.value = false
            _selectedGroupList.removeIf { it.groupNumber == group.groupNumber }
        } else {
            group.selected.value = true
            _selectedGroupList.add(group)
        }
    }

    /**
     * 确认选择
     */
    fun saveSelect() {
        // With nothing selected, nothing is sent and the screen stays open.
        if (selectedGroupList.isEmpty()) return
        vmScope.launch {
            // destroyActivity runs right after this launch, without waiting for the emit to
            // finish.
            val list = selectedGroupList.map { it.copy() }
            FlowBus.emit("Conversation-selectGroup", list)
        }
        destroyActivity()
    }


    // 初始化选择
    private fun initialSelect(groupInfo: GroupInfo) {
        // Preselected groups are marked selected only when selection is enabled.
        if (enableSelect) {
            if (originalSelectedIdList.any { it == groupInfo.groupNumber }) groupInfo.selected.value =
                true
        }
    }

    private fun registerEvent() {
        vmScope.launch {
            launch {
                // collectLatest cancels the previous handler if a new event arrives.
                // getGroupList_2 only launches its work, so each handler returns at once.
                FlowBus.autoRemoveCollect<Unit>("Group-GroupTopChanged").collectLatest {
                    getGroupList_2()
                }
            }
        }
    }
}
