package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * One tab of the group row: the group at [index], with a click handler remembered per index.
 */
@Composable
fun LazyItemScope.GroupTabItem(
    groupList: List<DynamicGroupInfo>,
    activity: DynamicFriendHomeActivity,
    onClickTab: (Int) -> Unit,
    index: Int
) {
    val group = groupList[index]
    // Reuse the remembered click handler unless index or onClickTab changed.
    val onClick = remember(onClickTab, index) { GroupTabRowClick(onClickTab, index) }
    activity.GroupTab(index, group, onClick)
}
