/*
 * Renders one group tab in the lazy tab row, looking up the group by index and binding its click
 * to that index.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirolix.bis.friends.model.DynamicGroupInfo

class GroupTabItemContent(
    private val items: List<DynamicGroupInfo>,
    private val activity: DynamicSelfHomeActivity,
    private val onClickTab: (Int) -> Unit,

) {

    @Composable
    fun invoke(receiver: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on onClickTab and index, so the same lambda instance is kept across recompositions
        // until either changes.
        val stableOnClickTab = remember(onClickTab, index) { { onClickTab(index) } }
        with(activity) {
            GroupTab(index, item, stableOnClickTab)
        }
    }
}
