/*
 * Shows a text button labelled "Cancel" that calls onDismiss when pressed.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.Composable
import com.prirolix.bis.common.ui.TextButton

/**
 * 对话框取消按钮
 * @param onDismiss 关闭对话框回调
 */
@Composable
internal fun DatePickerModalCancelButton(
    onDismiss: () -> Unit
) {
    TextButton(
        text = "Cancel",
        onClick = onDismiss
    )
}
