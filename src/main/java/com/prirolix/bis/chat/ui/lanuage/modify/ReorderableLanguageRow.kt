/*
 * Draws one language row inside a reorderable lazy list, with long-press dragging that plays
 * haptic start and end cues. In short mode the whole Box becomes a drag handle and carries an
 * accessibility action that moves the row to the top. EditItem also receives a handle modifier,
 * which both modes share.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics

import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.common.reorderable.ReorderableCollectionItemScope
import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType

import kotlinx.coroutines.runBlocking

class ReorderableLanguageRow(
    private val isShort: Boolean,
    private val activity: LanguageListActivity,
    private val subListIndex: Int,
    private val list: MutableList<UserDailyWord>,
    private val haptic: ReorderHapticFeedback,
    private val item: UserDailyWord
) {
    @Composable
    operator fun invoke(
        reorderableItem: ReorderableCollectionItemScope,
        isDragging: Boolean
    ) {
        // remember keeps one interaction source across recompositions, and both drag handles
        // report to it.
        val dragInteractions = remember { MutableInteractionSource() }
        var modifier: Modifier = Modifier
        // When not short, the modifier stays the empty Modifier, so the Box adds no drag handle or
        // custom action.
        if (isShort) {
            // The whole row acts as the drag handle; its own semantics are hidden afterwards.
            modifier = with(reorderableItem) {
                Modifier
                    .semantics {
                        customActions = listOf(
                            CustomAccessibilityAction(
                                label = "Move to the top",
                                action = {
                                    runBlocking {
                                        // runBlocking waits for switchIndex because the action
                                        // must return its Boolean synchronously; with subListIndex
                                        // 3, the ids of list[3] and list[0] are swapped.
                                        activity.languageViewModel.switchIndex(list[subListIndex].id, list.first().id)
                                    }
                                    true
                                })
                        )
                    }
                    .longPressDraggableHandle(
                        interactionSource = dragInteractions,
                        onDragStarted = { haptic.performHapticFeedback(ReorderHapticFeedbackType.START) },
                        onDragStopped = { haptic.performHapticFeedback(ReorderHapticFeedbackType.END) }
                    )
            }.clearAndSetSemantics {  }
        }

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The trailing lambda builds a drag handle modifier inside the reorderable item scope
            // for EditItem to apply.
            activity.EditItem(item, isShort) {
                with(reorderableItem) {
                    // Uses the same interaction source and START/END haptics as the row handle, so
                    // a drag from either spot behaves the same.
                    Modifier.longPressDraggableHandle(
                        interactionSource = dragInteractions,
                        onDragStarted = { haptic.performHapticFeedback(ReorderHapticFeedbackType.START) },
                        onDragStopped = { haptic.performHapticFeedback(ReorderHapticFeedbackType.END) }
                    )
                }
            }
        }
    }
}
