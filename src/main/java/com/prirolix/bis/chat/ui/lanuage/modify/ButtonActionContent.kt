/*
 * Renders the trailing control of a word row. When short, it shows a thin divider and a drag
 * handle for reordering the list; otherwise it shows a divider and an edit button. The handle
 * plays start and end haptics and exposes accessibility custom actions that the activity builds
 * from the sub-list index and list. The edit button passes taps through a one-second debounce
 * before asking the activity's view model to change the item.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.common.reorderable.ReorderableCollectionItemScope
import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.lib.base.ui.theme.divE4

/**
 * The constructor values split by mode: the reorder scope, interaction source, index, list and
 * haptic are used only by the handle, item is used only by the edit button, and activity is used
 * by both.
 */
internal class ButtonActionContent(
    private val isShort: Boolean,
    private val reorderableItemScope: ReorderableCollectionItemScope,
    private val interactionSource: MutableInteractionSource,
    private val activity: LanguageListActivity,
    private val subListIndex: Int,
    private val list: List<UserDailyWord>,
    private val haptic: ReorderHapticFeedback,
    private val item: UserDailyWord,
) {

    @Composable
    fun Content() {
        if (isShort) {
            Box(contentAlignment = Alignment.Center) {
                VerticalDivider(
                    modifier = Modifier
                        .height(40.dp)
                        .align(Alignment.CenterStart),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.divE4
                )

                // The no-op click leaves dragging as the handle's only effect, and draggableHandle
                // needs the reorderable scope as its receiver, hence the with block.
                IconButton(
                    EmptyClickAction,
                    modifier = with(reorderableItemScope) {
                        // clearAndSetSemantics comes after the custom-actions modifier, so it
                        // clears the inner semantics of the drag handle and icon while the custom
                        // actions set earlier stay exposed.
                        Modifier
                            .size(40.dp)
                            .padding(8.dp)
                            .semantics(
                                mergeDescendants = false,
                                CustomActionsSemantics(activity, subListIndex, list)
                            )
                            .draggableHandle(
                                interactionSource = interactionSource,
                                onDragStarted = DragStartHapticAction(haptic),
                                onDragStopped = DragEndHapticAction(haptic),
                            )
                            .clearAndSetSemantics(ClearSemanticsAction)
                    },
                    content = LanguageListIcons.menuIcon
                )

            }

        } else {
            // Remembered so the last tap time survives recomposition; because it starts at 0, the
            // first tap goes through once uptime passes one second.
            val lastTimeClicked = remember { mutableLongStateOf(0L) }

            Box(contentAlignment = Alignment.Center) {
                VerticalDivider(
                    modifier = Modifier
                        .height(40.dp)
                        .align(Alignment.CenterStart),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
                IconButton(
                    onClick = DebounceClickAction(
                        1000, lastTimeClicked,
                        activity, item
                    ),
                    modifier = Modifier,
                    content = LanguageListIcons.editIcon
                )
            }




        }
    }

}
