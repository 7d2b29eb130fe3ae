package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyListScope
import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * The tabs of a friend's group row: one per group, keyed by group id, all sharing one content
 * type.
 */
internal fun LazyListScope.GroupTabRowContent(
    groupList: List<DynamicGroupInfo>,
    activity: DynamicFriendHomeActivity,
    onClickTab: (Int) -> Unit
) {
    items(groupList.size, ItemsIndexedKey(GroupTabKey, groupList), ItemsIndexedContentType(groupList)) { index ->
        GroupTabItem(groupList, activity, onClickTab, index)
    }
}
