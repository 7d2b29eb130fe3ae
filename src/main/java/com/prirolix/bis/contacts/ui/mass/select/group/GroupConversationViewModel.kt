/*
 * Loads the user's groups in four categories, shows them as sectioned lists, and runs debounced
 * keyword searches over one flattened, deduplicated copy of them. In select mode, groups whose
 * numbers were passed to updateOriginalSelectedList get enableSelected set from enableSelect and
 * may start selected, so that list and both flags must be set before getGroupList_2 runs. Clicks
 * build selectedGroupList, and saveSelect publishes copies of it on a FlowBus channel, opens the
 * group-send screen and closes this one. A bus event reloads the lists whenever group pinning
 * changes.
 */
package com.prirolix.bis.contacts.ui.mass.select.group

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.message.compose.search.forward.vm.BaseSearchViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.model.GroupListInfo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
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

class GroupConversationViewModel(application: Application) : BaseSearchViewModel(application) {
    /**
     * Sectioned lists backing the UI; each load replaces the whole content on the main thread.
     */
    private val _userGroupList = mutableStateListOf<GroupListInfo>()
    val userGroupList: List<GroupListInfo> = _userGroupList
    private val _groupList = mutableStateListOf<GroupInfo>()
    val groupList: List<GroupInfo> = _groupList
    /**
     * Written into enableSelected of every preselected group, and it also decides whether
     * initialSelect marks them selected.
     */
    var enableSelect = false
    var selectMode = false

    private val _selectedGroupList = mutableStateListOf<GroupInfo>()
    val selectedGroupList: List<GroupInfo> = _selectedGroupList

    /**
     * Group numbers chosen before this screen opened; matched against groupNumber by string
     * equality.
     */
    private val originalSelectedIdList: MutableList<String> = mutableListOf()

    /**
     * The only data searches run against, rebuilt on each load.
     */
    private var originalSet: MutableList<GroupInfo> = mutableListOf()

    init {
        registerEvent()
        // A query is searched only after 400 ms without a newer one, so typing "a" then "ab"
        // quickly searches only "ab"; empty queries are dropped, so clearing the box keeps the
        // last results shown.
        ioScope.launch {
            searchQuery
                .debounce(400)
                .filter { it.isNotEmpty() }
                .transformLatest {
                    // Cancellation is rethrown so transformLatest can abandon an older search when
                    // a newer query arrives; any other failure yields an empty result.
                    val result = try {
                        SearchRepo.searchSetByKey(originalSet, it)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        listOf()
                    }
                    emitAll(flowOf(result))
                }
                // an error outside a single search ends the search without emitting a fallback result
                .catch { flowOf { listOf<GroupInfo>() } }
                .collect {
                    // Snapshot state lists must change on the main thread; preselected groups in
                    // the results get the same enableSelected value as in the loaded list.
                    withContext(Dispatchers.Main) {
                        it.filter { info ->
                            originalSelectedIdList.any { id ->
                                id == info.groupNumber
                            }
                        }.forEach { info ->
                            info.enableSelected.value = enableSelect
                        }
                        _groupList.clear()
                        _groupList.addAll(it)
                    }
                }
        }
    }

