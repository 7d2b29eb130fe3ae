package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.lazy.LazyListScope
import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * The tabs of my group row: one tab per group, and the add tab while only "全部" exists.
 */
internal fun LazyListScope.GroupTabRowContent(
    groupList: List<DynamicGroupInfo>,
    activity: DynamicSelfHomeActivity,
    onClickTab: (Int) -> Unit,
    onClickAddGroup: () -> Unit,
) {
    // An empty groupList shows no tabs and no add button. Lazy list keys must be unique, so
    // GroupTabKey must never yield "add".
    items(groupList.size, key = ItemKeyFunction(GroupTabKey, groupList),
        contentType = ItemContentTypeFunction(groupList)) {
        GroupTabItemContent(
            groupList, activity, onClickTab
        ).invoke(this, it)
    }
    // 只有一个组时显示添加按钮
    if (groupList.size == 1) item("add", "add") {
        AddGroupTabItem(activity, onClickAddGroup).invoke(this)
    }
}
