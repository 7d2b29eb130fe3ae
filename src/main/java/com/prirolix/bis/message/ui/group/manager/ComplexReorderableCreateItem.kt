/*
 * A composable lazy list item that shows CreateItem. Its click runs addGroup through a remembered
 * ComplexReorderableAddGroupAction, and the scope parameter is never read.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ComplexReorderableCreateItem(
    private val addGroup: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Remembered click action, recreated only when addGroup changes
        val onClick = remember(addGroup) {
            ComplexReorderableAddGroupAction(
                addGroup,
            )
        }
        CreateItem(onClick)
    }
}
