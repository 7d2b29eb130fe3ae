/*
 * Renders one order as a white rounded card. The card shows a header row with the product name and
 * payment status, then four detail lines, then a footer with the amount. The pay button appears
 * only when item.isWaitPay is true, and a tap passes item.id to onPay. The composable holds no
 * state of its own, so the whole card redraws from the item it is given.
 */
package com.prirolix.bis.vip.ui.orderlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.vip.repo.resp.OrderListData
import com.prirolix.lib.base.ui.theme.vip_name
import com.prirolix.lib.base.ui.theme.vip_text_order

/**
 * 一条订单：商品名与支付状态、订单号、支付方式、下单设备、下单时间和金额。
 * Only an order that still awaits payment shows the pay button, which reports the order id.
 */
@Composable
fun OrderItem(item: OrderListData, onPay: (id: String) -> Unit) {
    // Modifier order matters here. The first horizontal padding sits outside the background and
    // leaves a 16dp margin beside the card. The padding after the background is inner spacing on
    // all sides.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets a long name shrink and clip so the status text keeps
            // its room, while a short name takes only the width it needs.
            Text(
                text = item.name,
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.vip_name
            )
            // The status text's style comes from item.payColor(), so its color follows the order
            // rather than being fixed here.
            Text(text = item.switchStr, style = item.payColor())
        }
        Spacer(Modifier.height(12.dp))
        OrderLine("订单编号：${item.number}")
        OrderLine("支付方式：${item.payTypeStr}")
        OrderLine("下单设备：${item.phoneTypeStr}")
        OrderLine("下单时间：${item.time}")
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is printed as item.gold with only a yen sign in front and no formatting:
            // a gold of "99.00" shows as "¥99.00".
            Text(
                text = "¥${item.gold}",
                color = Color(0xFFFF3300),
                fontSize = 16.sp
            )
            // Only orders still waiting for payment get the button; for others the amount stands
            // alone on the right of the row.
            if (item.isWaitPay) {
                // The padding comes after debounceClickable, so the padded area around the label
                // still counts as part of the button when tapped.
                Box(
                    modifier = Modifier
                        .background(ColorUtils.commonBtnBg, RoundedCornerShape(15.dp))
                        .height(30.dp)
                        .debounceClickable { onPay(item.id) }
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "去支付", color = Color.White, fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * One order detail line, set 4dp below the line above it and drawn in the shared vip_text_order
 * style.
 */
@Composable
private fun OrderLine(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 4.dp),
        style = MaterialTheme.typography.vip_text_order
    )
}
