/*
 * Holds a composable lambda that renders DynamicGroupRelateDialog open with nothing selected.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.Composable

/**
 * The callbacks are empty and show is fixed at true.
 */
internal val lambda1: @Composable () -> Unit = {
    DynamicGroupRelateDialog(
        show = true,
        selectedList = emptyList(),
        onDismiss = {},
        onClickConfirm = {})
}