    /**
     * The load runs on ioScope, and in select mode each of the four categories is scanned
     * separately for preselected groups; initialSelect only sets the selected flag and never adds
     * to selectedGroupList.
     */
    fun getGroupList_2() {
        ioScope.launch {
            val data = SearchRepo.groupList()
            if (selectMode) {
                data.topGroups.filter { info ->
                    originalSelectedIdList.any { id ->
                        id == info.groupNumber
                    }
                }.forEach { info ->
                    info.enableSelected.value = enableSelect
                    initialSelect(info)
                }
                data.createGroups.filter { info ->
                    originalSelectedIdList.any { id ->
                        id == info.groupNumber
                    }
                }.forEach { info ->
                    info.enableSelected.value = enableSelect
                    initialSelect(info)
                }
                data.manageGroups.filter { info ->
                    originalSelectedIdList.any { id ->
                        id == info.groupNumber
                    }
                }.forEach { info ->
                    info.enableSelected.value = enableSelect
                    initialSelect(info)
                }
                data.joinGroups.filter { info ->
                    originalSelectedIdList.any { id ->
                        id == info.groupNumber
                    }
                }.forEach { info ->
                    info.enableSelected.value = enableSelect
                    initialSelect(info)
                }
            }
            // A group listed in several categories is added only once, so searches return it
            // once.
            originalSet = (data.topGroups + data.createGroups + data.manageGroups + data.joinGroups)
                .distinctBy { it.groupNumber }
                .toMutableList()
            // Each section holds its size, a label ending in that count and its groups, so 3
            // pinned groups give size 3 and a label ending "(3)".
            val list = arrayListOf(
                GroupListInfo(data.topGroups.size, "置顶群聊 (${data.topGroups.size})", data.topGroups),
                GroupListInfo(data.createGroups.size, "我创建的群聊 (${data.createGroups.size})", data.createGroups),
                GroupListInfo(data.manageGroups.size, "我管理的群聊 (${data.manageGroups.size})", data.manageGroups),
                GroupListInfo(data.joinGroups.size, "我加入的群聊 (${data.joinGroups.size})", data.joinGroups),
            )
            withContext(Dispatchers.Main) {
                _userGroupList.clear()
                _userGroupList.addAll(list)
            }
        }
    }

    fun onSearchKey(search: String) {
        vmScope.launch {
            _searchQuery.emit(search)
        }
    }

    fun onStarGroupChat(item: GroupInfo) {
        startChatActivity(item.toJumpChatBean())
    }

    /**
     * A null argument just empties the list.
     */
    fun updateOriginalSelectedList(selectedIdList: List<String>?) {
        originalSelectedIdList.clear()
        originalSelectedIdList.addAll(selectedIdList ?: listOf())
    }

    /**
     * Disabled groups ignore clicks; an existing pick is matched by groupNumber, not identity,
     * then unselected and removed, and the return leaves clickGroup right after the removal;
     * otherwise the group is marked and appended.
     */
    fun clickGroup(group: GroupInfo) {
        if (!group.enableSelected.value) return
        _selectedGroupList.forEach {
            if (it.groupNumber == group.groupNumber) {
                group.selected.value = false
                _selectedGroupList.removeIf { item -> item.groupNumber == group.groupNumber }
                return
            }
        }
        group.selected.value = true
        _selectedGroupList.add(group)
    }

    /**
     * With no picks nothing happens; navigation and destroyActivity run at once, without waiting
     * for the launched emit of copy() of each pick.
     */
    fun saveSelect() {
        if (selectedGroupList.isEmpty()) {
            return
        }
        vmScope.launch {
            val selectedGroupList = selectedGroupList.map { it.copy() }
            FlowBus.emitReplay1("Conversation-selectGroup", selectedGroupList)
        }
        router().build("/contacts/GroupSendMessageActivity").navigation()
        destroyActivity()
    }

    /**
     * Only ever sets selected to true, and only when enableSelect is on and the group number is
     * preselected.
     */
    private fun initialSelect(groupInfo: GroupInfo) {
        if (enableSelect) {
            originalSelectedIdList.any {
                it == groupInfo.groupNumber
            }.let {
                if (it) {
                    groupInfo.selected.value = true
                }
            }
        }
    }

    /**
     * getGroupList_2 only launches a job and returns, so collectLatest cancelling a handler for a
     * newer event does not stop a load already started.
     */
    private fun registerEvent() {
        vmScope.launch {
            launch {
                FlowBus.autoRemoveCollect<Unit>("Group-GroupTopChanged").collectLatest {
                    getGroupList_2()
                }
            }
        }
    }
}
