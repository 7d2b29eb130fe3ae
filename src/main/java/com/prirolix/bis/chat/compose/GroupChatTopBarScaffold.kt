/*
 * Hosts the group top-bar sample as the topBar of a Material 3 Scaffold capped at 200 dp tall,
 * whose content draws nothing, so only the bar appears.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal val GroupChatTopBarScaffold: @Composable () -> Unit = {
    androidx.compose.material3.Scaffold(
        modifier = androidx.compose.ui.Modifier.height(200.dp),
        topBar = GroupChatTopBarSample,
        content = GroupChatScaffoldEmptyContent
    )
}
