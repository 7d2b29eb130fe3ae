/*
 * Delegates to the Material 3 HorizontalDivider with all of its default arguments.
 */
package com.prirolix.bis.common.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/**
 * 标签栏默认的底部分割线（WtTabRow.kt 中 divider 的默认值）
 */
@Composable
internal fun WtTabRowDivider() {
    HorizontalDivider()
}
