/*
 * Handles a tap on a group in three steps: it scrolls the group list to that group, tells the view
 * model which index was chosen, and closes the group top dialog.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GroupClickHandler(
    private val scope: CoroutineScope,
    private val activity: DynamicFriendHomeActivity,
    private val groupListState: LazyListState,
    private val showGroupTopDialog: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The scroll runs in a launched coroutine, so the next two steps run without waiting for
        // it to finish.
        scope.launch { groupListState.scrollToItem(index) }
        activity.viewModel.clickGroup(index)
        showGroupTopDialog.value = false
    }
}
