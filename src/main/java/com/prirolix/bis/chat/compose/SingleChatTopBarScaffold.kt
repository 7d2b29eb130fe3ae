/*
 * Hosts the long-title sample as the topBar of a Material 3 Scaffold capped at 100 dp tall, whose
 * content draws nothing, so only the bar appears.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal val SingleChatTopBarScaffold: @Composable () -> Unit = {
    androidx.compose.material3.Scaffold(
        modifier = androidx.compose.ui.Modifier.height(100.dp),
        topBar = SingleChatTopBarLongTitle,
        content = SingleChatScaffoldEmptyContent
    )
}
