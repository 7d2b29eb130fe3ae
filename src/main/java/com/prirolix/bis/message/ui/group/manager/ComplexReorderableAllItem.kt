/*
 * Renders AllItem for a fixed group inside a lazy list item. It passes a shape with only the top
 * corners rounded, 12 dp each.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ComplexReorderableAllItem(
    private val all: ConversationGroupBean,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The shape and the true flag are fixed, so only the group can differ between instances;
        // the scope parameter is never read.
        AllItem(
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            true,
            all,
        )
    }
}
