package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.lazy.LazyListScope
import com.prirolix.bis.friends.model.DynamicGroupInfo

internal class GroupTabRowContent(
    private val groupList: List<DynamicGroupInfo>,
    private val activity: DynamicSelfHomeActivity,
    private val onClickTab: (Int) -> Unit,
    private val onClickAddGroup: () -> Unit,
) : LazyListScope.() -> Unit {
    override
    fun invoke(scope: LazyListScope) {
        // An empty groupList shows no tabs and no add button. Lazy list keys must be unique, so
        // GroupTabItemKey must never yield "add".
        scope.items(groupList.size, key = ItemKeyFunction(GroupTabItemKey, groupList),
            contentType = ItemContentTypeFunction(groupList)) {
            GroupTabItemContent(
                groupList, activity, onClickTab
            ).invoke(this, it)
        }
        // 只有一个组时显示添加按钮
        if (groupList.size == 1) scope.item("add", "add") {
            AddGroupTabItem(activity, onClickAddGroup).invoke(this)
        }
    }
}
