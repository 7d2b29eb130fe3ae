package com.prirolix.bis.common.swipe

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * 侧滑露出的一个操作按钮
 *
 * @param onClick 点击操作
 * @param icon 按钮内容
 * @param background 按钮背景色
 * @param iconSize 内容宽度，内容在滑动阈值宽度内居中
 * @param resetAfterClick 点击后是否先收起再执行操作
 */
data class SwipeAction(
    val onClick: () -> Unit,
    val icon: @Composable () -> Unit,
    val background: Color,
    val iconSize: Dp,
    val resetAfterClick: Boolean = true,
)

/**
 * 创建侧滑操作按钮，点击后先收起
 *
 * @param action 点击操作
 * @param content 按钮内容
 * @param width 按钮宽度
 * @param backgroundColor 按钮背景色
 */
fun SwipeBoxAction(
    action: () -> Unit,
    content: @Composable () -> Unit,
    width: Dp,
    backgroundColor: Color,
): SwipeAction = SwipeAction(
    onClick = action,
    icon = content,
    background = backgroundColor,
    iconSize = width,
)

/**
 * 左右两侧的操作（已按布局方向换好）
 */
internal class ActionFinder(
    val left: List<SwipeAction>,
    val right: List<SwipeAction>,
)
