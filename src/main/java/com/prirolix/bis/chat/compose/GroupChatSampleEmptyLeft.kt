/*
 * Supplies the left slot for the group top-bar sample, which emits nothing.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable

internal val GroupChatSampleEmptyLeft: @Composable () -> Unit = {
}
