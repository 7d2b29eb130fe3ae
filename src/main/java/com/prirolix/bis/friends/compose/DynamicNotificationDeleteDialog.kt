/*
 * Shows a modal bottom sheet with two full-width buttons: a delete action and a cancel action.
 * Every close path (the delete button, the cancel button and a dismiss request from the sheet)
 * runs in a coroutine from the remembered scope. Each one first suspends on hiding the sheet and
 * only then calls the caller's callbacks. The experimental Material 3 opt-in covers the bottom
 * sheet APIs used here.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
 * 动态通知删除弹窗
 *
 * 提供删除动态通知的操作选项
 *
 * @param onDismiss 关闭弹窗回调
 * @param onDelete 删除按钮点击回调
 */
@Composable
fun DynamicNotificationDeleteDialog(
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // With skipPartiallyExpanded set to false, the sheet may settle in a half-expanded state as
    // well as fully expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    /**
     * 顶部圆角半径
     */
    val bottomCornerRadius = 12.dp

    // The same value sets both the content padding and the corner radius of each button.
    val buttonRadius = 12.dp

    /**
     * 按钮高度
     */
    val buttonHeight = 56.dp

    // Only the two top corners are rounded, using bottomCornerRadius.
    val shape = RoundedCornerShape(topStart = bottomCornerRadius, topEnd = bottomCornerRadius)

    val lightBg = MaterialTheme.colorScheme.lightBg

    // Swipe-down and scrim taps arrive here. Like the buttons, this path hides the sheet before
    // reporting the dismissal.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // The hide call suspends until the hide animation ends. If this coroutine is
                // cancelled during the hide, the callbacks after it do not run.
                sheetState.hide()
                onDismiss()
            }
        },
        sheetState = sheetState,
        shape = shape,
        containerColor = lightBg,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {

        // The column is padded by buttonRadius, which is 12 dp on every side. The window insets
        // passed to the sheet keep the buttons clear of the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = buttonRadius),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight)
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(buttonRadius)
                    )
                    .debounceClickable(onClick = {
                        coroutineScope.launch {
                            // The sheet is hidden first. After that, onDelete runs and then
                            // onDismiss, so the caller sees the delete before the close.
                            sheetState.hide()
                            onDelete()
                            onDismiss()
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // The delete label uses the ERROR colour. The cancel label below sets no colour.
                Text(
                    text = stringResource(R.string.dynamic_notification_delete),
                    color = ERROR,
                    style = MaterialTheme.typography.primary,
                )
            }

            // 取消按钮
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(buttonHeight)
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(buttonRadius)
                    )
                    .debounceClickable(
                        onClick = {
                            coroutineScope.launch {
                                sheetState.hide()
                                onDismiss()
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The cancel text comes from the common module's resources, not from this module's
                // R.
                Text(
                    text = stringResource(CommonR.string.cancel),
                    style = MaterialTheme.typography.primary,
                )
            }
        }
    }

}
