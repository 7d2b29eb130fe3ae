/*
 * Shows DynamicGroupMangeContainer and links its three clicks to MutableStates owned by the
 * caller. Create sets showCreateDialog to true, delete stores the group id in
 * currentDeleteGroupId, and dismiss sets showManageContainer to false. The callback objects are
 * built inside remember with no keys, so each one keeps the state holder it got on the first
 * composition.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.prirolix.bis.friends.model.DynamicGroupInfo

// DynamicGroupRelateDialog 的 content 逻辑提取（捕获 groupList/showManageContainer/showCreateDialog/currentDeleteGroupId/initialized）
@Composable
internal fun AnimatedVisibilityScope.DynamicGroupRelateDialogContent(
    groupList: List<DynamicGroupInfo>,
    initialized: State<Boolean>,
    showCreateDialog: MutableState<Boolean>,
    currentDeleteGroupId: MutableState<String?>,
    showManageContainer: MutableState<Boolean>
) {
    // Reading the State here makes this content recompose when initialized changes, and the new
    // flag is passed on to the container.
    val enableAnimation = initialized.value

    // 管理容器组件，maxCount 使用默认值
    DynamicGroupMangeContainer(
        initialized = enableAnimation,
        groupList = groupList,
        onClickCreate = remember { DynamicGroupRelateDialogShowCreate(showCreateDialog) },
        onClickDelete = remember { DynamicGroupRelateDialogSetDeleteGroupId(currentDeleteGroupId) },
        onClickDismiss = remember { DynamicGroupRelateDialogHideManageContainer(showManageContainer) }
    )
}
