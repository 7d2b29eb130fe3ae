/*
 * Shows a modal bottom sheet with a card holding two action rows (relate, delete) and a separate
 * cancel row. Every way out (an action row, the cancel row or a dismiss request) runs the same
 * sequence in a coroutine from one remembered scope: it awaits the sheet's hide animation, then
 * calls the matching action callback if there is one, then onDismiss. Callers should remove this
 * composable in onDismiss, which always runs last.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.ui.theme.ERROR
import com.prirolix.lib.base.ui.theme.divE6
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

import kotlinx.coroutines.launch

/**
 * 查看关联工作&删除 弹框
 */
@Composable
fun DynamicManageDialog(onDismiss: () -> Unit, onClickDelete: () -> Unit, onClickRelate: () -> Unit) {
    // The scope is tied to this composition, so a hide still running when the sheet leaves
    // composition is cancelled and the callbacks after it never run.
    val coroutineScope = rememberCoroutineScope()
    // Allowing the partially expanded state means a tall sheet can first open at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val topRadius = 12.dp
    // With no drag handle, the navigation bar insets are the only space the sheet adds around its
    // content, which keeps the cancel row above the system bar.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the slide-out finishes, so onDismiss runs only after the
                // sheet is off screen.
                sheetState.hide()
                onDismiss()
            }
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = topRadius, topEnd = topRadius),
        containerColor = MaterialTheme.colorScheme.lightBg,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            // Both action rows share one rounded background, with the divider between them, so
            // they read as a single grouped card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .debounceClickable {
                            // The order is hide, then the action, then onDismiss, so the caller's
                            // action starts only once the sheet has closed.
                            coroutineScope.launch {
                                sheetState.hide()
                                onClickRelate()
                                onDismiss()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.dynamic_detail_relate),
                        style = MaterialTheme.typography.primary,
                    )
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE6
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .debounceClickable {
                            coroutineScope.launch {
                                sheetState.hide()
                                // onClickDelete runs before onDismiss, like the relate row, so the
                                // caller can act on the delete while its state is still in place.
                                onClickDelete()
                                onDismiss()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The ERROR colour marks this as the destructive row.
                    Text(
                        text = stringResource(R.string.dynamic_detail_delete_title),
                        color = ERROR,
                        style = MaterialTheme.typography.primary,
                    )
                }
            }
            // The top padding comes before the background, so the 8dp gap falls outside the card
            // and separates cancel from the action group.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .debounceClickable {
                        // Cancel calls no action callback and only hides the sheet and then
                        // dismisses it, the same as a dismiss request.
                        coroutineScope.launch {
                            sheetState.hide()
                            onDismiss()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(com.prirolix.bis.common.R.string.cancel),
                    style = MaterialTheme.typography.primary,
                )
            }
        }
    }
}
