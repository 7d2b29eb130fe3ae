package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.prirolix.bis.friends.model.DynamicGroupInfo

internal class GroupTabRowContent(
    private val groupList: List<DynamicGroupInfo>,
    private val activity: DynamicFriendHomeActivity,
    private val onClickTab: (Int) -> Unit
) : Function1<LazyListScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // One row per group, keyed by group id, all sharing one content type; each row renders
        // GroupTabItem for its index.
        scope.items(this.groupList.size, ItemsIndexedKey(GroupTabKey, this.groupList), ItemsIndexedContentType(this.groupList), composableLambdaInstance(-1091073711, true, GroupTabItem(this.groupList, this.activity, this.onClickTab)) as @Composable LazyItemScope.(Int) -> Unit)
    }
}
