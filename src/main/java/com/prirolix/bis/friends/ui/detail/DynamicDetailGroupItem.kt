/*
 * Shows the dynamic's group list as a lazy-list item: a full-width row 8dp below the item before
 * it.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.compose.DynamicGroupRow
import com.prirolix.bis.friends.model.DynamicInfo

@Composable
internal fun LazyItemScope.DynamicDetailGroupItem(
    item: DynamicInfo,
) {
    // Passing the shared singleton instead of a new lambda gives the row the same handler instance
    // on every recomposition.
    DynamicGroupRow(
        item.groupList,
        DynamicDetailGroupClick,
        Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
    )
}
