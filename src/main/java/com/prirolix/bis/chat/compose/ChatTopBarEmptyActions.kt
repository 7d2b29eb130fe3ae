/*
 * Supplies a top-bar actions slot that runs in a RowScope and emits nothing.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val ChatTopBarEmptyActions: @Composable RowScope.() -> Unit = {
}
