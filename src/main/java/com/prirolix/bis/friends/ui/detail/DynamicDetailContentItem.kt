/*
 * Renders a dynamic's text content as a lazy-list item in the theme's large body style, 10dp below
 * the item before it.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.model.DynamicInfo

@Composable
internal fun LazyItemScope.DynamicDetailContentItem(
    item: DynamicInfo,
) {
    // Text sets no line limit here, so long content makes the item taller instead of being cut
    // off.
    Text(
        text = item.content,
        modifier = Modifier.padding(top = 10.dp),
        style = MaterialTheme.typography.bodyLarge
    )
}
