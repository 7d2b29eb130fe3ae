/*
 * Supplies Scaffold content that receives the inner padding and emits nothing; the single-chat
 * scaffold uses it.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val SingleChatScaffoldEmptyContent: @Composable (PaddingValues) -> Unit = { padding ->
}
