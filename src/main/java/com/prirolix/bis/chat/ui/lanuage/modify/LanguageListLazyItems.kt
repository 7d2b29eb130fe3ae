/*
 * Fills a lazy column with one reorderable row per entry of a mutable word list. Each entry is
 * keyed by its id, and drawing the row is handed to the activity's ButtonAction extension along
 * with the reorder state, haptics and the current short flag.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State

import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.common.reorderable.ReorderableLazyListState

class LanguageListLazyItems(
    private val list: MutableList<UserDailyWord>,
    private val activity: LanguageListActivity,
    private val reorderAbleLazyColumnState: ReorderableLazyListState,
    private val haptic: LanguageListHapticFeedback,
    private val isShort: State<Boolean>
) {
    operator fun invoke(lazyColumn: LazyListScope) {
        // Compose needs these keys to be unique, so duplicate ids in the list fail at runtime;
        // keying by id lets row state follow an entry when it moves.
        lazyColumn.itemsIndexed(list, key = { _, it -> it.id }) { i, item ->
            with(activity) {
                ButtonAction(
                    reorderAbleLazyColumnState,
                    item,
                    haptic,
                    i,
                    list,
                    isShort.value
                )
            }
        }
    }
}
