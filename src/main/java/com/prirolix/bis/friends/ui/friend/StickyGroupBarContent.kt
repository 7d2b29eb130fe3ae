/*
 * Draws the group tab bar as a lazy-list item, shifted vertically by an offset state that the
 * caller owns. A tab tap passes its index to the activity's view model. The menu button only sets
 * the shared dialog flag, which other code reads to show the group dialog.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

import com.prirolix.bis.friends.model.DynamicGroupInfo

class StickyGroupBarContent(
    private val stickyOffset: State<Int>,
    private val activity: DynamicFriendHomeActivity,
    private val groupList: List<DynamicGroupInfo>,
    private val groupListState: LazyListState,
    private val showGroupTopDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The lambda form of offset reads stickyOffset during placement, so a changing offset
        // moves the row without recomposing it. zIndex 1 draws it above sibling content that has a
        // lower zIndex.
        Row(
            modifier = Modifier
                .offset { IntOffset(0, stickyOffset.value) }
                .fillMaxWidth()
                .zIndex(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            activity.GroupTabRow(
                groupList = groupList,
                groupListState = groupListState,
                onGroupClick = { index ->
                    activity.viewModel.clickGroup(index)
                },
                onMenuClick = { showGroupTopDialog.value = true
                }
            )
        }

    }

}
