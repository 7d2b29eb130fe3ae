/*
 * Renders one row of the reorderable group list. It takes the item at index from items and passes
 * it to ButtonAction, along with the shared reorder state, the whole list, the haptic feedback and
 * the edit and delete callbacks. When ButtonAction reports a show/hide toggle, that toggle is
 * paired with the same item before it reaches showHide.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirolix.bis.common.reorderable.ReorderableLazyListState
import com.prirolix.bis.message.repo.model.ConversationGroupBean

class ButtonItemContent(
    private val items: List<ConversationGroupBean>,
    private val reorderableLazyColumnState: ReorderableLazyListState,
    private val list: List<ConversationGroupBean>,
    private val haptic: ViewHapticFeedback,
    private val modifyGroupName: (ConversationGroupBean) -> Unit,
    private val deleteGroupName: (ConversationGroupBean) -> Unit,
    private val showHide: (Pair<ConversationGroupBean, Boolean>) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the item count given to the list must match items.
        val item = this.items[index]
        // Remembered wrappers, rebuilt only when the callback instance changes, so ButtonAction
        // receives the same lambdas across recompositions.
        val onModify = remember(modifyGroupName) {
            { group: ConversationGroupBean -> this.modifyGroupName.invoke(group) }
        }
        val onDelete = remember(deleteGroupName) {
            { group: ConversationGroupBean -> this.deleteGroupName.invoke(group) }
        }
        ButtonAction(
            scope,
            reorderableLazyColumnState,
            item,
            index,
            list,
            haptic,
            true,
            onModify,
            onDelete
        ) {
            // Pairing the reported boolean with this row's item tells showHide which group changed
            // and to which state.
            this.showHide.invoke(item to it)
        }
    }
}
