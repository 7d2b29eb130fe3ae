/*
 * Shows a popup grid of message actions anchored to a chat bubble, plus the arrowed rounded panel
 * drawn behind it. ChatPopMenu puts the menu above the bubble when the bubble sits in the lower
 * half of the list, and below it otherwise. The popup offset depends on the menu's own size, which
 * is measured after layout and written back into state. The first composition therefore positions
 * it with a zero size, and the next one uses the real size. PopMenuBackground reserves arrowSize
 * at the top or bottom of its box for the arrow, and the grid's padding adds the same amount on
 * that side.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.prirolix.bis.chat.model.MessagePopAction
import com.prirolix.bis.chat.ui.messagePopBackground
import com.prirolix.bis.chat.ui.messagePopTextColor
import com.prirolix.bis.common.utils.debounceClickable
import kotlin.math.min

/**
 * Upper bound on grid columns; with fewer actions the column count equals the action count, so 3
 * actions give 3 columns.
 */
private const val ACTION_COLUMN = 5

@Composable
fun ChatPopMenu(
    itemSize: IntSize, //气泡组件的内容大小
    itemPosition: Offset, //气泡组件在屏幕上的位置 （左上角坐标）
    columnHeightPx: Float, //消息列表的高度
    alignLeft: Boolean,
    onDismiss: () -> Unit,
    actionList: List<MessagePopAction>,
    onActionClick: (MessagePopAction) -> Unit,
) {
    // sortedBy is stable and ascending, so lower priority values come first and equal priorities
    // keep their input order.
    val sortedActionList = actionList.sortedBy { it.priority }
    val density = LocalDensity.current

    // Written by onGloballyPositioned below; until the first layout both are 0, so x and y are
    // computed as if the menu had no size.
    var menuHeightPx by remember { mutableStateOf(0f) }
    var menuWidthPx by remember { mutableStateOf(0f) }
    val arrowSize = 9.dp
    val gap = 8.dp
    val horizontalMargin = 14.dp

    val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val columnHalfHeightPx = columnHeightPx / 2

    //计算弹窗位置
    val isTop: Boolean
    // 应该显示在左侧还是右侧
    val x = if (alignLeft) {
        // Left-aligned menus share the bubble's left edge; otherwise the right edges line up, e.g.
        // bubble x=600, width 300, menu width 500 gives x=400.
        itemPosition.x.toInt()
    } else {
        (itemPosition.x + itemSize.width - menuWidthPx).toInt()
    }
    // 气泡在列表下半部分，弹窗显示在气泡上方
    val y = if (itemPosition.y > columnHalfHeightPx) {
        // Above the bubble: y = itemY − menuHeight − gap, e.g. itemY 1200, menuHeight 300, gap 8dp
        // at density 2 (16px) gives 884. Below it, y is the bubble's bottom plus the gap.
        isTop = true
        (itemPosition.y - menuHeightPx - with(density) { gap.toPx() }).toInt()
    } else {
        // 气泡在列表上半部分，弹窗显示在气泡下方
        isTop = false
        (itemPosition.y + itemSize.height + with(density) { gap.toPx() }).toInt()
    }

    // Outside taps and back presses reach onDismiss through onDismissRequest.
    Popup(
        offset = IntOffset(x, y),
        onDismissRequest = { onDismiss() },
    ) {

        //气泡在列表下半部分，弹窗在气泡上方，箭头朝下
        val position =
            if (itemPosition.y > columnHalfHeightPx) ArrowPosition.BOTTOM else ArrowPosition.TOP

        // The arrow side uses the same half-list test as isTop, so the arrow always points back
        // toward the bubble.
        PopMenuBackground(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    menuHeightPx = coordinates.size.height.toFloat()
                    // Changing these states recomposes ChatPopMenu, which recomputes x and y with
                    // the measured size.
                    menuWidthPx = coordinates.size.width.toFloat()
                },
            arrowPosition = position,
            arrowSize = arrowSize
        ) {
            // The extra arrowSize padding on the arrow side keeps items out of the strip that
            // PopMenuBackground leaves for the arrow outside its rounded rectangle.
            LazyVerticalGrid(
                columns = GridCells.Fixed(min(sortedActionList.size, ACTION_COLUMN)),
                contentPadding = PaddingValues(
                    top = if (isTop) 16.dp else 16.dp + arrowSize,
                    bottom = if (isTop) 16.dp + arrowSize else 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                // Lazy grids require unique keys, so every action id must be distinct; on click
                // the action callback runs before onDismiss.
                items(
                    sortedActionList,
                    key = {
                        it.id
                    }
                ) { menu ->
                    Column(
                        modifier = Modifier.debounceClickable(onClick = {
                            onActionClick(menu)
                            onDismiss()
                        }),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The same name resource is both the icon's content description and the
                        // visible label.
                        Image(
                            painter = painterResource(menu.iconResId),
                            contentDescription = stringResource(menu.name),
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.height(7.dp))
                        Text(
                            text = stringResource(menu.name),
                            color = MaterialTheme.colorScheme.messagePopTextColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

    }

}

/**
 * 弹出菜单背景
 */
@Composable
fun PopMenuBackground(
    modifier: Modifier = Modifier,
    arrowPosition: ArrowPosition = ArrowPosition.BOTTOM,
    arrowSize: Dp,
    cornerRadius: Dp = 12.dp,
    content: @Composable () -> Unit,
) {
    // Read here because MaterialTheme can only be accessed in composition, not inside the
    // drawBehind lambda.
    val backgroundColor = MaterialTheme.colorScheme.messagePopBackground
    Box(
        modifier = modifier
            .widthIn(max = 280.dp)
            .background(Color.Transparent) // 确保这里是透明的
            .drawBehind {
                val width = size.width
                val height = size.height
                // arrowSize is both the arrow's height and half its base width, so 9dp gives a
                // triangle 18dp wide and 9dp tall.
                val arrowHalfWidth = arrowSize.toPx()
                val cornerRadiusPx = cornerRadius.toPx()

                // 1. 根据箭头方向，计算矩形主体的坐标
                //    顶部的箭头占用了空间，主体需要下移
                val rectTop = if (arrowPosition == ArrowPosition.TOP) arrowHalfWidth else 0f
                //    底部的箭头占用了空间，主体需要上移
                val rectBottom =
                    if (arrowPosition == ArrowPosition.BOTTOM) height - arrowHalfWidth else height
                // For either arrow side the body height is height − arrowSize, because exactly one
                // of rectTop or rectBottom is offset.
                val rectHeight = rectBottom - rectTop

                // 2. 绘制矩形主体 (drawRoundRect)
                drawRoundRect(
                    color = backgroundColor,
                    topLeft = Offset(0f, rectTop),
                    size = Size(width, rectHeight),
                    cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
                )

                // 3. 绘制箭头 (drawPath)
                val arrowPath = Path()

                // The triangle is centered on the panel's width rather than on the bubble, with
                // its base on the rectangle edge and its tip at the box edge.
                if (arrowPosition == ArrowPosition.BOTTOM) {
                    val arrowTipX = width / 2
                    val arrowBaseY = rectBottom // 箭头基于矩形主体的底部
                    val arrowTipY = height      // 箭头尖端在容器的最底部

                    arrowPath.moveTo(arrowTipX - arrowHalfWidth, arrowBaseY)
                    arrowPath.lineTo(arrowTipX + arrowHalfWidth, arrowBaseY)
                    arrowPath.lineTo(arrowTipX, arrowTipY)
                } else if (arrowPosition == ArrowPosition.TOP) {
                    // 顶部箭头
                    val arrowTipX = width / 2
                    // The base sits on the rectangle's top edge, and the tip at y=0 fills the
                    // reserved top strip.
                    val arrowBaseY = rectTop // 箭头基于矩形主体的顶部
                    val arrowTipY = 0f       // 箭头尖端在容器的最顶部

                    arrowPath.moveTo(arrowTipX - arrowHalfWidth, arrowBaseY)
                    arrowPath.lineTo(arrowTipX + arrowHalfWidth, arrowBaseY)
                    arrowPath.lineTo(arrowTipX, arrowTipY)
                }

                // 4. 闭合路径并填充
                arrowPath.close()

                // 绘制箭头，使用和矩形相同的填充色
                drawPath(
                    path = arrowPath,
                    color = backgroundColor
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The box takes its size from this content, capped at 280dp wide, so the drawn background
        // always matches the measured menu size.
        content()
    }
}
