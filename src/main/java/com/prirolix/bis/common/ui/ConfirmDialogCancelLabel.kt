package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.prirolix.lib.base.ui.theme.getTextColor

/**
 * 取消按钮
 */
@Composable
internal fun RowScope.ConfirmDialogCancelLabel(cancel: String?) =
    Text(
        text = cancel ?: "",
        color = MaterialTheme.colorScheme.getTextColor(),
    )
