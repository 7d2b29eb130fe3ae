/*
 * Renders one hidden-group row. It fetches the item at index from items and passes it, together
 * with the edit flag, the full hide list and the showHide callback, to HideItem.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.message.repo.model.ConversationGroupBean

class HideItemContent(
    private val items: List<ConversationGroupBean>,
    private val isEdit: Boolean,
    private val hide: List<ConversationGroupBean>,
    private val showHide: (ConversationGroupBean) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = this.items[index]
        // The row's position in hide decides its corners and divider.
        HideItem(
            index,
            isEdit,
            hide,
            item,
            showHide
        )
    }
}
