/*
 * Shows a bottom sheet with two full-width 56dp rounded rows: a red delete row and a cancel row.
 * Delete calls onDelete and then onDismiss, while cancel and a dismiss request from the sheet call
 * only onDismiss. The caller decides whether the sheet is composed and is told through onDismiss
 * when to drop it. Every path runs in a coroutine from this composable's scope, because hiding the
 * sheet suspends.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.ui.theme.ERROR
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

/**
 * 删除评论弹框
 *
 * @param onDismiss 弹框收起后回调
 * @param onDelete 点击删除回调，在 onDismiss 之前执行
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DynamicCommentDeleteDialog(
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    // This scope is cancelled when the dialog leaves composition. If the caller removes the dialog
    // before hide() returns, the pending onDelete or onDismiss does not run.
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded false, the sheet may rest half open, and hide() animates down
    // from whichever state it is in.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Every exit hides the sheet first, so the caller removes it only after the animation.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the sheet is off screen, so onDismiss runs only after
                // that.
                sheetState.hide()
                onDismiss()
            }
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        containerColor = MaterialTheme.colorScheme.lightBg,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                    .debounceClickable {
                        coroutineScope.launch {
                            sheetState.hide()
                            // onDelete runs after hiding and before onDismiss. A caller that
                            // clears its dialog state in onDismiss therefore still has that state
                            // while deleting.
                            onDelete()
                            onDismiss()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.dynamic_comment_delete),
                    color = ERROR,
                    style = MaterialTheme.typography.primary,
                )
            }
            // 取消
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                    .debounceClickable {
                        // Cancel takes the same path as a dismiss request: hide, then onDismiss,
                        // and never onDelete.
                        coroutineScope.launch {
                            sheetState.hide()
                            onDismiss()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(CommonR.string.cancel),
                    style = MaterialTheme.typography.primary,
                )
            }
        }
    }
}
