/*
 * Wraps the Material 3 ScrollableTabRow with project defaults: 52dp edge padding, a line under the
 * selected tab as indicator and WtTabRowDivider as divider, with every argument passed through
 * unchanged. The file also holds ScrollableTabRowScrollSpec, a 250ms tween with
 * FastOutSlowInEasing.
 */
package com.prirolix.bis.common.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 选中标签滚动到可见区域中间时的动画
 */
internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

/**
 * 可横向滚动的标签栏，选中标签时滚动使其尽量居中
 *
 * @param selectedTabIndex 选中的标签下标
 * @param edgePadding 首尾标签与边缘的距离
 * @param indicator 选中指示器，默认为选中标签下的横线
 * @param divider 标签栏底部分割线
 * @param tabs 各个标签，通常为若干 Tab
 */
@Composable
fun WiseWordsScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.primaryContainerColor,
    contentColor: Color = TabRowDefaults.primaryContentColor,
    edgePadding: Dp = 52.dp,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        if (selectedTabIndex < tabPositions.size) {
            // The bounds check skips the indicator when the index is past the measured tabs, e.g.
            // selectedTabIndex 3 with 3 tabs, instead of failing on tabPositions.
            TabRowDefaults.SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
            )
        }
    },
    divider: @Composable () -> Unit = @Composable { WtTabRowDivider() },
    tabs: @Composable () -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
        tabs = tabs,
    )
}
