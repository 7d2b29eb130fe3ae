/*
 * Shows the fixed label text for a talk-list button; as a RowScope extension, it can only be
 * called inside a Row.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.prirolix.lib.base.ui.theme.primary

@Composable
fun RowScope.TalkListButtonText() {
    // Copies the theme's primary text style and overrides only the font size and weight.
    Text(text = "发消息", style = MaterialTheme.typography.primary.copy(fontSize = 14.sp, fontWeight = FontWeight.W400))
}
