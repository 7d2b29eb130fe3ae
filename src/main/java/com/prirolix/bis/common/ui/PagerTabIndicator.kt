/*
 * Draws a pager-synced tab indicator as a rounded bar along the bottom of a full-size canvas, in
 * two overloads. Each reads the pager's current page and offset fraction, looks up the current tab
 * and its neighbours, and slides the bar's left edge from the current tab toward the neighbour the
 * pager is moving to. The first overload sizes the bar as a share of the current tab's width and
 * stretches it while scrolling. The second keeps a fixed width centred in the tab.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp

import com.prirolix.lib.base.extension.px

import kotlin.math.abs

@Composable
fun PagerTabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
    color: Color = MaterialTheme.colorScheme.primary,
    percent: Float = 0.6f,
    height: Dp = 2.dp
) {
    val page by rememberUpdatedState(pagerState.currentPage)
    val fraction by rememberUpdatedState(pagerState.currentPageOffsetFraction)
    // tabPositions must hold an entry for currentPage. At the first or last tab the missing
    // neighbour is null, so the bar stays on the current tab.
    val currentTab = tabPositions[page]
    val previousTab = tabPositions.getOrNull(page - 1)
    val nextTab = tabPositions.getOrNull(page + 1)
    Canvas(Modifier.fillMaxSize()) {
        val w = currentTab.width.toPx().times(percent)
        // Slide the indicator toward the neighbouring tab while the pager is scrolling
        val indicatorOffset = when {
            // For example, with the current tab's left at 0dp, the next tab's left at 100dp and
            // fraction 0.5, the lerp gives 50dp, converted to pixels only after interpolating in
            // Dp.
            fraction > 0 && nextTab != null -> lerp(
                start = currentTab.left,
                stop = nextTab.left,
                fraction = fraction
            ).toPx()

            fraction < 0 && previousTab != null -> lerp(
                start = currentTab.left,
                stop = previousTab.left,
                fraction = -fraction
            ).toPx()

            else -> currentTab.left.toPx()
        }
        val canvasHeight = size.height
        // With a 100dp tab and percent 0.6, the bar is inset 20dp and is 60dp wide at rest,
        // growing to 90dp at fraction 0.5; its top sits height above the canvas bottom.
        drawRoundRect(
            color = color,
            topLeft = Offset(indicatorOffset + currentTab.width.toPx() * (1 - percent) / 2, canvasHeight - height.toPx()),
            size = Size(w + abs(fraction) * w, height.toPx()),
            cornerRadius = CornerRadius(50f)
        )
    }
}

@Composable
fun PagerTabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
    color: Color = MaterialTheme.colorScheme.primary,
    height: Dp = 2.dp,
    indicatorWidth: Dp = 24.dp
) {
    val page by rememberUpdatedState(pagerState.currentPage)
    val fraction by rememberUpdatedState(pagerState.currentPageOffsetFraction)
    val currentTab = tabPositions[page]
    val previousTab = tabPositions.getOrNull(page - 1)
    val nextTab = tabPositions.getOrNull(page + 1)
    // The bar width is the same for every tab and at any scroll fraction.
    val tabWidth = indicatorWidth.value.px
    Canvas(Modifier.fillMaxSize()) {
        // Slide the indicator toward the neighbouring tab while the pager is scrolling
        val indicatorOffset = when {
            fraction > 0 && nextTab != null -> lerp(
                start = currentTab.left,
                stop = nextTab.left,
                fraction = fraction
            ).toPx()

            fraction < 0 && previousTab != null -> lerp(
                start = currentTab.left,
                stop = previousTab.left,
                fraction = -fraction
            ).toPx()

            else -> currentTab.left.toPx()
        }
        val canvasHeight = size.height
        drawRoundRect(
            color = color,
            topLeft = Offset(indicatorOffset + (currentTab.width.toPx() - tabWidth) / 2, canvasHeight - height.toPx()),
            size = Size(tabWidth.toFloat(), height.toPx()),
            cornerRadius = CornerRadius(50f)
        )
    }
}
