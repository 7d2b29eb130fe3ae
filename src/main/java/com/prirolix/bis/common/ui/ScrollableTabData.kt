package com.prirolix.bis.common.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.TabPosition
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Null until the first layout, so the first call always animates.
     */
    private var selectedTab: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int
    ) {
        // Animate if the new tab is different from the old tab, or this is called for the first
        // time (i.e selectedTab is null).
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            // The new index is recorded even when out of range; such a call scrolls nothing.
            tabPositions.getOrNull(selectedTab)?.let { targetTab ->
                // Scrolls to the tab with [tabPosition], trying to place it in the center of the screen
                // or as close to the center as possible.
                val calculateTabOffset = calculateTabOffset(
                    targetTab,
                    density,
                    edgeOffset,
                    tabPositions
                )
                if (scrollState.value != calculateTabOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(calculateTabOffset, ScrollableTabRowScrollSpec)
                    }
                }
            }
        }
    }

    private fun calculateTabOffset(
        tab: TabPosition,
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>
    ): Int {
        val totalTabRowWidth = with(density) { tabPositions.last().right.roundToPx() } + edgeOffset
        // maxValue is the overflow beyond the viewport, so this is the viewport width.
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = with(density) { tab.left.roundToPx() }
        val scrollerCenter = visibleWidth / 2
        val tabWidth = with(density) { tab.width.roundToPx() }
        // E.g. visible 400, tab left 500, width 100: 500 - (200 - 50) = 350.
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // How much space we have to scroll. If the visible width is <= to the total width, then
        // we have no space to scroll as everything is always visible.
        val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
        // Edge tabs stop at the row ends rather than being centred.
        return centeredTabOffset.coerceIn(0, availableSpace)
    }
}
