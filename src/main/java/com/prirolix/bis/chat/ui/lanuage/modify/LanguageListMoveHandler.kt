/*
 * Handles one drag step in a reorderable list by passing the keys of the two items to the
 * switchIndex callback and then playing a move haptic.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.lazy.LazyListItemInfo

import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

import kotlinx.coroutines.CoroutineScope

class LanguageListMoveHandler(
    private val switchIndex: (Any, Any) -> Unit,
    private val haptic: LanguageListHapticFeedback
) {
    suspend operator fun invoke(scope: CoroutineScope,from: LazyListItemInfo, to: LazyListItemInfo) {
        // Keys, not indices, are passed, so the callback must find the positions itself.
        switchIndex(from.key, to.key)
        haptic.performHapticFeedback(
            ReorderHapticFeedbackType.MOVE
        )
    }
}
