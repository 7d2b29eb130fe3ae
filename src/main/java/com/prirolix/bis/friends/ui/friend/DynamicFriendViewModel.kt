/*
 * Holds the state of a friend dynamic screen as Compose state: a background cover URL, a group
 * list headed by an "all" entry, the selected group index and a has-more flag. wtId must be set
 * before getBackgroundImage or loadGroupList runs, because both pass it to DynamicRepo.
 * loadGroupList replaces the groups, then selects and scrolls to the group whose id matches
 * originalSelectedGroupId, or to index 0 if none matches. clickGroup keeps originalSelectedGroupId
 * in step with the selection.
 */
package com.prirolix.bis.friends.ui.friend

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import kotlinx.coroutines.launch

class DynamicFriendViewModel(
    val app: Application,
) : BaseBisViewModel(app) {
    // 如果之前就是有分组数据后，再进入动态界面。请先设置该值
    var originalSelectedGroupId = ""

    // wtid
    var wtId = ""

    // 最外层的背景封面
    private val _backgroundUrl: MutableState<String> = mutableStateOf("")
    val backgroundUrl = _backgroundUrl

    // 分组列表
    private val _groupList: SnapshotStateList<DynamicGroupInfo> = mutableStateListOf()
    val groupList: List<DynamicGroupInfo>
        get() = _groupList

    // 当前选择的分组
    private val _selectedGroupIndex = mutableIntStateOf(-1)
    val selectedGroupIndex: IntState = _selectedGroupIndex

    val refreshState = UltraSwipeRefreshState(false, false)

    private val _hasMore = mutableStateOf(false)
    val hasMore: State<Boolean> = _hasMore

    val groupListState = LazyListState()


    fun getBackgroundImage() {
        getVMScope().launch {
            val dynamicBackgroundInfo = DynamicRepo.getFriendDynamicBackground(wtId).toDynamicBackgroundInfo()
            _backgroundUrl.value = dynamicBackgroundInfo.url
        }
    }

    fun loadGroupList() {

        getVMScope().launch {
            // 请求分组列表
            val data = DynamicRepo.getGroupList(wtId).map { it.toDynamicGroupInfo() }
            // The "all" entry with an empty id goes in at position 0, so each repo group moves
            // down by one; for example, the third repo group ends up at index 3.
            val dynamicGroupList = data.toMutableList()
            // 添加 "全部" 分组
            dynamicGroupList.add(0, DynamicGroupInfo("", "全部"))

            // 更新分组列表
            _groupList.clear()
            _groupList.addAll(dynamicGroupList)

            // 设置分组选择
            val index = dynamicGroupList.indexOfFirst { it.id == originalSelectedGroupId }
            if (index != -1) {
                // clickGroup returns early during a refresh or load, or if the index is already
                // selected, so the selection may stay as it was after the list is replaced.
                clickGroup(index)
                groupListState.scrollToItem(index)
            } else {
                clickGroup(0)
                groupListState.scrollToItem(0)
            }
        }
    }

    fun clickGroup(index: Int) {
        if (refreshState.isRefreshing || refreshState.isLoading || _selectedGroupIndex.intValue == index) return
        _selectedGroupIndex.intValue = index
        // Storing the id lets a later loadGroupList select this group again even if its position
        // changes.
        originalSelectedGroupId = _groupList[index].id
    }

    fun updateHasMore(groupId: String, hasMore: Boolean) {
        val index = selectedGroupIndex.intValue
        val currentSelectedGroup = groupList.getOrNull(index)
        // A result for a group that is no longer selected is dropped; with index -1, getOrNull
        // gives null and nothing changes.
        if (currentSelectedGroup?.id == groupId) {
            _hasMore.value = hasMore
        }
    }
}
