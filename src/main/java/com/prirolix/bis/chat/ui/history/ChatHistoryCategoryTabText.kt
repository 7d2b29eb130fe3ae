/*
 * Renders one category tab's label from the category's string resource, coloured LightPrimary when
 * selected and TEXT_00000000 otherwise, in the theme's bodyMedium style.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prirolix.lib.base.ui.theme.LightPrimary
import com.prirolix.lib.base.ui.theme.TEXT_00000000

@Composable
internal fun ChatHistoryCategoryTabText(category: ChatHistoryCategory, selected: Boolean) {
    Text(text = stringResource(category.nameId), color = if (selected) LightPrimary else TEXT_00000000, style = MaterialTheme.typography.bodyMedium)
}
