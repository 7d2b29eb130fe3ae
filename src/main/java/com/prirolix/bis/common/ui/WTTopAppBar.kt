/*
 * Builds a two-row collapsing app bar driven by a Material3 TopAppBarScrollBehavior. A SideEffect
 * sets the scroll state's offset limit to the negative height of the bottom row. The top row is
 * shifted by the current heightOffset, and the bottom row's top padding follows the same offset,
 * so both move up as content scrolls.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.prirolix.bis.common.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.extension.px
import com.prirolix.lib.base.extension.px2dp
import kotlin.math.roundToInt

/**
 * 自定义标题栏
 *
 */
@Composable
fun WiseWordsAppBar(
    modifier: Modifier = Modifier,
    topHeight: Dp = 46.dp,
    bottomHeight: Dp = 44.dp,
    scrollBehavior: TopAppBarScrollBehavior,
    appBarContainerColor: Color = MaterialTheme.colorScheme.primary,
    topLayout: @Composable () -> Unit,
    bottomLayout: @Composable BoxScope.() -> Unit,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    var topHeightPx: Float
    // This starting value is always replaced at the assignment below before it is read.
    var totalHeight by remember { mutableFloatStateOf(bottomHeight.value.px.toFloat() + topHeight.value.px) }
    // remember has no keys, so this keeps the first composition's size even if bottomHeight or the
    // screen width later change.
    val bottomPanelSize by remember { mutableStateOf(IntSize(screenWidth.value.px, bottomHeight.value.px)) }
    val density = LocalDensity.current
    topHeightPx = with(density) {
        topHeight.toPx()
    }
    totalHeight = bottomPanelSize.height + topHeightPx
    SideEffect {
        // The limit works out to minus the bottom panel height; for example, a 132 px bottom panel
        // gives -132, so heightOffset runs from 0 to -132.
        val limit = topHeightPx - totalHeight
        // Writing only on change avoids a redundant state write after every composition.
        if (scrollBehavior.state.heightOffsetLimit != limit) {
            scrollBehavior.state.heightOffsetLimit = limit
        }
    }
    Surface(
        modifier = modifier, color = appBarContainerColor
    ) {
        Box(modifier = Modifier) {
            TopLayout(
                modifier = Modifier
                    .offset {
                        // Reading heightOffset inside the offset lambda defers the read to
                        // placement, and rounding gives whole pixels.
                        val fraction = scrollBehavior.state.heightOffset.roundToInt()
                        IntOffset(0, fraction)
                    }
                    .height(topHeight), title = topLayout
            )
            BottomLayout(
                modifier = Modifier
                    .padding(
                        top = (topHeightPx + scrollBehavior.state.heightOffset.roundToInt())
                            .px2dp.dp,
                    )
                    .height(bottomHeight),
                title = bottomLayout
            )
        }
    }
}

/**
 * Wraps the top content in a Box so the caller's offset and height modifiers apply to it.
 */
@Composable
private fun TopLayout(modifier: Modifier, title: @Composable () -> Unit) {
    Box(modifier = modifier) {
        title()
    }
}

/**
 * Like TopLayout, but the content lambda gets the Box's BoxScope as its receiver.
 */
@Composable
private fun BottomLayout(
    modifier: Modifier, title: @Composable BoxScope.() -> Unit
) {
    Box(modifier = modifier) {
        title()
    }
}
