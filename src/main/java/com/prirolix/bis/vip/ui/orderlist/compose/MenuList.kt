/*
 * Draws the order list's tab row, with one equal-width cell for each OrderListTitle. Each cell
 * reads its title's own isSelect state to style its text and underline. The composable only
 * reports taps through onClick and never changes the selection itself. The caller must update the
 * isSelect flags for the highlight to move.
 */
package com.prirolix.bis.vip.ui.orderlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.vip.ui.orderlist.data.OrderListTitle

/**
 * 订单类型菜单：每个标题平分宽度，选中的标题加粗并在下方显示指示条。
 * A tap reports the title's position and the title itself.
 */
@Composable
fun MenuList(list: List<OrderListTitle>, onClick: (index: Int, item: OrderListTitle) -> Unit) {
    // Because every cell has weight 1f and fills the width, no free space is left, so SpaceAround
    // has no visible effect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color.White),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEachIndexed { index, item ->
            // Reading isSelect.value here recomposes the row when the selection moves.
            val selected = item.isSelect.value
            // weight(1f) splits the width evenly: four titles on a 360dp row give 90dp cells.
            // fillMaxHeight makes the whole 44dp height the tap target.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .debounceClickable { onClick(index, item) },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Unselected titles are grey with normal weight; the selected one uses the
                    // primary color and SemiBold.
                    Text(
                        text = item.title,
                        color = if (selected) ColorUtils.primary else Color(0xFF6B7280),
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    )
                    Spacer(Modifier.height(6.dp))
                    // The indicator is always laid out and only turns transparent when unselected,
                    // so a title keeps its position when the selection moves.
                    Box(
                        Modifier
                            .width(20.dp)
                            .height(3.dp)
                            .background(
                                if (selected) ColorUtils.primary else Color.Transparent,
                                RoundedCornerShape(2.dp)
                            )
                    )
                }
            }
        }
    }
}
