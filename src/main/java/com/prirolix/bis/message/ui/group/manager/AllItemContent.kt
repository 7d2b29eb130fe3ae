package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.repo.model.ConversationGroupBean

class AllItemContent(
    private val items: List<ConversationGroupBean>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = this.items[index]
        // Square corners with a divider: these rows sit inside a card made by the rows around them.
        AllItem(
            RoundedCornerShape(0.dp),
            true,
            item
        )
    }
}
