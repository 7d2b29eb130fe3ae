/*
 * Supplies a parameterless left-slot composable that emits nothing when composed.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

internal val GroupChatTopBarEmptyLeft: @Composable () -> Unit = {
}
