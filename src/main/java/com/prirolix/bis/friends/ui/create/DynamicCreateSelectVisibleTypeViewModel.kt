/*
 * Holds Compose state for choosing a visible type along with tag and friend selections, kept in
 * separate lists for type 3 and type 4. Callers seed it with setOriginalVisibleType, switch the
 * type with clickVisibleType, and replace list contents with updateTagList and updateFriendList.
 * Switching the type never touches the lists, so the selections for 3 and 4 both survive toggling
 * between them.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Application
import androidx.compose.runtime.asIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicInfo

class DynamicCreateSelectVisibleTypeViewModel(val app: Application) : BaseBisViewModel(app) {

    //3部分好友可见 4不给谁看
    private val _visibleType = mutableIntStateOf(1)
    val visibleType = _visibleType.asIntState()

    //可见标签列表
    private val _visibleTagList = mutableStateListOf<Tag>()
    val visibleTagList: List<Tag>
        get() = _visibleTagList

    //不可见标签列表
    private val _invisibleTagList = mutableStateListOf<Tag>()
    val invisibleTagList: List<Tag>
        get() = _invisibleTagList

    //可见好友列表
    private val _visibleFriendList = mutableStateListOf<DynamicInfo.FriendInfo>()
    val visibleFriendList: List<DynamicInfo.FriendInfo>
        get() = _visibleFriendList

    //不可见好友列表
    private val _invisibleFriendList = mutableStateListOf<DynamicInfo.FriendInfo>()
    val invisibleFriendList: List<DynamicInfo.FriendInfo>
        get() = _invisibleFriendList

    //设置可见类型
    fun setOriginalVisibleType(
        visibleType: Int,
        tagList: List<Tag>,
        friendList: List<DynamicInfo.FriendInfo>
    ) {
        // All four lists are cleared first, so seeding with type 1 leaves every selection empty
        // and the other type's lists keep no stale entries.
        _visibleTagList.clear()
        _visibleFriendList.clear()
        _invisibleTagList.clear()
        _invisibleFriendList.clear()
        _visibleType.intValue = visibleType
        when (visibleType) {
            3 -> {
                _visibleTagList.addAll(tagList)
                _visibleFriendList.addAll(friendList)
            }

            4 -> {
                _invisibleTagList.addAll(tagList)
                _invisibleFriendList.addAll(friendList)
            }
        }

    }

    /**
     * Changes only the type, so lists from an earlier choice of 3 or 4 are kept and reappear when
     * switching back.
     */
    fun clickVisibleType(visibleType: Int) {
        _visibleType.intValue = visibleType
    }

    /**
     * Replaces the list rather than appending to it, and any other type is ignored:
     * updateTagList(1, tags) changes nothing.
     */
    fun updateTagList(visibleType: Int, tagList: List<Tag>) {
        when (visibleType) {
            3 -> {
                //可见标签列表
                _visibleTagList.clear()
                _visibleTagList.addAll(tagList)
            }

            4 -> {
                //不可见标签列表
                _invisibleTagList.clear()
                _invisibleTagList.addAll(tagList)
            }
        }
    }

    /**
     * Uses the same replace rule for friends and leaves visibleType alone, so list 4 can be
     * updated while type 3 is selected.
     */
    fun updateFriendList(visibleType: Int, friendList: List<DynamicInfo.FriendInfo>) {
        when (visibleType) {
            3 -> {
                //可见好友列表
                _visibleFriendList.clear()
                _visibleFriendList.addAll(friendList)
            }

            4 -> {
                //不可见好友列表
                _invisibleFriendList.clear()
                _invisibleFriendList.addAll(friendList)
            }
        }
    }

}
